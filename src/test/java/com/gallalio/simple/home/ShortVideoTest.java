package com.gallalio.simple.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimShortVideoActivity;
import com.gallalio.simple.ui.adapter.PSimShortVideoAdapter;
import com.gallalio.simple.ui.fragment.PSimMicroVideoFragment;
import com.gallalio.standin.ApiStandIn;
import com.gallalio.standin.TestSeed;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** J4: the launcher's videos tab, the player screen, the 15-minute refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * Sixteen minutes is 960000 ms, one minute past the 15-minute limit, so a timestamp this old
     * always counts as stale.
     */
    private static final long MINUTES_16 = 16 * 60 * 1000;
    private ApiStandIn server;
    private ActivityController<PSimHomeActivity> controller;
    private RecyclerView grid;

    /**
     * With extraVideos at 0 the grid holds the five seeded videos; with 20 it holds a full first
     * page of 20 out of 25.
     */
    private void start(int extraVideos) throws Exception {
        server = TestApi.start();
        // more videos than one page holds: the seeded ones plus extraVideos
        TestSeed.addVideos(server, extraVideos);
        controller = TestApi.launch();
        controller.get().findViewById(R.id.tv_tab_video).performClick();
        // The grid view and its adapter appear only once the videos fragment has created its view,
        // so both are waited for.
        TestApi.waitFor(() -> grid() != null && grid().getAdapter() != null);
        grid = grid();
    }

    /**
     * Looked up again on each call, because the view does not exist until the tab has been shown.
     */
    private RecyclerView grid() {
        return controller.get().findViewById(R.id.rv_short_view);
    }

    private PSimMicroVideoFragment tab() {
        // Found by its fragment tag; a change to the home activity's tags would make this return
        // null.
        return (PSimMicroVideoFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void layout(RecyclerView rv) {
        // An exact full-screen size gives each page its full height, so the holder at the wanted
        // position is laid out and can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The videos tab's own (the home tab has one too). */
    private SmartRefreshLayout refresh() {
        return tab().getView().findViewById(R.id.refreshLayout);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videosTabTapOpensPlayerAtTappedVideo() throws Exception {
        start(0);
        // Five seeded videos fit in one page.
        assertEquals(5, grid.getAdapter().getItemCount());
        layout(grid);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A tap while signed out starts the login screen rather than the player.
        assertEquals(PSimPhoneLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        TestApi.login(server, "13800000002");
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The player receives the tapped index and the whole list that the tab holds.
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals(5, ((ArrayList<PSimShortVideo>) intent.getSerializableExtra("data")).size());

        PSimShortVideoActivity player = Robolectric.buildActivity(PSimShortVideoActivity.class, intent).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_video);
        layout(pages);
        // The holder is created and its URL set only after layout and binding, so both are waited
        // for.
        TestApi.waitFor(() -> pages.findViewHolderForAdapterPosition(2) != null
                && ((PSimShortVideoAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(2)).videoView.getUrl() != null);
        PSimShortVideoAdapter.VideoViewHolder holder = (PSimShortVideoAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(2);
        assertEquals(server.baseUrl() + "video/303.mp4", holder.videoView.getUrl());
        // The player state moves from 2 to 5 after the pause tap.
        assertEquals(2, holder.videoView.getMediaPlayer().getCurrentState());
        holder.iv_pause.performClick();
        assertEquals(5, holder.videoView.getMediaPlayer().getCurrentState());
        // Nothing changed in the player, so the tab is not asked to reload.
        player.finish();
        // Result 0 tells the tab not to reload, unlike the 1003 a stale list produces.
        assertEquals(0, shadowOf(player).getResultCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shareFromThePlayerCopiesTheVideoLink() throws Exception {
        start(0);
        TestApi.login(server, "13800000002");
        layout(grid);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        PSimShortVideoActivity player = Robolectric.buildActivity(PSimShortVideoActivity.class, intent).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_video);
        layout(pages);
        // The share tap needs the holder at the opened position to exist.
        TestApi.waitFor(() -> pages.findViewHolderForAdapterPosition(2) != null);
        ((PSimShortVideoAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(2)).ll_zhuanfa.performClick();
        // The sheet opens once the video's thumbnail has loaded from the server.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PSimShareDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("推荐您这个视频", ((TextView) dialog.findViewById(R.id.tv_share_title)).getText().toString());
        dialog.findViewById(R.id.tv_copy_link).performClick();
        ClipboardManager cm = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's base URL plus the download path for video 303.
        assertEquals(server.baseUrl() + "mobile/download?type=3&id=303", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link also closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveVideoFromTheShareSheetStoresTheFile() throws Exception {
        start(0);
        TestApi.login(server, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimShortVideoActivity.class)
                .putExtra("data", new ArrayList<PSimShortVideo>()).putExtra("position", 0);
        PSimShortVideoActivity player = Robolectric.buildActivity(PSimShortVideoActivity.class, intent).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_video);
        TestApi.waitFor(() -> pages.getAdapter().getItemCount() == 5);
        layout(pages);
        ((PSimShortVideoAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(0)).ll_zhuanfa.performClick();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PSimShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_down).performClick();
        TestApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The file is named after the first video's id and is stored in the app's external files
        // directory.
        File file = new File(player.getExternalFilesDir(null), "video_301.mp4");
        assertEquals("视频已保存到 " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved file should be exactly the 65536 bytes the server sends.
        assertEquals(64 * 1024, file.length());
    }

    @Test
    public void playerWithListOlderThan15MinutesReloadsAndAnswers1003() throws Exception {
        start(0);
        TestApi.login(server, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimShortVideoActivity.class)
                .putExtra("data", new ArrayList<PSimShortVideo>())
                .putExtra("lastFetchDataTime", System.currentTimeMillis() - MINUTES_16).putExtra("position", 0);
        PSimShortVideoActivity player = Robolectric.buildActivity(PSimShortVideoActivity.class, intent).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_video);
        TestApi.waitFor(() -> pages.getAdapter().getItemCount() == 5);
        player.finish();
        // Result 1003 tells the opening screen that the player reloaded its list.
        assertEquals(1003, shadowOf(player).getResultCode());
    }

    @Test
    public void videosTabRefreshesOnResumeOnlyAfter15Minutes() throws Exception {
        start(0);
        PSimMicroVideoFragment tab = tab();
        // A resume right after the first load is within 15 minutes, so no refresh starts.
        controller.pause().resume();
        assertFalse(refresh().isRefreshing());

        // The tab's private fetch time is set by reflection to make the last load look 16 minutes
        // old.
        Field last = PSimMicroVideoFragment.class.getDeclaredField("lastFetchDataTime");
        last.setAccessible(true);
        last.setLong(tab, System.currentTimeMillis() - MINUTES_16);
        controller.pause().resume();
        // The refresh starts on resume itself, so it is checked before waiting.
        assertTrue(refresh().isRefreshing());
        TestApi.waitFor(() -> !refresh().isRefreshing());
        // After the refresh the fetch time is within the last minute (60000 ms), so the next
        // resume will not refresh again.
        assertTrue(last.getLong(tab) > System.currentTimeMillis() - 60000);
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void loadMoreAppendsNextPageAndStopsAtTheEnd() throws Exception {
        start(20);
        // The first page holds 20 of the 25 videos.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertTrue(refresh().autoLoadMore());
        // Page 2 adds the remaining five, giving 25.
        TestApi.waitFor(() -> grid.getAdapter().getItemCount() == 25);
        // Page 3 is empty: load more turns off and the list stays.
        assertTrue(refresh().autoLoadMore());
        TestApi.waitFor(() -> !refresh().isLoading());
        // autoLoadMore returns false once load more has been turned off.
        assertFalse(refresh().autoLoadMore());
        assertEquals(25, grid.getAdapter().getItemCount());
        // A refresh starts again from page 1 and allows load more again.
        assertTrue(refresh().autoRefresh());
        TestApi.waitFor(() -> !refresh().isRefreshing());
        // The refresh replaces the list with page 1, so the count drops back from 25 to 20.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertTrue(refresh().autoLoadMore());
    }
}
