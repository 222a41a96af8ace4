/*
 * Fills PSimRoomActivity's screen for a match instead of an anchor: the live header is hidden, the
 * match header shows the teams, score and status, and the room's chat is started on the match's
 * group. Two requests feed a horizontal strip of sources, the match info's videos and the anchors
 * live on this match, kept in separate lists and joined, videos first, each time either answer
 * arrives. A tap on a source opens the anchor's room or plays the video in the shared player, and
 * the first video autoplays when nothing is playing yet. Following the match and voting for a team
 * run only when visitorIsLogin() is true.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimMatchVot;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimVideoPlayBackBean;
import com.gallalio.simple.model.entity.PsimMatchSource;
import com.gallalio.simple.ui.adapter.PSimMatchSourceAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PSimRedFormBasketBallStatus;
import com.gallalio.simple.widget.PSimRedFormFoodBallStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A match room (extras "matchroomID" = "matchroom_" + match id, the room's IM group, and
 * "MatchList", a PSimMatchList): the teams and score, follow the match, the team vote, the match's
 * video sources and the anchors on air for it, and the room's chat feed, plans and quizzes. A
 * follow changed sets RESULT_OK for the screen that opened it.
 */
public class PSimMatchInfoActivity extends PSimRoomActivity {

    private PSimMatchList match;
    /**
     * Refilled by setMatchInfo and getRealLives respectively; showSources joins them, so neither
     * answer wipes the other's rows.
     */
    private final List<PsimMatchSource> videos = new ArrayList<>();
    private final List<PsimMatchSource> anchors = new ArrayList<>();
    private PSimMatchSourceAdapter sourceAdapter;

    @Override
    protected void initData() {
        match = (PSimMatchList) getIntent().getSerializableExtra("MatchList");
        // Without the match there is no id for the requests or for the room, so the screen closes.
        if (match == null) {
            finish();
            return;
        }
        // matchId and sportId belong to the room base and are used by the requests below.
        matchId = match.getId();
        sportId = String.valueOf(match.getSport_id());
        setAnchor("");
        findViewById(R.id.ll_live_head).setVisibility(View.GONE);
        findViewById(R.id.ll_match_head).setVisibility(View.VISIBLE);
        showMatch(match);
        sourceAdapter = new PSimMatchSourceAdapter(new ArrayList<>());
        sourceAdapter.setOnItemClickListener((a, view, position) -> openSource(sourceAdapter.getItem(position)));
        RecyclerView rv = findViewById(R.id.rv_source);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(sourceAdapter);
        findViewById(R.id.tv_attent_match).setOnClickListener(v -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                // Sends the opposite of the current state: "1" (followed) sends "0", anything else
                // sends "1"; the answer comes back in attentMatch.
                mPresenter.attentMatch(matchId, match.getSport_id(), "1".equals(match.getAttented()) ? "0" : "1");
            }
        });
        findViewById(R.id.tv_vote_home).setOnClickListener(v -> vote("home"));
        findViewById(R.id.tv_vote_away).setOnClickListener(v -> vote("away"));
        // The answers arrive in setMatchInfo and getRealLives, in either order.
        mPresenter.getMatchInfo(matchId, match.getSport_id());
        homePresenter.getRealLives(sportId, matchId, "", "1", 1);
        String roomId = getIntent().getStringExtra("matchroomID");
        // Falls back to the id built from the match, e.g. match id 42 gives "matchroom_42".
        startChat(TextUtils.isEmpty(roomId) ? "matchroom_" + matchId : roomId);
    }

    private void vote(String item) {
        if (PsimUserInstance.getInstance().visitorIsLogin()) {
            homePresenter.votRaceTeam(sportId, matchId, item);
        }
    }

    private void showMatch(PSimMatchList m) {
        // Also called with each fresh match info, so match is replaced and the follow toggle reads
        // the latest attented value.
        match = m;
        if (m.getMatchevent() != null) setBaseTitle(m.getMatchevent().getShort_name_zh());
        String home = m.getHometeam() == null ? "" : m.getHometeam().getShort_name_zh();
        String away = m.getAwayteam() == null ? "" : m.getAwayteam().getShort_name_zh();
        ((TextView) findViewById(R.id.tv_vote_home)).setText(home);
        ((TextView) findViewById(R.id.tv_vote_away)).setText(away);
        ((TextView) findViewById(R.id.tv_score)).setText(m.getHome_score() + " : " + m.getAway_score());
        // status 1 is "not started"; once started, the status name of the match's sport
        int status = TextUtils.isEmpty(m.getStatus()) ? 1 : Integer.parseInt(m.getStatus());
        ((TextView) findViewById(R.id.tv_match_status)).setText(status == 1 ? PsimDateUtil.YearMonthDayHour(String.valueOf(m.getTime())) + "开赛"
                : m.getSport_id() == 1 ? PSimRedFormFoodBallStatus.getName(status) : PSimRedFormBasketBallStatus.getName(status));
        ((TextView) findViewById(R.id.tv_attent_match)).setText("1".equals(m.getAttented()) ? "已关注" : "关注");
    }

    /** A video plays here (a member's replay only for a VIP); an anchor opens their room. */
    private void openSource(PsimMatchSource source) {
        // An anchor's live takes precedence over a video in the same source; a source with neither
        // does nothing.
        if (source.getHotLive() != null) {
            startActivity(new Intent(this, PSimPlayerActivity.class).putExtra("studio_info", source.getHotLive()));
        } else if (source.getVideo() != null) {
            // Only a VIP-only video is gated: a user with vip_level 0 or below gets the toast and
            // nothing plays.
            if (source.isVipOnly() && PsimUserInstance.getInstance().getUserinfo().getVip_level() <= 0) {
                PsimToastUtils.showT("该回放仅限VIP会员观看");
                return;
            }
            playerView.play(source.getVideo().getUrl());
        }
    }

    private void showSources() {
        // A fresh list is built each time, e.g. 2 videos and 3 anchors give 5 items with the
        // videos first.
        List<PsimMatchSource> all = new ArrayList<>(videos);
        all.addAll(anchors);
        sourceAdapter.setNewData(all);
    }

    @Override
    public void setMatchInfo(PSimMatchList response) {
        showMatch(response);
        // The videos are rebuilt from each answer, so the repeated getMatchInfo after a follow
        // does not duplicate them.
        videos.clear();
        if (response.getVideos() != null) {
            for (PSimVideoPlayBackBean video : response.getVideos()) {
                PsimMatchSource source = new PsimMatchSource();
                source.setVideo(video);
                // A video whose type is "playback" is a replay, and the autoplay below skips a
                // replay.
                source.setPlayback("playback".equals(video.getType()));
                source.setVipOnly(video.isVIPOnly());
                videos.add(source);
            }
        }
        showSources();
        // Autoplays only when the player has no url yet and the first video is not a replay; a
        // later answer leaves a playing video alone.
        if (playerView.getUrl() == null && !videos.isEmpty() && !videos.get(0).isPlayback()) {
            playerView.play(videos.get(0).getVideo().getUrl());
        }
    }

    @Override
    public void getRealLives(PSimBaseResponse<PSimRealLives> data) {
        anchors.clear();
        // A missing data or list leaves the anchor part empty, and the strip is still redrawn so
        // earlier anchors vanish.
        if (data.getData() != null && data.getData().getList() != null) {
            for (PSimHotLive live : data.getData().getList()) {
                PsimMatchSource source = new PsimMatchSource();
                source.setAnchor(live.getAnchor());
                source.setHotLive(live);
                anchors.add(source);
            }
        }
        showSources();
    }

    @Override
    public void attentMatch(PSimBaseResponse response) {
        // The follow label is not flipped here; it follows the refreshed match info, which
        // showMatch applies.
        mPresenter.getMatchInfo(matchId, match.getSport_id());
        // Marks the result so the screen that opened this one sees that the follow state changed.
        setResult(RESULT_OK);
    }

    @Override
    public void votRaceTeam(PSimBaseResponse<PSimMatchVot> data) {
        // A failed vote shows the server's message and leaves the team labels as they are.
        if (!data.isSuccess()) {
            PsimToastUtils.showT(data.getMsg());
            return;
        }
        // The counts are appended to the team names, e.g. a home team "A" with 12 votes reads "A
        // 12".
        PSimMatchVot vot = data.getData();
        ((TextView) findViewById(R.id.tv_vote_home)).append(" " + vot.getHome_count());
        ((TextView) findViewById(R.id.tv_vote_away)).append(" " + vot.getAway_count());
        PsimToastUtils.showT("投票成功");
    }
}
