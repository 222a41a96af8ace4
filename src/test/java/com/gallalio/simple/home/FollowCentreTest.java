package com.gallalio.simple.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.ui.act.PSimAnchorCenterFollowActivity;
import com.gallalio.simple.ui.act.PSimFollowMangActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimItemFllowNoLivingAdapter;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J13 follow centre and J26 anchor page, and a follow made on the one shown by the other. */
@RunWith(RobolectricTestRunner.class)
public class FollowCentreTest {

    private ApiStandIn server;
    /**
     * Kept as a controller, not an activity, so tests can pause and resume the centre to make it
     * reload.
     */
    private ActivityController<PSimHomeActivity> home;

    @Before
    public void setUp() {
        server = TestApi.start();
        home = TestApi.launch();
    }

    /** The follow centre as the launcher's 关注 tab shows it. */
    private ActivityController<PSimHomeActivity> followTab() {
        // Returns the same controller, already switched to the follow tab.
        home.get().findViewById(R.id.tv_tab_follow).performClick();
        return home;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns -1 when the list or its adapter is missing, so a wait for zero items is not
     * satisfied by a list that was never set up.
     */
    private static int count(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(android.app.Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        // Width exactly 1080 and height up to 1920 lay the list out so that visible rows get view
        // holders; a row past that height would have none and the line below would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void followCentreListsFollowsAndUnfollowedMatchLeavesTheList() {
        TestApi.login(server, "13800000001");
        PSimHomeActivity centre = followTab().get();
        // The three lists fill independently, so the wait covers all of them before the counts are
        // read.
        TestApi.waitFor(() -> count(centre, R.id.rv_fllow_match) == 1 && count(centre, R.id.rv_living) == 1
                && count(centre, R.id.rv_no_living) == 1);
        // The booking count text tracks the followed matches list: one row gives "1".
        assertEquals("1", text(centre, R.id.tv_booking_match_num));
        assertEquals(View.GONE, centre.findViewById(R.id.rl_null).getVisibility());

        row(centre, R.id.rv_living, 0).performClick();
        Intent room = nextStarted();
        assertEquals(PSimPlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("501", ((PSimHotLive) room.getSerializableExtra("studio_info")).getLiveid());

        // 20003 is an expert not on air: the app asks for the room and gets the anchor's page.
        row(centre, R.id.rv_no_living, 0).performClick();
        // The anchor page is started only after the server answers, so the test peeks, which does
        // not consume, until an intent is pending.
        TestApi.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = nextStarted();
        assertEquals(PSimAnchorCenterFollowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("20003", page.getStringExtra("id"));

        row(centre, R.id.rv_fllow_match, 0).findViewById(R.id.tv_attented).performClick();
        // Unfollowing removes the row from the list and the count text drops to "0".
        TestApi.waitFor(() -> count(centre, R.id.rv_fllow_match) == 0);
        assertEquals("0", text(centre, R.id.tv_booking_match_num));
    }

    @Test
    public void followOnAnchorPageShowsInFollowCentreAndUnfollowRemovesIt() {
        TestApi.login(server, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimAnchorCenterFollowActivity.class)
                .putExtra("data", "20003").putExtra("id", "20003");
        // Built directly with an intent, as if opened from elsewhere, so the centre has not seen
        // this follow yet.
        PSimAnchorCenterFollowActivity page = Robolectric.buildActivity(PSimAnchorCenterFollowActivity.class, intent).setup().get();
        TestApi.waitFor(() -> "解说老周".equals(text(page, R.id.tv_name)) && count(page, R.id.rv_match) == 2);
        assertEquals("关注", text(page, R.id.tv_follow));
        assertTrue(text(page, R.id.tv_num_fans).startsWith("粉丝 1"));

        // The notify checkbox is ticked before following, so the follow is sent with it set.
        page.findViewById(R.id.cb_notify).performClick();
        page.findViewById(R.id.tv_follow).performClick();
        TestApi.waitFor(() -> "已关注".equals(text(page, R.id.tv_follow)));
        // The fan count rises from 1 to 2 once the follow succeeds.
        assertTrue(text(page, R.id.tv_num_fans).startsWith("粉丝 2"));

        ActivityController<PSimHomeActivity> centre = followTab();
        TestApi.waitFor(() -> count(centre.get(), R.id.rv_no_living) == 2);
        RecyclerView noLive = centre.get().findViewById(R.id.rv_no_living);
        // The check further down reads through this same reference, so it passes only if the list
        // returned here is refilled in place on reload.
        List<PSimAttentUser> offline = ((PSimItemFllowNoLivingAdapter) noLive.getAdapter()).getData();
        // The newly followed anchor is expected first among the offline rows.
        assertEquals("20003", offline.get(0).getId());

        page.findViewById(R.id.tv_follow).performClick();
        TestApi.waitFor(() -> "关注".equals(text(page, R.id.tv_follow)));
        // Pausing and resuming the home activity makes the centre fetch its follows again; without
        // it the removed anchor would still show.
        centre.pause().resume();
        TestApi.waitFor(() -> count(centre.get(), R.id.rv_no_living) == 1);
        // With the anchor unfollowed, the one left in the offline list is the one followed before.
        assertEquals("10001", offline.get(0).getId());
    }

    @Test
    public void allFollowsListsTheFollowedAnchorsAndUnfollowsOne() {
        TestApi.login(server, "13800000001");
        followTab().get().findViewById(R.id.rl_follow).performClick();
        Intent intent = nextStarted();
        assertEquals(PSimFollowMangActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the click produced, so it sees the same extras the app sent.
        PSimFollowMangActivity follows = Robolectric.buildActivity(PSimFollowMangActivity.class, intent).setup().get();
        // 20001 is live, 20003 is not: the list holds both, latest follow first.
        TestApi.waitFor(() -> count(follows, R.id.rv_follow) == 2);
        assertEquals("关注管理", text(follows, R.id.tv_base_title));
        TextView name = row(follows, R.id.rv_follow, 1).findViewById(R.id.tv_fan_name);
        assertEquals("解说老周", name.getText().toString());
        TextView toggle = row(follows, R.id.rv_follow, 0).findViewById(R.id.tv_fan_follow);
        assertEquals("已关注", toggle.getText().toString());
        toggle.performClick();
        // The row holder is looked up again inside the wait because the list may rebind after the
        // toggle.
        TestApi.waitFor(() -> "关注".equals(((TextView) row(follows, R.id.rv_follow, 0).findViewById(R.id.tv_fan_follow)).getText().toString()));

        // A fresh screen with no extras reloads from the server, where the unfollow has already
        // taken effect, so only one anchor remains.
        PSimFollowMangActivity again = Robolectric.buildActivity(PSimFollowMangActivity.class).setup().get();
        TestApi.waitFor(() -> count(again, R.id.rv_follow) == 1);
    }
}
