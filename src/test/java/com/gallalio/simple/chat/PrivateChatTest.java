/*
 * Robolectric tests for PSimPrivateChatFragment, hosted in a plain Host activity and set up
 * through arguments as the live room sets it up. setUp launches the app, logs in 13800000001 (user
 * 10001) and registers for PSimAddFriendSuccessEvent posts. open builds a chat response whose
 * operator is 20003 and commits the fragment. The tests then send text and a picture to the
 * operator, switch to the conversation list and open another chat, and delete a conversation while
 * the list changes.
 */
package com.gallalio.simple.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimUser;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.model.entity.PSimAddFriendSuccessEvent;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.ui.fragment.PSimPrivateChatFragment;
import com.gallalio.standin.ApiStandIn;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** J8: the room's private chat with its operator, in a plain host, set up through its arguments. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    /** A plain host screen for the fragment (the live room hosts it in the app). */
    public static class Host extends PSimBase2Activity {
        /**
         * Its layout supplies the fl_contact container that open adds the fragment to.
         */
        @Override
        protected int getLayoutId() {
            return R.layout.activity_contact_list_psim;
        }
    }

    private ApiStandIn server;
    /**
     * Counts PSimAddFriendSuccessEvent posts seen during a test.
     */
    private int friendEvents;

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
        TestApi.login(server, "13800000001");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onFriend(PSimAddFriendSuccessEvent event) {
        friendEvents++;
    }

    /**
     * commitNow runs the transaction at once, so the fragment's views exist when this returns.
     */
    private PSimPrivateChatFragment open(Host host) {
        PSimUser user = new PSimUser();
        user.setId("20003");
        user.setNick_name("解说老周");
        PSimChatResponse.Oper oper = new PSimChatResponse.Oper();
        oper.setUid("20003");
        oper.setUser(user);
        PSimChatResponse.ChatData data = new PSimChatResponse.ChatData();
        data.setOper(oper);
        PSimChatResponse response = new PSimChatResponse();
        response.setData(data);
        Bundle args = new Bundle();
        args.putString("type", "chatroom");
        args.putString("fromType", "room");
        args.putString("liveId", "501");
        // liveId and the operator travel in the arguments; the sent JSON below carries liveid 501.
        args.putSerializable("liveChatResponse", response);
        PSimPrivateChatFragment fragment = new PSimPrivateChatFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_contact, fragment).commitNow();
        return fragment;
    }

    /**
     * Returns an empty string when there is no conversation or its last message is not custom, so
     * waitFor can poll with contains.
     */
    private static String lastCustom(String owner, String peer) {
        V2TIMConversation c = ChatTest.conversation(owner, peer);
        return c == null || c.getLastMessage().getCustomElem() == null ? "" : ChatTest.lastText(c);
    }

    @Test
    public void operatorChatSendsRoomMessagesAndPictures() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PSimPrivateChatFragment fragment = open(host);
        // After revokeSendMessage, the chat layout becomes visible, the top bar stays hidden and
        // exactly one friend event has been posted.
        fragment.revokeSendMessage();
        TestApi.waitFor(() -> host.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.rl_top).getVisibility());
        assertEquals(1, friendEvents);

        ((EditText) host.findViewById(R.id.et_chat_input)).setText("hi");
        host.findViewById(R.id.tv_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        // The message reaches 20003 as custom JSON carrying the live ID, the text and the sender,
        // and counts as unread there.
        String json = lastCustom("20003", "10001");
        assertTrue(json, json.contains("\"liveid\":\"501\"") && json.contains("\"message\":\"hi\"") && json.contains("\"id\":\"10001\""));
        assertEquals(1, ChatTest.conversation("20003", "10001").getUnreadCount());

        // Writes a real 40 by 30 PNG for the picker to return.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goal.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting the storage permissions up front lets the image button go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PSimUtils.getStoragePermi());
        host.findViewById(R.id.tv_chat_image).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Feeds the file's URI back as the picker's result.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestApi.waitFor(() -> lastCustom("20003", "10001").contains("pqimg("));
        String sent = lastCustom("20003", "10001");
        // The 6 skips the length of "pqimg(". The URL ends at the first ")" after it.
        String url = sent.substring(sent.indexOf("pqimg(") + 6, sent.indexOf(")", sent.indexOf("pqimg(")));
        // The picture was uploaded under a path that holds the sender's ID, and fetching it
        // returns a non-empty body.
        assertTrue(url, url.startsWith(server.baseUrl() + "cos/psim-chat/chat/10001/"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getInputStream().readAllBytes().length > 0);
    }

    @Test
    public void conversationListOpensTheChatWithTheTappedUser() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        open(host);
        // Switches the fragment to its conversation list, which holds two conversations.
        host.findViewById(R.id.tv_back_to_conversation).performClick();
        RecyclerView list = host.findViewById(R.id.rv_conversation);
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A fixed-size layout makes the RecyclerView create the child rows that the search below
        // reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApi.texts(list.getChildAt(i)).contains("主播阿杰")) row = list.getChildAt(i);
        }
        // Opening a chat from the list keeps the back-to-list button shown and clears that
        // conversation's unread count.
        row.findViewById(R.id.v_item).performClick();
        RecyclerView messages = host.findViewById(R.id.chat_message_layout);
        TestApi.waitFor(() -> TestApi.texts(messages).contains("晚上8点，记得来哦"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_back_to_conversation).getVisibility());
        assertEquals(0, ChatTest.conversation("10001", "20001").getUnreadCount());
    }

    @Test
    public void deleteRemovesTheTappedConversationThoughTheListChangedMeanwhile() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        PSimPrivateChatFragment fragment = open(host);
        host.findViewById(R.id.tv_back_to_conversation).performClick();
        RecyclerView list = host.findViewById(R.id.rv_conversation);
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row 1 is 20001's conversation.
        assertTrue(TestApi.texts(list.getChildAt(1)).contains("主播阿杰"));
        // Opens the delete dialog for that row. The message from 10002 then adds a third
        // conversation before the confirm.
        ConversationListTest.clickText(list.getChildAt(1), "删除");
        V2TIMStandIn.deliverTextFromPeer("10002", "10001", "在吗");
        TestApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        PSimDelConvDialog dialog = (PSimDelConvDialog) fragment.getChildFragmentManager().findFragmentByTag("1111");
        // Confirming still deletes 20001's conversation, not whatever now sits at the tapped
        // position. Two conversations remain, the administrator one among them.
        dialog.getView().findViewById(R.id.tv_del_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, ChatTest.conversation("10001", "20001"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(ChatTest.conversation("10001", "administrator") != null);
        // Destroys the host explicitly, since this test built it through a controller.
        controller.destroy();
    }
}
