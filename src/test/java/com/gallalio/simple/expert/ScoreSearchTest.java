package com.gallalio.simple.expert;

import static com.gallalio.simple.expert.ExpertTestUser.count;
import static com.gallalio.simple.expert.ExpertTestUser.data;
import static com.gallalio.simple.expert.ExpertTestUser.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRaceBean;
import com.gallalio.simple.ui.act.PSimSearchMatchScoreActivity;
import com.gallalio.simple.ui.act.PSimSearchScoreActivity;
import com.gallalio.simple.ui.fragment.PSimSearchAllScoreFragment;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J25 score search: the "全部", league and team tabs, the history and the matches of a pick. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSearchTest {

    /**
     * Started in setUp and stopped in tearDown; logins in the tests are made against this
     * instance.
     */
    private ApiStandIn server;
    private PSimSearchScoreActivity search;
    /** The roots of the tabs 全部, 赛事, 球队. */
    private View all, leagues, teams;

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
        // Each test begins with no saved history; the empty-keyword test expects the history block
        // hidden before its first search, which depends on this.
        SPUtils.getInstance().remove("search_score_history");
        // as the home feed's search entry starts it
        search = Robolectric.buildActivity(PSimSearchScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PSimSearchScoreActivity.class)).setup().get();
        // The three fragment indices below rely on this order, so a reordered tab list fails here
        // rather than later with a wrong root.
        assertTrue(search.getSupportFragmentManager().getFragments().get(0) instanceof PSimSearchAllScoreFragment);
        all = search.getSupportFragmentManager().getFragments().get(0).getView();
        leagues = search.getSupportFragmentManager().getFragments().get(1).getView();
        teams = search.getSupportFragmentManager().getFragments().get(2).getView();
        // Every test starts after the initial load, which yields four hot leagues; the
        // empty-keyword test checks their names and order.
        TestApi.waitFor(() -> count(all, R.id.rv_hot_match) == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The search runs on whichever tab is selected at the time of the click, so callers switch
     * tabs before or after typing on purpose.
     */
    private void type(String keyword) {
        ((EditText) search.findViewById(R.id.et_score_search)).setText(keyword);
        search.findViewById(R.id.tv_score_search).performClick();
    }

    /**
     * Looks only inside the all tab's root, so the ids passed must belong to that fragment.
     */
    private int shown(int id) {
        return all.findViewById(id).getVisibility();
    }

    /**
     * Each call consumes one started intent, so a click that starts nothing leaves this returning
     * null or an older intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The component check fails fast if the click opened another screen; setup runs the full
     * create-to-resume lifecycle so the list starts loading.
     */
    private static PSimSearchMatchScoreActivity open(Intent intent) {
        assertEquals(PSimSearchMatchScoreActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PSimSearchMatchScoreActivity.class, intent).setup().get();
    }

    @Test
    public void teamNameFindsTheTeamAndItsMatches() {
        // A team keyword is expected to yield one match and one team, with the history, finished
        // and league sections all hidden.
        type("皇马");
        TestApi.waitFor(() -> count(all, R.id.rv_match) == 1 && count(all, R.id.rv_team) == 1);
        assertEquals("9002", ExpertTestUser.<PSimMatchList>data(all, R.id.rv_match).get(0).getId());
        assertEquals(View.GONE, shown(R.id.fl_history));
        assertEquals(View.GONE, shown(R.id.lin_finished_match));
        assertEquals(View.GONE, shown(R.id.lin_league_match));

        row(all, R.id.rv_team, 0).performClick();
        Intent intent = nextStarted();
        assertEquals("皇家马德里", intent.getStringExtra("title"));
        assertEquals("1003", intent.getStringExtra("team_id"));
        // A team pick sends an empty event id rather than leaving the extra out.
        assertEquals("", intent.getStringExtra("event_id"));
        PSimSearchMatchScoreActivity found = open(intent);
        TestApi.waitFor(() -> count(found, R.id.rv_follow) == 1);
        // One match is listed, so the no-result view stays hidden.
        assertEquals(View.GONE, found.findViewById(R.id.rl_nothing).getVisibility());

        // a keyword searched in another tab is searched in "全部" when it is shown again
        search.findViewById(R.id.tv_score_tab_league).performClick();
        // The keyword is typed while the league tab is selected; the all tab runs it only once it
        // is shown again.
        type("不存在的球队");
        search.findViewById(R.id.tv_score_tab_all).performClick();
        // No team matches this keyword, so the all tab shows its empty state and hides the match
        // block.
        TestApi.waitFor(() -> shown(R.id.rl_nothing) == View.VISIBLE);
        assertEquals(View.GONE, shown(R.id.lin_match));
    }

    @Test
    public void finishedMoreAndLeagueTabListTheirMatches() {
        // This keyword finds only finished matches: the finished list gets one row while the live
        // match block stays hidden.
        type("尤文");
        TestApi.waitFor(() -> count(all, R.id.rv_finish_match) == 1);
        assertEquals(View.GONE, shown(R.id.lin_match));
        all.findViewById(R.id.tv_finish_match_more).performClick();
        Intent more = nextStarted();
        // The finished flag travels as the string "1", not as a boolean or int.
        assertEquals("1", more.getStringExtra("isfinished"));
        PSimSearchMatchScoreActivity finished = open(more);
        TestApi.waitFor(() -> count(finished, R.id.rv_follow) == 1);

        type("意甲");
        TestApi.waitFor(() -> count(all, R.id.rv_league_match) == 1);
        // The league "more" link starts no screen; it fills the league tab's own list instead.
        all.findViewById(R.id.tv_league_match_more).performClick();
        TestApi.waitFor(() -> count(leagues, R.id.rv_follow) == 1);
        row(leagues, R.id.rv_follow, 0).performClick();
        Intent league = nextStarted();
        assertEquals("103", league.getStringExtra("event_id"));
        // sport_id is an int extra; the default of 0 passed here would make a missing extra fail
        // the check.
        assertEquals(1, league.getIntExtra("sport_id", 0));
        PSimSearchMatchScoreActivity matches = open(league);
        TestApi.waitFor(() -> count(matches, R.id.rv_follow) == 1);
        assertEquals("9004", ExpertTestUser.<PSimMatchList>data(matches, R.id.rv_follow).get(0).getId());
    }

    @Test
    public void heartFollowsAFoundMatchWhoseRoomShowsItsStatus() {
        // Following a match needs a signed-in user.
        TestApi.login(server, "13800000003");
        type("湖人");
        TestApi.waitFor(() -> count(all, R.id.rv_match) == 1);
        row(all, R.id.rv_match, 0).findViewById(R.id.tv_attented).performClick();
        // The heart updates the bound item in place, so the test reads attented from the adapter
        // data rather than from the view.
        TestApi.waitFor(() -> "1".equals(ExpertTestUser.<PSimMatchList>data(all, R.id.rv_match).get(0).getAttented()));

        // the follow is kept: the full list of matches found shows it, and its heart unfollows
        all.findViewById(R.id.tv_match_more).performClick();
        PSimSearchMatchScoreActivity found = open(nextStarted());
        TestApi.waitFor(() -> count(found, R.id.rv_follow) == 1);
        assertEquals("1", ExpertTestUser.<PSimMatchList>data(found, R.id.rv_follow).get(0).getAttented());
        row(found, R.id.rv_follow, 0).findViewById(R.id.tv_attented).performClick();
        TestApi.waitFor(() -> "0".equals(ExpertTestUser.<PSimMatchList>data(found, R.id.rv_follow).get(0).getAttented()));

        // the room of this basketball match in play shows its status, not its kick-off
        row(found, R.id.rv_follow, 0).performClick();
        // Built from the intent the row click started, so the status shown comes from what that
        // click passed in.
        PSimMatchInfoActivity room = Robolectric.buildActivity(PSimMatchInfoActivity.class, nextStarted()).setup().get();
        assertEquals("第一节完", ExpertTestUser.text(room, R.id.tv_match_status));
    }

    @Test
    public void emptyKeywordShowsHistoryAndHotLeaguesAndTheOtherTabsListEverything() {
        List<String> hot = new ArrayList<>();
        for (PSimRaceBean r : ExpertTestUser.<PSimRaceBean>data(all, R.id.rv_hot_match)) hot.add(r.getName());
        // Order matters: the hot leagues appear as the server sends them.
        assertEquals(List.of("英超", "西甲", "NBA", "意甲"), hot);
        assertEquals(View.GONE, shown(R.id.ll_history));

        type("西甲");
        TestApi.waitFor(() -> count(all, R.id.rv_league_match) == 1);
        type("英超");
        // The count alone is one after both searches, so the name check is what proves the second
        // search replaced the first.
        TestApi.waitFor(() -> count(all, R.id.rv_league_match) == 1
                && "英超".equals(ExpertTestUser.<PSimLeagueMatchBean.DataBean>data(all, R.id.rv_league_match).get(0).getShortNameZh()));
        // A keyword of spaces counts as empty and brings back the history and hot leagues instead
        // of a search.
        type("  ");
        TestApi.waitFor(() -> shown(R.id.fl_history) == View.VISIBLE);
        // Latest search first: searching 西甲 and then 英超 gives this order.
        assertEquals(List.of("英超", "西甲"), data(all, R.id.rv_history));
        assertEquals(View.GONE, shown(R.id.lin_league_match));
        assertEquals(View.GONE, shown(R.id.rl_nothing));
        assertEquals(View.VISIBLE, shown(R.id.ll_history));

        // a history word searches again and moves to the front
        row(all, R.id.rv_history, 1).findViewById(R.id.tv_name).performClick();
        TestApi.waitFor(() -> shown(R.id.fl_history) == View.GONE);
        assertEquals(List.of("西甲", "英超"), data(all, R.id.rv_history));
        // History is stored as a JSON array string under this key, newest first.
        assertTrue(SPUtils.getInstance().getString("search_score_history").startsWith("[\"西甲\""));

        // the team tab sends the empty keyword as it is, and every team holds it
        ((EditText) search.findViewById(R.id.et_score_search)).setText("");
        search.findViewById(R.id.tv_score_tab_team).performClick();
        search.findViewById(R.id.tv_score_search).performClick();
        // An empty keyword sent from the team tab lists all eight teams the server holds.
        TestApi.waitFor(() -> count(teams, R.id.rv_follow) == 8);
    }
}
