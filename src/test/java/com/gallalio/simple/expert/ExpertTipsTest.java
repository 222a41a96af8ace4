/*
 * Covers the expert-tips area: the home screen's expert tab (PSimRedFormFragment), an expert's
 * page (PSimRedFormExpertActivity) and a plan's purchase page (PSimSchemeBuyActivity). Each test
 * starts with a fresh server and a launched home activity, and logs a seeded phone in through
 * ExpertTestUser before it uses these screens. Data arrives asynchronously, so every check on
 * loaded content polls with TestApi.waitFor first. The checks cover list contents, narrowing plans
 * by race, following, unlocking plans with coins, and how adapters rebind a reused row.
 */
package com.gallalio.simple.expert;

import static com.gallalio.simple.expert.ExpertTestUser.count;
import static com.gallalio.simple.expert.ExpertTestUser.data;
import static com.gallalio.simple.expert.ExpertTestUser.row;
import static com.gallalio.simple.expert.ExpertTestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.model.entity.PSimRedFormExpert;
import com.gallalio.simple.model.entity.PSimRedFormPlans;
import com.gallalio.simple.model.entity.PSimRedFormRace;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimRedFormExpertActivity;
import com.gallalio.simple.ui.act.PSimSchemeBuyActivity;
import com.gallalio.simple.ui.adapter.PSimRedFormHistoryAdapter2;
import com.gallalio.simple.ui.adapter.PSimRedFormMatchAdapter;
import com.gallalio.simple.ui.fragment.PSimRedFormFragment;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J23 expert tips: the launcher's tab, an expert's page and a plan unlocked with coins. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTipsTest {

    private ApiStandIn server;
    /**
     * The launched home activity. The first test drives its expert tab, and planTitles reads from
     * it.
     */
    private PSimHomeActivity home;

    @Before
    public void setUp() {
        server = TestApi.start();
        home = TestApi.launch().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call takes the next recorded activity start off the application shadow, so successive
     * calls return the starts in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Titles in the adapter order of rv_red_plans on the home screen, so list equality also checks
     * ordering.
     */
    private List<String> planTitles() {
        List<String> titles = new ArrayList<>();
        for (PSimRedFormPlans p : ExpertTestUser.<PSimRedFormPlans>data(home, R.id.rv_red_plans)) titles.add(p.getTitle());
        return titles;
    }

    @Test
    public void tipsTabListsExpertsRacesAndPlansAndOpensThem() {
        ExpertTestUser.login("13800000002");
        // The tab's visibility is polled before the click instead of being assumed at launch.
        TestApi.waitFor(() -> home.findViewById(R.id.tv_tab_expert).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_tab_expert).performClick();
        // The expert tab's fragment is added under the tag "tab4".
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab4") instanceof PSimRedFormFragment);
        // Waits for all three seeded lists together: 3 experts, 3 races and 4 plans.
        TestApi.waitFor(() -> count(home, R.id.rv_red_experts) == 3 && count(home, R.id.rv_red_races) == 3 && count(home, R.id.rv_red_plans) == 4);
        assertEquals("解说老周", ExpertTestUser.<PSimRedFormExpert>data(home, R.id.rv_red_experts).get(0).getNick_name());
        assertEquals(List.of("国家德比：皇马主场不败", "湖人主场大分", "国家德比大小球分析", "阿森纳让球胜"), planTitles());

        // a race keeps its plans, the filter shows them all again
        List<PSimRedFormRace> races = data(home, R.id.rv_red_races);
        int derby = -1;
        // Scans the races for match id 9002. If none matches, derby stays -1 and the row lookup
        // below fails.
        for (int i = 0; i < races.size(); i++) if (races.get(i).getMatch_id() == 9002) derby = i;
        row(home, R.id.rv_red_races, derby).performClick();
        // Clicking the race narrows the plans to its two. The filter tap after that brings all
        // four back.
        TestApi.waitFor(() -> count(home, R.id.rv_red_plans) == 2);
        assertEquals(List.of("国家德比：皇马主场不败", "国家德比大小球分析"), planTitles());
        home.findViewById(R.id.tv_plan_filter).performClick();
        TestApi.waitFor(() -> count(home, R.id.rv_red_plans) == 4);

        // the star follows the match
        PSimRedFormRace race = races.get(derby);
        row(home, R.id.rv_red_races, derby).findViewById(R.id.tv_attented).performClick();
        // race is the adapter's own row object, so this poll sees is_attent become "1" when the
        // star tap updates that object in place.
        TestApi.waitFor(() -> "1".equals(race.getIs_attent()));

        // The first expert opens the expert page with the string extra "data" set to "20003". The
        // first plan opens the purchase page with plan_id "501".
        row(home, R.id.rv_red_experts, 0).performClick();
        Intent expert = nextStarted();
        assertEquals(PSimRedFormExpertActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("20003", expert.getStringExtra("data"));
        row(home, R.id.rv_red_plans, 0).performClick();
        Intent plan = nextStarted();
        assertEquals(PSimSchemeBuyActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("501", plan.getStringExtra("plan_id"));

        // a race without plans shows no plan count
        RecyclerView raceList = home.findViewById(R.id.rv_red_races);
        PSimRedFormMatchAdapter raceAdapter = (PSimRedFormMatchAdapter) raceList.getAdapter();
        // Creates a separate holder instead of using the one on screen. The derby row's plan_count
        // is set to 0 before binding, so the check reads a row freshly bound with no plans.
        BaseViewHolder raceRow = raceAdapter.onCreateViewHolder(raceList, 0);
        raceAdapter.getData().get(derby).setPlan_count(0);
        raceAdapter.onBindViewHolder(raceRow, derby);
        // With plan_count 0 the plan-count block must be GONE, not just empty.
        assertEquals(View.GONE, raceRow.getView(R.id.rl_plan_count).getVisibility());
    }

    @Test
    public void expertPageShowsPlansOnSaleResultsAndHistoryAndFollows() {
        ExpertTestUser.login("13800000002");
        // The same intent is reused below to open a second page, which proves the follow was kept
        // by the server and not only shown on the first page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimRedFormExpertActivity.class).putExtra("data", "20003");
        PSimRedFormExpertActivity page = Robolectric.buildActivity(PSimRedFormExpertActivity.class, intent).setup().get();
        // Polls for both the name and the two history rows before reading the other lists.
        TestApi.waitFor(() -> "解说老周".equals(text(page, R.id.tv_expert_name)) && count(page, R.id.rv_expert_history) == 2);
        assertEquals(1, count(page, R.id.rv_expert_sale));
        assertEquals(2, count(page, R.id.rv_expert_records));
        assertTrue(text(page, R.id.tv_expert_stats).startsWith("胜率78%  5连红  粉丝1"));
        assertEquals("+关注", text(page, R.id.tv_expert_follow));

        page.findViewById(R.id.tv_expert_follow).performClick();
        TestApi.waitFor(() -> "已关注".equals(text(page, R.id.tv_expert_follow)));
        // A new page for the same expert shows 已关注 and a fan count of 2, one more than the 1 shown
        // before following. Tapping again on this page turns the button back to +关注.
        PSimRedFormExpertActivity again = Robolectric.buildActivity(PSimRedFormExpertActivity.class, intent).setup().get();
        TestApi.waitFor(() -> "已关注".equals(text(again, R.id.tv_expert_follow)));
        assertTrue(text(again, R.id.tv_expert_stats).endsWith("粉丝2"));
        again.findViewById(R.id.tv_expert_follow).performClick();
        TestApi.waitFor(() -> "+关注".equals(text(again, R.id.tv_expert_follow)));

        // The single plan on sale opens the purchase page for plan_id "502".
        row(page, R.id.rv_expert_sale, 0).performClick();
        assertEquals("502", nextStarted().getStringExtra("plan_id"));

        // a history row that showed a won plan, bound to a plan not started, shows no result
        RecyclerView historyList = page.findViewById(R.id.rv_expert_history);
        PSimRedFormHistoryAdapter2 history = (PSimRedFormHistoryAdapter2) historyList.getAdapter();
        // Binds the same holder twice, first with plan_status 2 and then with 0. The final check
        // proves the second bind resets the result image to question_form_psim instead of keeping
        // the image from status 2.
        BaseViewHolder historyRow = history.onCreateViewHolder(historyList, 0);
        history.getData().get(0).setPlan_status(2);
        history.onBindViewHolder(historyRow, 0);
        history.getData().get(0).setPlan_status(0);
        history.onBindViewHolder(historyRow, 0);
        assertEquals(R.mipmap.question_form_psim, shadowOf(historyRow.getView(R.id.iv_color_form).getBackground()).getCreatedFromResId());
    }

    /**
     * Returns once either the unlock button or the content is visible, meaning the plan's locked
     * or unlocked state has loaded.
     */
    private static PSimSchemeBuyActivity openPlan(String planId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimSchemeBuyActivity.class).putExtra("plan_id", planId);
        PSimSchemeBuyActivity buy = Robolectric.buildActivity(PSimSchemeBuyActivity.class, intent).setup().get();
        TestApi.waitFor(() -> buy.findViewById(R.id.tv_scheme_unlock).getVisibility() == View.VISIBLE
                || buy.findViewById(R.id.tv_scheme_content).getVisibility() == View.VISIBLE);
        return buy;
    }

    @Test
    public void planUnlocksWithCoinsOnceAndIsNotChargedAgain() {
        // Phone ending in 1 starts with 120 coins and plan 501 costs 20. After unlocking, 120 − 20
        // = 100 shows both in the stored user's gold and in the coin label.
        ExpertTestUser.login("13800000001");
        PSimSchemeBuyActivity buy = openPlan("501");
        assertEquals("20金币解锁", text(buy, R.id.tv_scheme_unlock));
        assertEquals(View.GONE, buy.findViewById(R.id.tv_scheme_content).getVisibility());
        assertEquals("我的金币：120", text(buy, R.id.tv_scheme_gold));

        buy.findViewById(R.id.tv_scheme_unlock).performClick();
        TestApi.waitFor(() -> buy.findViewById(R.id.tv_scheme_content).getVisibility() == View.VISIBLE);
        assertTrue(text(buy, R.id.tv_scheme_content).startsWith("皇马近5个主场"));
        assertEquals(View.GONE, buy.findViewById(R.id.tv_scheme_unlock).getVisibility());
        assertEquals("100", PsimUserInstance.getInstance().getUserinfo().getGold());
        assertEquals("我的金币：100", text(buy, R.id.tv_scheme_gold));

        // asked again, the server keeps the coins, and the plan opens unlocked on the next visit
        String[] answer = new String[1];
        // Calls the unlock endpoint directly a second time. The reply keeps gold at "100" and
        // reports cost 0, so an owned plan is not charged twice.
        PsimHttpUtils.getInstance().unlockExpertPlan("501", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = response.body();
            }
        });
        TestApi.waitFor(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("\"gold\":\"100\"") && answer[0].contains("\"cost\":0"));
        // A fresh page for 501 now opens with its content already visible. Plan 507 opens with no
        // unlock button at all.
        assertEquals(View.VISIBLE, openPlan("501").findViewById(R.id.tv_scheme_content).getVisibility());
        // a free plan is open without paying
        assertEquals(View.GONE, openPlan("507").findViewById(R.id.tv_scheme_unlock).getVisibility());
    }

    @Test
    public void unlockIsRefusedWhileCoinsAreShort() {
        // Phone ending in 3 has 0 coins and plan 502 costs 30. The toast gives both numbers, the
        // content stays hidden and the stored gold stays "0".
        ExpertTestUser.login("13800000003");
        PSimSchemeBuyActivity buy = openPlan("502");
        buy.findViewById(R.id.tv_scheme_unlock).performClick();
        TestApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("金币不足，当前金币0，解锁需要30金币", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, buy.findViewById(R.id.tv_scheme_content).getVisibility());
        assertEquals("0", PsimUserInstance.getInstance().getUserinfo().getGold());
    }
}
