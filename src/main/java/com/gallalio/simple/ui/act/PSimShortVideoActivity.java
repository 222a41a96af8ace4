/*
 * Plays a paged list of short videos full screen, one item per snap page, starting whichever item
 * comes to rest. initPsimView shows the list handed in by the caller, or asks the presenter for
 * page 1 when that list is missing, empty or stale. Answers arrive in getShortVideoList, which
 * appends new videos and advances page. play releases the previous player before starting the next
 * one, and asks for page + 1 when the last item starts. The loading flag keeps at most one page
 * request open at a time, and changed decides the result that finish sets.
 */
package com.gallalio.simple.ui.act;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimShortVideoAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The short-video player: the list from the videos tab, one video a page, starting at the tapped
 * one (extras data, position, lastFetchDataTime). Paging to the last video loads the next page; a
 * list older than 15 minutes is reloaded from page 1. When the list changed here the result is
 * 1003, so the videos tab reloads too.
 */
public class PSimShortVideoActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * A page holding at least this many videos keeps hasMore true; a shorter page ends paging.
     */
    static final int PAGE_SIZE = 20;
    /**
     * 15 × 60 × 1000 = 900,000 ms.
     */
    static final long MINUTE_15 = 15 * 60 * 1000;

    RecyclerView rvVideo;
    LinearLayoutManager layoutManager;
    PSimShortVideoAdapter adapter;
    PSimShortVideoAdapter.VideoViewHolder playing;
    /**
     * Stays -1 until the first video plays, so play(0) is never skipped as already current.
     */
    int current = -1;
    /**
     * The last page counted as loaded; the next request asks for page + 1.
     */
    int page;
    boolean hasMore = true;
    boolean loading;
    boolean changed;
    boolean wasPlaying;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_psim;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initPsimView() {
        hideBaseTitle(true);
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        rvVideo = findViewById(R.id.rv_video);
        layoutManager = new LinearLayoutManager(this);
        rvVideo.setLayoutManager(layoutManager);
        // Snaps scrolling to whole items, so the first completely visible item at rest is the page
        // on screen.
        new PagerSnapHelper().attachToRecyclerView(rvVideo);
        adapter = new PSimShortVideoAdapter(this);
        rvVideo.setAdapter(adapter);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only at rest, so a fling through several videos starts just the one it
                // stops on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    play(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });

        ArrayList<PSimShortVideo> list = (ArrayList<PSimShortVideo>) getIntent().getSerializableExtra("data");
        long lastFetchDataTime = getIntent().getLongExtra("lastFetchDataTime", 0);
        // A missing lastFetchDataTime extra reads as 0, so the age is always over 15 minutes and
        // page 1 is fetched.
        if (list == null || list.isEmpty() || System.currentTimeMillis() - lastFetchDataTime > MINUTE_15) {
            page = 1;
            loading = true;
            mPresenter.getShortVideoList(page);
            return;
        }
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        // Only whole pages count as loaded: a shorter list (the home section's) asks for its page again.
        page = list.size() / PAGE_SIZE;
        // Clamped into the list: position 9 with 5 videos becomes 4, and a negative one becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), list.size() - 1));
        layoutManager.scrollToPositionWithOffset(position, 0);
        // Posted so the holder exists once the scroll has been laid out; play returns early while
        // no holder is found.
        rvVideo.post(() -> play(position));
    }

    /** Plays the video at pos and stops the one before; the last one loads the next page. */
    void play(int pos) {
        if (pos < 0 || pos == current) return;
        RecyclerView.ViewHolder holder = rvVideo.findViewHolderForAdapterPosition(pos);
        // Null until the row is laid out, in which case nothing plays yet.
        if (!(holder instanceof PSimShortVideoAdapter.VideoViewHolder)) return;
        // The old player is released before the field is reused, so only one video plays.
        if (playing != null) playing.videoView.release();
        playing = (PSimShortVideoAdapter.VideoViewHolder) holder;
        current = pos;
        playing.videoView.setUrl(adapter.getDataByPosition(pos).getPlay_url());
        playing.videoView.startPlay();
        playing.iv_pause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
        // Only the last item triggers paging, and only while the last page was full and no request
        // is open.
        if (pos == adapter.getItemCount() - 1 && hasMore && !loading) {
            loading = true;
            mPresenter.getShortVideoList(page + 1);
        }
    }

    @Override
    public void getShortVideoList(ArrayList<PSimShortVideo> list) {
        loading = false;
        // An empty adapter means this is the page 1 answer requested by initPsimView.
        boolean first = adapter.getItemCount() == 0;
        if (list.isEmpty()) {
            // An empty page stops paging; page and changed stay as they were.
            hasMore = false;
            return;
        }
        page = first ? 1 : page + 1;
        // Judged on the page as the server sent it, before duplicates are removed.
        hasMore = list.size() >= PAGE_SIZE;
        changed = true;
        // A page asked for again holds videos already shown: those are skipped.
        Set<String> ids = new HashSet<>();
        for (PSimShortVideo v : adapter.dataList) ids.add(v.getId());
        // ids.add fails for an id already shown and for one seen earlier in this page, so both
        // kinds of repeat are dropped. Example: a 6-video home list gives page 0, the request for
        // page 1 returns those 6 and 14 more, and only the 14 are appended.
        list.removeIf(v -> !ids.add(v.getId()));
        int start = adapter.getItemCount();
        adapter.addData(list);
        adapter.notifyItemRangeInserted(start, list.size());
        // Starts the first video once it is laid out; later pages start nothing until the user
        // scrolls to them.
        if (first) rvVideo.post(() -> play(0));
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // Clears loading so the guard in play does not block later page requests.
        loading = false;
    }

    @Override
    public void finish() {
        // Result code 1003 tells the opener that the list was reloaded or extended here.
        if (changed) setResult(1003);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether the current video was playing, so onResume restarts only a video that
        // this pause stopped.
        wasPlaying = playing != null && playing.videoView.getMediaPlayer().getCurrentState() == 2;
        if (wasPlaying) playing.videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) playing.videoView.startPlay();
    }

    @Override
    protected void onDestroy() {
        // Released before super, so the player stops together with the screen.
        if (playing != null) playing.videoView.release();
        super.onDestroy();
    }
}
