/*
 * Runs a live room for one PSimHotLive passed as "studio_info", on top of the shared room base.
 * initData sets the room ids, starts the stream and sets up the list of other anchors. It then
 * asks for the room details, the room's chat settings and, when there is a match, the anchors live
 * on it. Last it joins the IM group named by the live id and starts the watch-minute count.
 * Picking another anchor opens a new room and closes this one. The follow button flips between
 * follow and unfollow.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PsimVideoSource;
import com.gallalio.simple.ui.adapter.PSimVideoSourceAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

/**
 * A live room (extra "studio_info", a PSimHotLive): its stream, the anchor to follow, the anchors
 * on air for the same match (a tap moves to that room), and the room's chat feed in the IM group
 * named by the live id, with gifts, red packets, private chat, plans and quizzes.
 */
public class PSimPlayerActivity extends PSimRoomActivity {

    private PSimHotLive hotLive;
    private PSimVideoSourceAdapter sourceAdapter;
    /**
     * The follow state now shown. The follow button sends its opposite, and attentAnchor flips it.
     */
    private boolean attented;

    @Override
    protected void initData() {
        hotLive = (PSimHotLive) getIntent().getSerializableExtra("studio_info");
        // Without the extra there is no room to show, so the screen closes. The return stops the
        // setup below from running on null.
        if (hotLive == null) {
            finish();
            return;
        }
        // The live id names the IM group that startChat joins and is sent with every room request
        // below.
        liveId = hotLive.getLiveid();
        setAnchor(hotLive.getAnchorid());
        // A null match id becomes "", so the isEmpty checks skip the match requests.
        matchId = hotLive.getMatch_id() == null ? "" : hotLive.getMatch_id();
        sportId = String.valueOf(hotLive.getSport_id());
        setBaseTitle(hotLive.getTitle());
        // The stream starts from the intent data at once. getLiveInfo restarts it only if the
        // server gives a different URL.
        playerView.play(hotLive.getPull());
        sourceAdapter = new PSimVideoSourceAdapter(new ArrayList<>());
        // A tap on a null room or on this same room does nothing. Any other room starts a new
        // activity and this one finishes, so only one room stays open.
        sourceAdapter.setOnItemClickListener((a, view, position) -> {
            PSimHotLive other = sourceAdapter.getItem(position).getHotLive();
            if (other == null || TextUtils.equals(other.getLiveid(), liveId)) return;
            startActivity(new Intent(this, PSimPlayerActivity.class).putExtra("studio_info", other));
            finish();
        });
        RecyclerView rv = findViewById(R.id.rv_source);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(sourceAdapter);
        findViewById(R.id.tv_follow).setOnClickListener(v -> {
            // Only a logged-in user can follow. The status sent is "0" to unfollow or "1" to
            // follow, based on the shown state.
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                homePresenter.attentAnchor(anchorId, attented ? "0" : "1");
            }
        });
        mPresenter.getLiveInfo(liveId);
        mPresenter.getLiveChat(liveId);
        if (!matchId.isEmpty()) {
            // Asks for the anchors live on the same match, passing this room's anchor and "1",
            // first page.
            homePresenter.getRealLives(sportId, matchId, anchorId, "1", 1);
        }
        startChat(liveId);
        // The first minute is counted 60 seconds after entry.
        countWatching();
    }

    @Override
    public void getLiveInfo(PSimBaseResponse<PSimInfo> response) {
        // On failure, or when the data or its live is missing, only the server message shows and
        // the screen keeps the intent values.
        if (!response.isSuccess() || response.getData() == null || response.getData().getLive() == null) {
            PsimToastUtils.showT(response.getMsg());
            return;
        }
        PSimHotLive live = response.getData().getLive();
        setBaseTitle(live.getTitle());
        // Comparing URLs avoids restarting a stream that is already playing.
        if (!TextUtils.equals(live.getPull(), playerView.getUrl())) playerView.play(live.getPull());
        if (live.getAnchor() != null) {
            ((TextView) findViewById(R.id.tv_anchor_name)).setText(live.getAnchor().getNick_name());
        }
        // An is_attent of "1" means the user already follows this anchor.
        showAttent("1".equals(response.getData().getIs_attent()));
        // The match's sport id replaces the one from the intent, which later plan and quiz
        // requests use.
        if (response.getData().getMatch() != null) {
            sportId = String.valueOf(response.getData().getMatch().getSport_id());
        }
    }

    private void showAttent(boolean attented) {
        this.attented = attented;
        ((TextView) findViewById(R.id.tv_follow)).setText(attented ? "已关注" : "关注");
    }

    @Override
    public void attentAnchor(PSimBaseResponse data) {
        // The shown state is flipped from its current value.
        showAttent(!attented);
    }

    @Override
    public void getRealLives(PSimBaseResponse<PSimRealLives> data) {
        // Each live is wrapped with its anchor. A null list gives an empty source row.
        ArrayList<PsimVideoSource> sources = new ArrayList<>();
        if (data.getData() != null && data.getData().getList() != null) {
            for (PSimHotLive live : data.getData().getList()) {
                PsimVideoSource source = new PsimVideoSource();
                source.setAnchor(live.getAnchor());
                source.setHotLive(live);
                sources.add(source);
            }
        }
        sourceAdapter.setNewData(sources);
        // The current room's anchor id is passed so the adapter can mark it among the sources.
        sourceAdapter.setSelectName(anchorId);
    }
}
