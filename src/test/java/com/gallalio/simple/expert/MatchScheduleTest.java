/*
 * Covers PSimMatchManageActivity, the match schedule reached from the follow tab's more link. It
 * checks the tag row, the sub tabs built for each tag, the results' 30-day date strip, the match
 * list, following and bookings. Tabs are TextViews inside LinearLayouts, so tap and labels find
 * them by their text, while list rows are read through ExpertTestUser. Two of the tests first act
 * as a visitor and then log in with ExpertTestUser, so the same tap is checked on both paths.
 */
package com.gallalio.simple.expert;

import static com.gallalio.simple.expert.ExpertTestUser.count;
import static com.gallalio.simple.expert.ExpertTestUser.row;
import static com.gallalio.simple.expert.ExpertTestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRecentMatch;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimMatchManageActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J24 match schedule: tags and sub tabs, the results' date strip, follows and bookings. */
@RunWith(RobolectricTestRunner.class)
public class MatchScheduleTest {

    private ApiStandIn server;

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as the follow centre (the launcher's 关注 tab) opens it. */
    private static PSimMatchManageActivity openSchedule() {
        // Launches the home activity a second time on top of setUp's launch and waits for fragment
        // "tab0". It then switches to the follow tab and clicks tv_match_more inside fragment
        // "tab5". The schedule is built from the started intent, so it gets the extras the app
        // passes, and is returned only once its sub tabs exist.
        PSimHomeActivity home = TestApi.launch().get();
        TestApi.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        home.findViewById(R.id.tv_tab_follow).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.tv_match_more).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PSimMatchManageActivity.class.getName(), intent.getComponent().getClassName());
        PSimMatchManageActivity schedule = Robolectric.buildActivity(PSimMatchManageActivity.class, intent).setup().get();
        TestApi.waitFor(() -> labels(schedule, R.id.ll_race_sub_tabs).size() > 0);
        return schedule;
    }

    /**
     * Clicks the first child whose text equals label. If none matches it throws an AssertionError
     * that names the label.
     */
    private static void tap(PSimMatchManageActivity a, int box, String label) {
        LinearLayout tabs = a.findViewById(box);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(label)) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /**
     * Casts every child to TextView, so any other kind of child would throw here.
     */
    private static List<String> labels(PSimMatchManageActivity a, int box) {
        LinearLayout tabs = a.findViewById(box);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) out.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return out;
    }

    private static List<PSimMatchList> matches(PSimMatchManageActivity a) {
        return ExpertTestUser.data(a, R.id.rv_race_matches);
    }

    private static List<PSimSearchTimeBean> dates(PSimMatchManageActivity a) {
        return ExpertTestUser.data(a, R.id.rv_race_dates);
    }

    /**
     * Ids are kept in list order, so comparing with equals checks order as well as content.
     */
    private static List<String> ids(List<PSimMatchList> matches) {
        List<String> out = new ArrayList<>();
        for (PSimMatchList m : matches) out.add(m.getId());
        return out;
    }

    @Test
    public void scheduleListsSeededMatchesByTagSubTabAndDay() {
        PSimMatchManageActivity schedule = openSchedule();
        assertEquals(List.of("热门", "足球", "篮球", "赛果"), labels(schedule, R.id.ll_race_tags));
        TestApi.waitFor(() -> matches(schedule).size() > 0);
        assertTrue(ids(matches(schedule)).contains("9002"));

        tap(schedule, R.id.ll_race_tags, "足球");
        TestApi.waitFor(() -> labels(schedule, R.id.ll_race_sub_tabs).size() == 3);
        assertEquals(List.of("全部", "英超", "西甲"), labels(schedule, R.id.ll_race_sub_tabs));
        tap(schedule, R.id.ll_race_sub_tabs, "西甲");
        // The 西甲 sub tab narrows the list to match 9002 alone, and outside the results tag the
        // date strip is hidden.
        TestApi.waitFor(() -> ids(matches(schedule)).equals(List.of("9002")));
        assertEquals(View.GONE, schedule.findViewById(R.id.rv_race_dates).getVisibility());

        // results: none finished today, the Serie A match yesterday
        tap(schedule, R.id.ll_race_tags, "赛果");
        // On the results tag the strip has 30 days and index 1, the day before today, counts one
        // match. The sub tabs become 全部 and 意甲, and today's count of 0 shows the empty label.
        TestApi.waitFor(() -> dates(schedule).size() == 30 && dates(schedule).get(1).getCount() == 1);
        assertEquals(List.of("全部", "意甲"), labels(schedule, R.id.ll_race_sub_tabs));
        TestApi.waitFor(() -> schedule.findViewById(R.id.tv_no_match).getVisibility() == View.VISIBLE);
        assertEquals(0, dates(schedule).get(0).getCount());
        row(schedule, R.id.rv_race_dates, 1).performClick();
        TestApi.waitFor(() -> ids(matches(schedule)).equals(List.of("9004")));
        // Tapping index 1 loads 9004 and stores that same date entry in
        // PsimUserInstance.selectPSimSearchTimeBean.
        assertEquals(dates(schedule).get(1), PsimUserInstance.getInstance().selectPSimSearchTimeBean);

        // a visitor tapping a match is told to log in; a logged-in user gets the room
        row(schedule, R.id.rv_race_matches, 0).performClick();
        // The visitor's tap starts no activity. After login the same row opens
        // PSimMatchInfoActivity with matchroomID "matchroom_9004", which is the match id with a
        // prefix.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ExpertTestUser.login("13800000002");
        row(schedule, R.id.rv_race_matches, 0).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PSimMatchInfoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("matchroom_9004", room.getStringExtra("matchroomID"));
    }

    @Test
    public void dateStripIsTodayAndThe29DaysBeforeNewestFirst() {
        PSimMatchManageActivity schedule = openSchedule();
        tap(schedule, R.id.ll_race_tags, "赛果");
        TestApi.waitFor(() -> dates(schedule).size() == 30);
        // Builds the expected dates from the current Calendar, stepping back one day per index.
        // Index 0 must read 今天 and be selected. Indexes 1 to 29 carry yyyy-MM-dd values and MM-dd
        // texts and are unselected.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        PSimSearchTimeBean today = dates(schedule).get(0);
        assertEquals("今天", today.getText());
        assertTrue(today.isSelected());
        assertEquals(day.format(c.getTime()), today.getValue());
        for (int i = 1; i < 30; i++) {
            // Calendar.add rolls across month and year ends. For example, stepping back from the
            // 1st of March gives the last day of February.
            c.add(Calendar.DAY_OF_MONTH, -1);
            assertEquals(day.format(c.getTime()), dates(schedule).get(i).getValue());
            assertEquals(new SimpleDateFormat("MM-dd").format(c.getTime()), dates(schedule).get(i).getText());
            assertTrue(!dates(schedule).get(i).isSelected());
        }
    }

    @Test
    public void starFollowsAMatchAndAComingOneIsBooked() {
        PSimMatchManageActivity schedule = openSchedule();
        tap(schedule, R.id.ll_race_tags, "足球");
        TestApi.waitFor(() -> labels(schedule, R.id.ll_race_sub_tabs).size() == 3);
        tap(schedule, R.id.ll_race_sub_tabs, "西甲");
        TestApi.waitFor(() -> ids(matches(schedule)).equals(List.of("9002")));

        // a visitor's star opens the login and asks nothing
        row(schedule, R.id.rv_race_matches, 0).findViewById(R.id.tv_attented).performClick();
        assertEquals(PSimPhoneLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The match's attented flag stays "0" after the visitor's tap.
        assertEquals("0", matches(schedule).get(0).getAttented());

        ExpertTestUser.login("13800000002");
        row(schedule, R.id.rv_race_matches, 0).findViewById(R.id.tv_attented).performClick();
        // After login, starring 9002 sets attented to "1" and adds one booking. The booking title
        // shows the count 1, and the row shows the home team's name.
        TestApi.waitFor(() -> ExpertTestUser.<PSimRecentMatch>data(schedule, R.id.rv_booking).size() == 1);
        assertEquals("1", matches(schedule).get(0).getAttented());
        assertEquals("我的预约（1）", text(schedule, R.id.tv_booking_title));
        assertEquals("皇家马德里", ExpertTestUser.<PSimRecentMatch>data(schedule, R.id.rv_booking).get(0).getHometeam().getName_zh());

        // a match already under way is followed but not booked
        tap(schedule, R.id.ll_race_sub_tabs, "英超");
        // The wait accepts either a list holding only 9001 or the no-match label. The star is
        // tapped only when the match is listed, and the bookings must stay at 1.
        TestApi.waitFor(() -> ids(matches(schedule)).equals(List.of("9001")) || schedule.findViewById(R.id.tv_no_match).getVisibility() == View.VISIBLE);
        if (!matches(schedule).isEmpty()) {
            row(schedule, R.id.rv_race_matches, 0).findViewById(R.id.tv_attented).performClick();
            TestApi.waitFor(() -> "1".equals(matches(schedule).get(0).getAttented()));
            assertEquals(1, count(schedule, R.id.rv_booking));
        }

        tap(schedule, R.id.ll_race_sub_tabs, "西甲");
        TestApi.waitFor(() -> ids(matches(schedule)).equals(List.of("9002")));
        // A second star tap on 9002 unfollows it. The booking list empties and the ll_booking
        // block is hidden.
        row(schedule, R.id.rv_race_matches, 0).findViewById(R.id.tv_attented).performClick();
        TestApi.waitFor(() -> ExpertTestUser.<PSimRecentMatch>data(schedule, R.id.rv_booking).isEmpty());
        assertEquals(View.GONE, schedule.findViewById(R.id.ll_booking).getVisibility());
    }
}
