/*
 * Robolectric tests for the launcher's messages tab. They check the conversation rows, the online
 * dot, the unread counts, swipe delete and the login gate on search and friends. The test instance
 * registers on EventBus and keeps the last PSimUpdateUnReadMsgEvent, so the counts the tab posts
 * can be asserted. openMessagesTab launches the app, logs a phone in or clears the user, and
 * switches to the tab. row and clickText then find rows by their text and press the swipe-menu
 * items. clickText is also used by PrivateChatTest.
 */
package com.gallalio.simple.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimContactListActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSearchContactListActivity;
import com.gallalio.simple.ui.adapter.PSimConversationItemAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** J9: the launcher's messages tab lists the IM conversations of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    private ApiStandIn server;
    /**
     * The last counts event seen; it stays null until the first post, so tests read it only after
     * waiting.
     */
    private PSimUpdateUnReadMsgEvent lastCounts;

    @Before
    public void setUp() {
        server = TestApi.start();
        // Registering is what routes posts to onCounts. tearDown unregisters before stopping the
        // server, so later tests' posts do not reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * With EventBus's default POSTING mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onCounts(PSimUpdateUnReadMsgEvent event) {
        lastCounts = event;
    }

    /** Starts the app, logs the phone's user in (none for null), opens the messages tab. */
    private PSimHomeActivity openMessagesTab(String phone) {
        PSimHomeActivity home = TestApi.launch().get();
        if (phone != null) {
            TestApi.login(server, phone);
        } else {
            // A null user leaves the app logged out, which searchAndFriendsNeedALogin relies on.
            PsimUserInstance.getInstance().setUserInfo(null);
        }
        home.findViewById(R.id.tv_tab_message).performClick();
        // Lets the tab switch's posted work run before the list is read.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static RecyclerView list(PSimHomeActivity home) {
        return home.findViewById(R.id.rv_conversation);
    }

    /**
     * Looks only at the rows the RecyclerView has laid out as children, and throws with every text
     * listed when none matches.
     */
    private static View row(PSimHomeActivity home, String text) {
        RecyclerView rv = list(home);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestApi.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + TestApi.texts(rv));
    }

    private static V2TIMConversation conversation(String owner, String peer) {
        for (V2TIMConversation c : V2TIMStandIn.conversationsOf(owner)) {
            if (peer.equals(c.getUserID())) return c;
        }
        return null;
    }

    @Test
    public void loggedInUserSeesSeedConversationAndOpensTheChat() {
        PSimHomeActivity home = openMessagesTab("13800000001");
        // Exactly one row, the seeded one, with its online dot showing.
        TestApi.waitFor(() -> list(home).getChildCount() == 1 && row(home, "主播阿杰").findViewById(R.id.tv_online).getVisibility() == View.VISIBLE);
        List<String> texts = TestApi.texts(row(home, "主播阿杰"));
        // The row shows the last message and an unread count of 1, and the tab badge shows the
        // same 1.
        assertTrue(texts.toString(), texts.contains("晚上8点，记得来哦") && texts.contains("1"));
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_tab_unread)).getText().toString());

        row(home, "主播阿杰").findViewById(R.id.v_item).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(PSimChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's id and name travel in a serializable PsimChatInfo under "chatInfo".
        PsimChatInfo info = (PsimChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("20001", info.getId());
        assertEquals("主播阿杰", info.getChatName());
        // The tap alone clears the unread count; the chat activity is never built here.
        assertEquals(0, conversation("10001", "20001").getUnreadCount());
    }

    @Test
    public void onlineDotFollowsStatusChangesWithoutAReload() {
        PSimHomeActivity home = openMessagesTab("13800000001");
        TestApi.waitFor(() -> list(home).getChildCount() == 1 && row(home, "主播阿杰").findViewById(R.id.tv_online).getVisibility() == View.VISIBLE);
        V2TIMStandIn.setOnline("20001", false);
        // The dot goes off after a status change while the tab stays open, with no new visit to
        // the tab.
        TestApi.waitFor(() -> row(home, "主播阿杰").findViewById(R.id.tv_online).getVisibility() != View.VISIBLE);
    }

    @Test
    public void systemAccountsAreCountedApartAndKeptOutOfTheList() {
        PSimHomeActivity home = openMessagesTab("13800000001");
        TestApi.waitFor(() -> list(home).getChildCount() == 1);
        // One message comes from the broadcast account and one from user 10002.
        V2TIMStandIn.deliverTextFromPeer("broadcast", "10001", "系统维护通知");
        V2TIMStandIn.deliverTextFromPeer("10002", "10001", "在吗");
        // Only 10002's row is added, as 球迷小王, and no row mentions broadcast.
        TestApi.waitFor(() -> list(home).getChildCount() == 2);
        assertTrue(TestApi.texts(row(home, "球迷小王")).contains("在吗"));
        assertFalse(TestApi.texts(list(home)).toString().contains("broadcast"));
        // The seeded conversation holds one unread, so a total of 2 means the broadcast message is
        // in neither count.
        assertEquals(2, lastCounts.getUnReadCount());
        assertEquals(2, lastCounts.getUnsysReadCount());
        // the sender's side holds the message too, read
        assertEquals(0, conversation("10002", "10001").getUnreadCount());
        assertEquals(1, conversation("10001", "10002").getUnreadCount());
    }

    @Test
    public void swipeDeleteAsksFirstThenRemovesTheConversation() {
        PSimHomeActivity home = openMessagesTab("13800000001");
        TestApi.waitFor(() -> list(home).getChildCount() == 1);
        // clickText presses the swipe menu's 删除, which opens the confirmation dialog. The dialog
        // is a child of the "tab2" fragment, tagged "1111".
        clickText(row(home, "主播阿杰"), "删除");
        PSimDelConvDialog dialog = (PSimDelConvDialog) home.getSupportFragmentManager().findFragmentByTag("tab2")
                .getChildFragmentManager().findFragmentByTag("1111");
        // Cancel keeps the conversation.
        dialog.getView().findViewById(R.id.tv_del_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(conversation("10001", "20001") != null);

        clickText(row(home, "主播阿杰"), "删除");
        dialog = (PSimDelConvDialog) home.getSupportFragmentManager().findFragmentByTag("tab2")
                .getChildFragmentManager().findFragmentByTag("1111");
        dialog.getView().findViewById(R.id.tv_del_confirm).performClick();
        // Confirm removes the conversation, and the adapter ends up empty.
        TestApi.waitFor(() -> list(home).getAdapter().getItemCount() == 0);
        assertEquals(null, conversation("10001", "20001"));
    }

    @Test
    public void lastConversationDeletedElsewhereLeavesNoRowNorCount() {
        // This phone's user is 10002, whose only conversation is with 20003.
        PSimHomeActivity home = openMessagesTab("13800000002");
        TestApi.waitFor(() -> list(home).getChildCount() == 1 && lastCounts.getUnReadCount() == 1);
        // as the room's private chat list deletes it; the refresh that follows gets an empty list
        V2TIMManager.getConversationManager().deleteConversation(conversation("10002", "20003").getConversationID(), null);
        // Advances the main looper's clock by a second, so delayed work such as the list refresh
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list(home).getAdapter().getItemCount());
        // The refresh that comes back empty still posts a count, and that count is 0.
        assertEquals(0, lastCounts.getUnReadCount());
    }

    @Test
    public void recycledRowShowsNoEarlierPreview() {
        // Gives 10002's conversation a custom last message, so its row has a different preview
        // from the seeded text.
        V2TIMStandIn.deliverCustomFromPeer("10002", "10001", "{\"action\":\"GiftAnimation\"}");
        Context app = RuntimeEnvironment.getApplication();
        // The adapter is built directly on two conversations; the FrameLayout only serves as the
        // parent for inflating the row.
        RecyclerView.Adapter adapter = new PSimConversationItemAdapter(
                List.of(conversation("10001", "20001"), conversation("10001", "10002")), app);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        assertTrue(TestApi.texts(row.itemView).contains("晚上8点，记得来哦"));
        // Rebinding the same holder to the second conversation must replace the first one's
        // preview.
        adapter.bindViewHolder(row, 1);
        assertFalse(TestApi.texts(row.itemView).toString(), TestApi.texts(row.itemView).contains("晚上8点，记得来哦"));
    }

    @Test
    public void searchAndFriendsNeedALogin() {
        PSimHomeActivity home = openMessagesTab(null);
        home.findViewById(R.id.et_search).performClick();
        ShadowLooper.idleMainLooper();
        // Logged out, search leads to the phone login screen.
        assertEquals(PSimPhoneLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logging in on the same home activity, with no relaunch, opens the gate.
        TestApi.login(server, "13800000001");
        home.findViewById(R.id.et_search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PSimSearchContactListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_friends).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PSimContactListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the clickable view under root that shows text (the swipe menu's item). */
    static void clickText(View root, String text) {
        if (root.hasOnClickListeners() && TestApi.texts(root).equals(List.of(text))) {
            root.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (TestApi.texts(child).contains(text) || child instanceof ViewGroup) {
                    clickText(child, text);
                }
            }
        }
    }
}
