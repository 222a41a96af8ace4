/*
 * Robolectric tests for finding people from the messages tab: the search screen with its hot
 * words, experts, results and history, and the friend list. setUp launches the app, logs in
 * 13800000001 and opens the tab. Each screen is then started from the intent that home records.
 * rows lays a list out at a fixed size before reading it, because a RecyclerView that is never
 * laid out has no child rows to read.
 */
package com.gallalio.simple.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimContactListActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimSearchContactListActivity;
import com.gallalio.simple.ui.fragment.PSimContactListFragment;
import com.gallalio.standin.ApiStandIn;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J12: finding people to chat with (search, experts, friends), opened from the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    private ApiStandIn server;
    /**
     * The launched home screen, kept so that tests can open the search screen from it more than
     * once.
     */
    private PSimHomeActivity home;

    @Before
    public void setUp() {
        server = TestApi.start();
        home = TestApi.launch().get();
        TestApi.login(server, "13800000001");
        home.findViewById(R.id.tv_tab_message).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks search, takes the intent home recorded, and builds the search screen from it.
     */
    private PSimSearchContactListActivity openSearch() {
        home.findViewById(R.id.et_search).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PSimSearchContactListActivity.class, intent).setup().get();
    }

    private static String rows(RecyclerView rv) {
        // Exact bounds of 1080 by 4000 leave room for every row in these short lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return TestApi.texts(rv).toString();
    }

    /**
     * The search runs on tv_cancel's click, as the results and history that follow show.
     */
    private static void search(PSimSearchContactListActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        screen.findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static PsimChatInfo openedChat(Intent intent) {
        assertEquals(PSimChatActivity.class.getName(), intent.getComponent().getClassName());
        return (PsimChatInfo) intent.getSerializableExtra("chatInfo");
    }

    @Test
    public void searchShowsHotWordsAndExpertsFindsByNameAndOpensTheChat() {
        PSimSearchContactListActivity screen = openSearch();
        // The four hot words come in this fixed order.
        assertEquals("[足球, 篮球, 英超, NBA]", rows(screen.findViewById(R.id.rv_hot)));
        RecyclerView experts = screen.findViewById(R.id.rv_hot_expert);
        // Three experts load, two of whom are checked by name.
        TestApi.waitFor(() -> experts.getAdapter().getItemCount() == 3);
        assertTrue(rows(experts), rows(experts).contains("主播阿杰") && rows(experts).contains("解说老周"));

        // The keyword matches two people.
        search(screen, "老");
        RecyclerView results = screen.findViewById(R.id.rv_result);
        TestApi.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 2);
        assertTrue(rows(results), rows(results).contains("看球老李") && rows(results).contains("意甲老球迷"));

        results.getChildAt(0).performClick();
        TestApi.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The first result opens the chat with 10003.
        assertEquals("10003", openedChat(shadowOf(screen).getNextStartedActivity()).getId());
        // A newly opened search screen lists the keyword in its history.
        assertEquals("the next search screen offers it", "[老]", rows(openSearch().findViewById(R.id.rv_history)));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndHistoryKeepsTheFiveNewest() {
        PSimSearchContactListActivity screen = openSearch();
        search(screen, "zzz");
        TestApi.waitFor(() -> screen.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE);
        // History is newest first, with duplicates moved to the front and a limit of five. After
        // zzz and a to f it holds f,e,d,c,b. Searching c again moves c to the front, giving
        // c,f,e,d,b.
        for (String k : new String[]{"a", "b", "c", "d", "e", "f", "c"}) {
            search(screen, k);
        }
        assertEquals("[\"c\",\"f\",\"e\",\"d\",\"b\"]", SPUtils.getInstance().getString("search_contact_history"));
        // Clearing stores an empty list and hides the history list.
        screen.findViewById(R.id.tv_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[]", SPUtils.getInstance().getString("search_contact_history"));
        assertEquals(View.GONE, screen.findViewById(R.id.rv_history).getVisibility());
    }

    @Test
    public void friendListShowsTheImFriendsAndOpensAChat() {
        home.findViewById(R.id.tv_friends).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<PSimContactListActivity> controller = Robolectric.buildActivity(PSimContactListActivity.class, intent).setup();
        PSimContactListActivity friends = controller.get();
        RecyclerView list = friends.findViewById(R.id.rv_contact);
        // The friend list shows two IM friends; tapping the second opens the chat with 20003 under
        // that friend's name.
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(rows(list), rows(list).contains("主播阿杰") && rows(list).contains("解说老周"));
        list.getChildAt(1).performClick();
        PsimChatInfo info = openedChat(shadowOf(friends).getNextStartedActivity());
        assertEquals("20003", info.getId());
        assertEquals("解说老周", info.getChatName());
        // turned: the restored list is the only one
        controller.recreate();
        ShadowLooper.idleMainLooper();
        int lists = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PSimContactListFragment) lists++;
        }
        assertEquals(1, lists);
    }
}
