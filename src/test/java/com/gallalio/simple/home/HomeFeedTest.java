package com.gallalio.simple.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimNewsDetailActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.act.PSimShortVideoActivity;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimRealLiveAdapter;
import com.gallalio.simple.ui.adapter.PSimShortVideoAdapter;
import com.gallalio.standin.ApiStandIn;
import com.tx.player.PsimPlayerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J3 home feed (the launcher's first tab) and J28 news detail opened from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private ApiStandIn server;
    private PSimHomeActivity home;

    @Before
    public void setUp() {
        server = TestApi.start();
        // Built directly rather than through the launcher, so this activity is the only one the
        // tests touch.
        home = Robolectric.buildActivity(PSimHomeActivity.class).setup().get();
        // Hot news loads last among the feed's lists in these checks; waiting for it lets the
        // first test read all counts without further waits.
        TestApi.waitFor(() -> count(R.id.rv_hot_news) > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns 0 when the list is absent, but assumes any list found already has an adapter.
     */
    private int count(int id) {
        RecyclerView rv = home.findViewById(id);
        return rv == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(RecyclerView rv, int position) {
        // The 4000 pixel height limit lets tall lists lay out enough rows for a holder to exist at
        // the tapped position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeTabShowsSeededFeedAndCategorySwitchReloadsLives() {
        assertEquals(3, count(R.id.rv_recommend_match));
        assertEquals(2, count(R.id.rv_live_hot));
        assertEquals(4, count(R.id.rv_micro_video));
        assertEquals(4, count(R.id.rv_hot_news));
        RadioGroup categories = home.findViewById(R.id.rg_category);
        assertEquals(3, categories.getChildCount());
        assertEquals("全部", ((RadioButton) categories.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) categories.getChildAt(0)).isChecked());
        // The preview shows the hottest live.
        PsimPlayerView player = home.findViewById(R.id.superPlayerView);
        // The preview plays the stream of the first live, built as the server's base URL plus
        // stream/501.m3u8.
        assertEquals(server.baseUrl() + "stream/501.m3u8", player.getUrl());

        // The third category holds a single live, whose anchor id is checked below; going back to
        // the first category restores both.
        categories.getChildAt(2).performClick();
        RecyclerView lives = home.findViewById(R.id.rv_live_hot);
        TestApi.waitFor(() -> count(R.id.rv_live_hot) == 1);
        assertEquals("20002", ((PSimRealLiveAdapter) lives.getAdapter()).getData().get(0).getAnchorid());
        categories.getChildAt(0).performClick();
        TestApi.waitFor(() -> count(R.id.rv_live_hot) == 2);
    }

    @Test
    public void liveTapAsksForLoginThenOpensTheRoom() {
        RecyclerView lives = home.findViewById(R.id.rv_live_hot);
        // The first tap while signed out starts the login screen instead of the room.
        tap(lives, 0);
        assertEquals(PSimPhoneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestApi.login(server, "13800000002");
        // After login the same row opens the player, passing the live as a serializable extra.
        tap(lives, 0);
        Intent room = nextStarted();
        assertEquals(PSimPlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("501", ((PSimHotLive) room.getSerializableExtra("studio_info")).getLiveid());
    }

    @Test
    public void newsTapOpensDetailWithRelatedNewsOfItsCategory() {
        tap(home.findViewById(R.id.rv_hot_news), 0);
        Intent intent = nextStarted();
        assertEquals(PSimNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("701", intent.getStringExtra("id"));
        PSimNewsDetailActivity detail = Robolectric.buildActivity(PSimNewsDetailActivity.class, intent).setup().get();
        RecyclerView related = detail.findViewById(R.id.rv_related);
        // Related news loads after the detail screen starts, so the wait comes before any count or
        // title check.
        TestApi.waitFor(() -> related.getAdapter().getItemCount() > 0);
        assertEquals("阿森纳主场迎战切尔西，伦敦德比一触即发", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // 702 and 704 are the other football news; 703 (basketball) is not related.
        assertEquals(2, related.getAdapter().getItemCount());
        // The second related item is news 704, the second of the two same-category items.
        tap(related, 1);
        Intent next = nextStarted();
        assertEquals("704", next.getStringExtra("id"));
    }

    /**
     * Returns null when no match has this id, so a missing match fails an equality check rather
     * than throwing.
     */
    private String attented(String matchId) {
        RecyclerView rv = home.findViewById(R.id.rv_recommend_match);
        for (PSimMatchList m : ((PSimFllowMatchAdapter) rv.getAdapter()).getData()) if (matchId.equals(m.getId())) return m.getAttented();
        return null;
    }

    @Test
    public void afterTheLoginTheFeedShowsTheUsersFollows() {
        // Before login the seeded match is not followed; after login the feed reloads and shows
        // the user's follow.
        assertEquals("0", attented("9002"));
        TestApi.login(server, "13800000001");
        TestApi.waitFor(() -> "1".equals(attented("9002")));
    }

    @Test
    public void playerFromTheHomeSectionReachesTheFifthVideo() {
        TestApi.login(server, "13800000002");
        assertEquals(4, count(R.id.rv_micro_video));
        tap(home.findViewById(R.id.rv_micro_video), 3);
        // The video section starts the player for a result, so the intent is read from the home
        // activity's shadow, not from the application.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        PSimShortVideoActivity player = Robolectric.buildActivity(PSimShortVideoActivity.class, intent).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_video);
        // An exact full-screen size gives each page the full height, so the player can lay out the
        // current page and ask for the next batch.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // The fourth is the last the home gave: playing it asks for more, and only the fifth is new.
        TestApi.waitFor(() -> pages.getAdapter().getItemCount() == 5);
        // Four videos came from home and one more arrived, so index four is the new video.
        assertEquals("305", ((PSimShortVideoAdapter) pages.getAdapter()).getDataByPosition(4).getId());
    }

    @Test
    public void homeDataHidesItsProgressAndRowsShowTheirOwnStatusAndBadge() {
        // One-element arrays let the anonymous view below change these values.
        int[] shown = {0};
        PSimHomeRecommendData[] got = {null};
        // A presenter of its own, attached to a stub view rather than to the activity, so only its
        // own progress calls are counted.
        PSimHomePresenter presenter = new PSimHomePresenter();
        presenter.attachView(new PSimHomeContract.View() {
            // Each pop adds one and each hide takes one away, so a balanced run ends at zero.
            public void popPSimProgress() { shown[0]++; }
            public void hidePSimProgress() { shown[0]--; }
            public void onErrOcurred(Throwable throwable) { }
            // An unbound scope means the presenter's requests are not disposed by any lifecycle
            // during the test.
            public <T> AutoDisposeConverter<T> disposeAuto() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }
            public void getRecommendList(PSimHomeRecommendData data) { got[0] = data; }
        });
        presenter.getHomedata();
        TestApi.waitFor(() -> got[0] != null);
        assertEquals(0, shown[0]);

        // a row that showed the NBA match at 第一节完 binds the match again in status 0
        RecyclerView rv = home.findViewById(R.id.rv_recommend_match);
        PSimFllowMatchAdapter matches = (PSimFllowMatchAdapter) rv.getAdapter();
        int nba = 0;
        while (matches.getData().get(nba).getSport_id() != 2) nba++;
        BaseViewHolder row = matches.onCreateViewHolder(rv, 0);
        // The same holder is bound twice, first with the match in play and then in status 0, to
        // check that the second bind replaces the status text the first one set.
        matches.onBindViewHolder(row, nba);
        matches.getData().get(nba).setStatus("0");
        matches.onBindViewHolder(row, nba);
        assertEquals("比赛异常", ((TextView) row.getView(R.id.tv_match)).getText().toString());

        // each live's badge keeps its own colour
        RecyclerView lives = home.findViewById(R.id.rv_live_hot);
        lives.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        lives.layout(0, 0, 1080, lives.getMeasuredHeight());
        // The two seeded lives have different badge tints, red for the first and blue for the
        // second.
        assertEquals(Color.parseColor("#FF5A5A"), tint(lives.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Color.parseColor("#2A93FF"), tint(lives.findViewHolderForAdapterPosition(1).itemView));
    }

    /**
     * Reads the tint from the background's constant state by reflection, through the framework's
     * private mTint field.
     */
    private static int tint(View row) {
        Object state = row.findViewById(R.id.tv_match_name).getBackground().getConstantState();
        return ((ColorStateList) ReflectionHelpers.getField(state, "mTint")).getDefaultColor();
    }
}
