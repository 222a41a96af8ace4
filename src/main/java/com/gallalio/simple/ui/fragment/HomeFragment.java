/*
 * Builds the home feed from one recommend request and keeps it current. getRecommendList fills the
 * match, video and news lists in place through fill, and rebuilds the category buttons. It then
 * shows the response's lives for category "0", or asks for the chosen category's lives, which come
 * back in getHotLives, and points the preview player at the first live. The feed reloads on pull
 * to refresh, on a login change event and on result 1003. A match follow goes out with
 * pendingMatch set and is flipped locally in attentMatch. The preview player follows the
 * fragment's resume, pause and hidden state.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimLiveCategory;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimMatchManageActivity;
import com.gallalio.simple.ui.act.PSimNewsDetailActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.act.PSimSearchScoreActivity;
import com.gallalio.simple.ui.act.PSimShortVideoActivity;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimHomeShortVideoAdapter;
import com.gallalio.simple.ui.adapter.PSimNewsRelatedAdapter;
import com.gallalio.simple.ui.adapter.PSimRealLiveAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tx.player.PsimPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed (first tab): live categories with the hot lives, a muted preview of the hottest
 * live, recommended matches, short videos and hot news, with pull to refresh.
 */
public class HomeFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.tv_micro_video_more)
    TextView tv_micro_video_more;
    @BindView(R.id.tv_live_more)
    TextView tv_live_more;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cl_match)
    View cvMatch;
    @BindView(R.id.rv_recommend_match)
    RecyclerView rvRecommendMatch;
    @BindView(R.id.rg_category)
    RadioGroup rg_category;
    @BindView(R.id.cl_live_hot)
    View cvLiveHot;
    @BindView(R.id.rv_live_hot)
    RecyclerView rvLiveHot;
    @BindView(R.id.cl_micro_video)
    View cl_micro_video;
    @BindView(R.id.rv_micro_video)
    RecyclerView rvMicroVideo;
    @BindView(R.id.cl_hot_news)
    View cl_hot_news;
    @BindView(R.id.rv_hot_news)
    RecyclerView rv_hot_news;
    @BindView(R.id.iv_head_bg)
    View iv_head_bg;
    @BindView(R.id.v_top_search)
    View v_top_search;
    @BindView(R.id.cv_play)
    CardView cv_play;
    @BindView(R.id.superPlayerView)
    PsimPlayerView superPlayerView;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;

    /**
     * Backing lists handed to the adapters; fill changes them in place and then notifies.
     */
    ArrayList<PSimMatchList> matches = new ArrayList<>();
    ArrayList<PSimHotLive> lives = new ArrayList<>();
    ArrayList<PSimShortVideo> videos = new ArrayList<>();
    ArrayList<PSimNews> news = new ArrayList<>();
    PSimFllowMatchAdapter matchAdapter;
    PSimRealLiveAdapter liveAdapter;
    PSimHomeShortVideoAdapter videoAdapter;
    PSimNewsRelatedAdapter newsAdapter;
    /** The live in the preview player. */
    PSimHotLive previewLive;
    /**
     * Starts muted; showMute applies the value at start and after each toggle.
     */
    boolean mute = true;
    /** The category whose lives are shown; "0" is all. */
    String categoryId = "0";
    /** The match whose follow was just toggled, until the answer comes. */
    PSimMatchList pendingMatch;
    /**
     * Time of the last recommend data, passed to the short-video page, which refetches when it is
     * more than 15 minutes old; 0 until the first answer.
     */
    long lastFetchDataTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_psim;
    }

    @Override
    protected void initView(View view) {
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);

        matchAdapter = new PSimFllowMatchAdapter(matches);
        matchAdapter.setOnItemClickListener((adapter, v, position) -> openMatch(matches.get(position)));
        matchAdapter.setOnAttendClickListener(match -> {
            // Fast repeats and visitors are turned away before pendingMatch is touched.
            if (isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
            pendingMatch = match;
            // Sends "0" to unfollow a match marked "1", otherwise "1"; pendingMatch waits for
            // attentMatch or onErrOcurred.
            presenter.attentMatch(match.getId(), match.getSport_id(), "1".equals(match.getAttented()) ? "0" : "1");
        });
        rvRecommendMatch.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecommendMatch.setNestedScrollingEnabled(false);
        rvRecommendMatch.setAdapter(matchAdapter);

        liveAdapter = new PSimRealLiveAdapter(getContext(), lives);
        liveAdapter.setOnItemClickListener((adapter, v, position) -> openLive(lives.get(position)));
        rvLiveHot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 8 dp gaps.
        rvLiveHot.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(8.0F, getContext()), false));
        rvLiveHot.setNestedScrollingEnabled(false);
        rvLiveHot.setAdapter(liveAdapter);

        videoAdapter = new PSimHomeShortVideoAdapter(getContext(), videos);
        videoAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
            // Request 1001; the page answers 1003 when it changed the list, and onActivityResult
            // then reloads the feed.
            startActivityForResult(new Intent(getContext(), PSimShortVideoActivity.class)
                    .putExtra("data", videos)
                    .putExtra("lastFetchDataTime", lastFetchDataTime)
                    .putExtra("position", position), 1001);
        });
        rvMicroVideo.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvMicroVideo.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(8.0F, getContext()), false));
        rvMicroVideo.setNestedScrollingEnabled(false);
        rvMicroVideo.setAdapter(videoAdapter);

        newsAdapter = new PSimNewsRelatedAdapter(news);
        newsAdapter.setOnItemClickListener((adapter, v, position) ->
                PSimNewsDetailActivity.start(getContext(), news.get(position).getId(), "home"));
        rv_hot_news.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_hot_news.setNestedScrollingEnabled(false);
        rv_hot_news.setAdapter(newsAdapter);

        rg_category.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = group.findViewById(checkedId);
            // A button checked by setCategories keeps the category and loads nothing.
            if (rb == null || rb.getTag().equals(categoryId)) return;
            // The tag holds the category id set in setCategories.
            categoryId = (String) rb.getTag();
            // Loads page "1" of the chosen category; the lives arrive in getHotLives.
            presenter.getLiveList("1", categoryId);
        });
        // Refresh only, no load more; a pull reloads the whole feed from page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.getRecommendList(1));
        showMute();
        // First load; showMute ran just before, so the player starts muted.
        presenter.getRecommendList(1);
    }

    @OnClick({R.id.tv_micro_video_more, R.id.tv_live_more, R.id.tv_login, R.id.iv_avatar, R.id.cv_play,
            R.id.iv_mute, R.id.v_search, R.id.tv_match_more})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_micro_video_more) {
            // Switches the host to tab 1 only when the host is PSimHomeActivity; any other host
            // ignores the click.
            if (getActivity() instanceof PSimHomeActivity) ((PSimHomeActivity) getActivity()).showTab(1);
        } else if (id == R.id.tv_live_more) {
            // Reloads the current category's lives instead of opening another page.
            presenter.getLiveList("1", categoryId);
        } else if (id == R.id.tv_login) {
            PsimUserInstance.getInstance().visitorIsLogin();
        } else if (id == R.id.iv_avatar) {
            // Tab 3 opens only once visitorIsLogin passes.
            if (PsimUserInstance.getInstance().visitorIsLogin() && getActivity() instanceof PSimHomeActivity) {
                ((PSimHomeActivity) getActivity()).showTab(3);
            }
        } else if (id == R.id.cv_play) {
            // Does nothing until a recommend answer has supplied a preview live.
            if (previewLive != null) openLive(previewLive);
        } else if (id == R.id.iv_mute) {
            mute = !mute;
            showMute();
        } else if (id == R.id.v_search) {
            startActivity(new Intent(getContext(), PSimSearchScoreActivity.class));
        } else if (id == R.id.tv_match_more) {
            startActivity(new Intent(getContext(), PSimMatchManageActivity.class));
        }
    }

    private void showMute() {
        superPlayerView.setMute(mute);
        iv_mute.setImageResource(mute ? R.mipmap.ic_mute_psim : R.mipmap.ic_sound_psim);
    }

    private void openLive(PSimHotLive live) {
        if (isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
        // The event is posted before the player page starts.
        EventBus.getDefault().post(new LiveItemCliclEvent());
        startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", live));
    }

    private void openMatch(PSimMatchList match) {
        if (isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
        // The room id is matchroom_ plus the match id, e.g. id 42 gives matchroom_42. The request
        // code is 17, though onActivityResult reacts only to result 1003.
        startActivityForResult(new Intent(getContext(), PSimMatchInfoActivity.class)
                .putExtra("matchroomID", "matchroom_" + match.getId())
                .putExtra("MatchList", match), 17);
    }

    @Override
    public void getRecommendList(PSimBaseResponse<PSimHomeRecommendData> response) {
        // Ends the refresh animation first, even when data is null.
        refreshLayout.finishRefresh();
        PSimHomeRecommendData data = response.getData();
        if (data == null) return;
        // Stamped only when data arrived, so a failed reload keeps the older time.
        lastFetchDataTime = System.currentTimeMillis();
        // Categories come first, because setCategories may change categoryId and the branch below
        // needs the final value. E.g. a kept "5" missing from the new list falls back to the first
        // category, and if that one is "0" the response's lives are shown.
        setCategories(data.getLive_category());
        fill(matches, data.getMatchs(), matchAdapter, cvMatch);
        fill(videos, data.getShortvideos(), videoAdapter, cl_micro_video);
        fill(news, data.getNews(), newsAdapter, cl_hot_news);
        // Category "0" uses the lives in this response; any other category requests its own.
        if ("0".equals(categoryId)) {
            showLives(data.getLives());
        } else {
            presenter.getLiveList("1", categoryId);
        }
        // The preview plays the hottest live, muted until the user turns the sound on.
        previewLive = data.getLives() == null || data.getLives().isEmpty() ? null : data.getLives().get(0);
        // The preview is hidden when the response has no lives, and the player is released then.
        cv_play.setVisibility(previewLive == null ? View.GONE : View.VISIBLE);
        if (previewLive == null) {
            superPlayerView.release();
        } else {
            superPlayerView.setUrl(previewLive.getPull());
            // Resumes only while shown and resumed; otherwise onResume or onHiddenChanged starts
            // it later.
            if (!isHidden() && isResumed()) superPlayerView.resume();
        }
    }

    /**
     * Replaces the list's contents with items (null counts as empty) and hides the section when
     * nothing is left, e.g. no videos hides cl_micro_video.
     */
    private <T> void fill(ArrayList<T> list, List<T> items, RecyclerView.Adapter<?> adapter, View section) {
        list.clear();
        if (items != null) list.addAll(items);
        adapter.notifyDataSetChanged();
        section.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** One button a category; the kept choice stays checked, else the first ("全部"). */
    private void setCategories(List<PSimLiveCategory> categories) {
        // Old buttons go first, so repeated loads add no duplicates.
        rg_category.removeAllViews();
        // Null categories leave no buttons and categoryId unchanged; an empty list does the same.
        if (categories == null) return;
        boolean found = false;
        for (PSimLiveCategory c : categories) found |= c.getId().equals(categoryId);
        if (!found && !categories.isEmpty()) categoryId = categories.get(0).getId();
        for (PSimLiveCategory c : categories) {
            RadioButton rb = new RadioButton(getContext());
            // Each button needs its own id for the RadioGroup to track which one is checked.
            rb.setId(View.generateViewId());
            rb.setTag(c.getId());
            rb.setText(c.getTitle());
            rb.setPadding(0, 0, DpUtils.dp2px(12.0F, getContext()), 0);
            rg_category.addView(rb);
            // Checking fires the group's listener, which returns because the tag equals
            // categoryId.
            if (c.getId().equals(categoryId)) rb.setChecked(true);
        }
    }

    @Override
    public void getHotLives(PSimBaseResponse<ArrayList<PSimHotLive>> response) {
        // A failed response leaves the shown lives as they were.
        if (response.isSuccess()) showLives(response.getData());
    }

    private void showLives(List<PSimHotLive> items) {
        fill(lives, items, liveAdapter, cvLiveHot);
        // The section stays while a category is chosen, to switch back from an empty one.
        cvLiveHot.setVisibility(View.VISIBLE);
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        if (pendingMatch != null) {
            // The flag is flipped locally rather than read from the response.
            pendingMatch.setAttented("1".equals(pendingMatch.getAttented()) ? "0" : "1");
            matchAdapter.notifyDataSetChanged();
            pendingMatch = null;
        }
        // Posted on every answer, whether a match was pending or not.
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: result 1003 reloads the feed.
        if (resultCode == 1003) presenter.getRecommendList(1);
    }

    /** A login or logout changes what the feed says of the user (the followed matches). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus bus) {
        presenter.getRecommendList(1);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initView; EventBus refuses a second register of the same
        // subscriber, so this lets a rebuilt view register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void showUser() {
        // visitorIsLogin2 decides both the login label and the avatar.
        boolean logged = PsimUserInstance.getInstance().visitorIsLogin2();
        tvLogin.setVisibility(logged ? View.GONE : View.VISIBLE);
        // A logged-out user loads null, leaving the placeholder avatar.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(logged ? PsimUserInstance.getInstance().getUserinfo().getAvatar() : null).into(ivAvatar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on each resume, as onHiddenChanged does each time the tab is shown
        // again.
        showUser();
        // A hidden tab stays paused; onHiddenChanged resumes the player when the tab is shown.
        if (!isHidden()) superPlayerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        superPlayerView.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            superPlayerView.pause();
        } else {
            showUser();
            superPlayerView.resume();
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // false marks the refresh as failed.
        refreshLayout.finishRefresh(false);
        // Drops the pending match, so a later answer does not flip it.
        pendingMatch = null;
    }

    /**
     * Both progress hooks are empty, so nothing is shown or hidden through them here.
     */
    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void popPSimProgress() {
    }
}
