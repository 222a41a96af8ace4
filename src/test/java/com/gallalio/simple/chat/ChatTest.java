/*
 * Robolectric tests for the one-to-one chat screen and the chat partner's profile, run against the
 * server from TestApi.start and the IM conversations read through V2TIMStandIn. Each test logs in
 * by phone and opens PSimChatActivity the way the app opens it. It then clicks views and checks
 * the screen text and the conversation state on both sides. Results that arrive asynchronously are
 * awaited with TestApi.waitFor. Synchronous clicks are followed by ShadowLooper.idleMainLooper so
 * that posted main-thread work runs before the asserts. The static conversation and lastText
 * helpers are package-visible and are reused by PrivateChatTest.
 */
package com.gallalio.simple.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimChatUserActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tx.im.component.RemarkDialog;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J10 the one-to-one chat and J11 the chat partner's profile. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Started in every setUp and stopped in every tearDown; tests also hand it to TestApi.login.
     */
    private ApiStandIn server;
    /**
     * The Robolectric application; the chat is started on it, so its shadow is where the started
     * intent is recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped after every test.
        server.stop();
    }

    /** Logs in (app and IM, as after a phone login) and opens the chat as the app opens it. */
    private PSimChatActivity openChat(String phone, String peer, String name) {
        TestApi.login(server, phone);
        // Under Robolectric this only records the start intent. The next line takes that intent
        // from the queue, and buildActivity(...).setup() drives the activity through its lifecycle
        // to resumed with the extras the app put in.
        PsimUserInstance.getInstance().startChatActivity(app, peer, name, PSimChatActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PSimChatActivity.class, intent).setup().get();
    }

    /**
     * Flattens every text in the message list into one string, used both for substring checks and
     * as the assertion message.
     */
    private static String screen(PSimChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        return TestApi.texts(list).toString();
    }

    /**
     * Scans owner's conversations for the one whose user ID is peer, and returns null when there
     * is none.
     */
    static V2TIMConversation conversation(String owner, String peer) {
        for (V2TIMConversation c : V2TIMStandIn.conversationsOf(owner)) {
            if (peer.equals(c.getUserID())) return c;
        }
        return null;
    }

    /**
     * Only for a conversation whose last message carries a custom element; the bytes are decoded
     * as UTF-8. PrivateChatTest.lastCustom checks for that element before calling this.
     */
    static String lastText(V2TIMConversation c) {
        return new String(c.getLastMessage().getCustomElem().getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void chatShowsHistorySendsHelloAndTakesTheReply() {
        // This phone's user is 10001, as the conversation lookups below show; the chat is with
        // 20001.
        PSimChatActivity chat = openChat("13800000001", "20001", "主播阿杰");
        // Waiting for the newest seeded message means the history has loaded; an older seeded
        // message must then be on screen too.
        TestApi.waitFor(() -> screen(chat).contains("晚上8点，记得来哦"));
        assertTrue(screen(chat), screen(chat).contains("你好，欢迎来看直播，有问题随时私信我"));
        assertEquals("主播阿杰", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        // Index 0 of the relative drawables is the start drawable, so a non-null value means the
        // online dot is drawn beside the name.
        assertNotNull("online dot", ((TextView) chat.findViewById(R.id.tv_name)).getCompoundDrawablesRelative()[0]);
        // Opening the chat clears the unread count on 10001's side.
        assertEquals(0, conversation("10001", "20001").getUnreadCount());

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("hello");
        chat.findViewById(R.id.tv_chat_send).performClick();
        TestApi.waitFor(() -> screen(chat).contains("hello"));
        // A successful send clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
        // On the peer's side the message counts as unread. It arrives as custom JSON with action
        // C2CRoomMessage, the text and the sender ID, not as a plain text element.
        V2TIMConversation theirs = conversation("20001", "10001");
        assertEquals(1, theirs.getUnreadCount());
        String json = lastText(theirs);
        assertTrue(json, json.contains("\"action\":\"C2CRoomMessage\"") && json.contains("\"message\":\"hello\"")
                && json.contains("\"id\":\"10001\""));

        // Once 20001 reads the chat, 已读 appears on screen. A reply delivered while the chat is
        // open is shown and leaves 10001's unread count at 0.
        V2TIMStandIn.readAsPeer("20001", "10001");
        TestApi.waitFor(() -> screen(chat).contains("已读"));
        V2TIMStandIn.deliverTextFromPeer("20001", "10001", "收到");
        TestApi.waitFor(() -> screen(chat).contains("收到"));
        assertEquals("read while the chat is open", 0, conversation("10001", "20001").getUnreadCount());
    }

    @Test
    public void emptyTextIsNotSent() {
        PSimChatActivity chat = openChat("13800000001", "20001", "主播阿杰");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        // Input of blanks only sends nothing. The peer's last message is still the seeded text
        // element; a send would have made it a custom message.
        assertEquals("晚上8点，记得来哦", conversation("20001", "10001").getLastMessage().getTextElem().getText());
    }

    @Test
    public void voiceMessageShowsItsLengthAndIsMarkedListenedOnTap() throws Exception {
        File voice = new File(app.getCacheDir(), "voice.m4a");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // The 3-byte file and duration 5 are delivered before the chat opens, so the voice message
        // arrives with the history and is shown as 5".
        V2TIMStandIn.deliverFromPeer("20001", "10001", V2TIMManager.getMessageManager().createSoundMessage(voice.getPath(), 5));
        PSimChatActivity chat = openChat("13800000001", "20001", "主播阿杰");
        TestApi.waitFor(() -> screen(chat).contains("5\""));
        // Walks up from the duration text to the msg_content_fl bubble, then on up to the row,
        // which is a direct child of the RecyclerView. The unread mark is looked up inside that
        // row.
        View bubble = chat.findViewById(R.id.audio_time_tv);
        while (bubble.getId() != R.id.msg_content_fl) bubble = (View) bubble.getParent();
        View row = bubble;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View unread = row.findViewById(R.id.audio_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // Tapping the bubble hides the row's unread mark.
        bubble.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void headerMenuMutesAndReports() {
        PSimChatActivity chat = openChat("13800000001", "20001", "主播阿杰");
        TextView opt = chat.findViewById(R.id.tv_msg_opt);
        // iv_more shows the v_menu_pop menu; for this user the menu item reads 投诉, while the admin
        // test below sees 备注.
        chat.findViewById(R.id.iv_more).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.v_menu_pop).getVisibility());
        assertEquals("投诉", ((TextView) chat.findViewById(R.id.tv_menu)).getText().toString());
        // Each click of tv_msg_opt flips the label and the conversation's receive option: the
        // first click gives 2, the second gives 0 again.
        opt.performClick();
        assertEquals("取消免打扰", opt.getText().toString());
        assertEquals(2, conversation("10001", "20001").getRecvOpt());
        opt.performClick();
        assertEquals("免打扰", opt.getText().toString());
        assertEquals(0, conversation("10001", "20001").getRecvOpt());

        // The menu item opens PSimWebShopActivity with a jump_url that ends in the complaint path.
        chat.findViewById(R.id.tv_menu).performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(PSimWebShopActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("jump_url").endsWith("/mobile/c2c-feedback/complain"));
    }

    @Test
    public void adminSavesARemarkOnTheProfileAndTheChatHeaderShowsIt() {
        // 10001 sends to 20003 before anyone logs in, so the message is already in the history
        // when the chat opens.
        V2TIMStandIn.deliverTextFromPeer("10001", "20003", "老师好");
        // This phone's user is 20003, as the lookup conversation("20003", "10001") at the end
        // shows.
        PSimChatActivity chat = openChat("13900000003", "10001", "Tester");
        TestApi.waitFor(() -> screen(chat).contains("老师好"));
        assertEquals("备注", ((TextView) chat.findViewById(R.id.tv_menu)).getText().toString());
        // Tapping the partner's avatar starts the profile with fromChat set to true.
        chat.findViewById(R.id.left_user_icon_view).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(PSimChatUserActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("fromChat", false));

        PSimChatUserActivity profile = Robolectric.buildActivity(PSimChatUserActivity.class, intent).setup().get();
        // Captured once; the later remark asserts read this same view.
        TextView name = profile.findViewById(R.id.tv_name);
        // The registration date shows only after the profile data has come back from the server.
        TestApi.waitFor(() -> "2024-05-01 10:00:00".equals(((TextView) profile.findViewById(R.id.tv_regis_date)).getText().toString()));
        assertEquals("10001", ((TextView) profile.findViewById(R.id.tv_id)).getText().toString());

        profile.findViewById(R.id.tv_remark).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found by its tag only after the looper has idled, because the show is
        // committed on the main looper.
        RemarkDialog dialog = (RemarkDialog) profile.getSupportFragmentManager().findFragmentByTag("RemarkDialog");
        ((EditText) dialog.getView().findViewById(R.id.et_remark)).setText("老客户");
        dialog.getView().findViewById(R.id.tv_remark_save).performClick();
        ShadowLooper.idleMainLooper();
        // Saving the remark updates four places: the profile name, the delete button's visibility,
        // the header of the still-open chat, and the conversation's show name.
        assertEquals("老客户", name.getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_delete_mark).getVisibility());
        assertEquals("老客户", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("老客户", conversation("20003", "10001").getShowName());

        // Deleting the remark brings back the name the chat was opened with, both in the profile
        // and in the chat header.
        profile.findViewById(R.id.tv_delete_mark).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Tester", name.getText().toString());
        assertEquals("Tester", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());

        profile.findViewById(R.id.tv_copy).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the profile's user ID on the clipboard.
        assertEquals("10001", cm.getText().toString());
        profile.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
        // Since the profile came from a chat, send only finishes it and starts no new activity.
        assertTrue("back to the chat it came from", profile.isFinishing());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    /** Adds a message to the chat's list and binds it into holder, as a recycled row is bound. */
    private static void bind(PsimMessageListAdapter adapter, RecyclerView.ViewHolder holder, V2TIMMessage message) {
        adapter.add(PsimMessageInfo.from(message));
        // Called right after add, so getData().size() is the position of the message just added;
        // each call rebinds the same holder, the way a recycled row is rebound.
        adapter.bindViewHolder(holder, adapter.getData().size());
    }

    private static V2TIMMessage custom(String action, String text) {
        // The text is spliced in raw, so it must hold no quote or backslash or the JSON breaks.
        String json = "{\"action\":\"" + action + "\",\"data\":{\"chat\":{\"message\":\"" + text + "\"}}}";
        return V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void recycledRowsShowAndActOnTheirOwnMessage() {
        PSimChatActivity chat = openChat("13800000001", "20001", "主播阿杰");
        // Seeing 已读 means the history, including the read message searched for below, is bound.
        TestApi.waitFor(() -> screen(chat).contains("已读"));
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        PsimMessageListAdapter adapter = (PsimMessageListAdapter) list.getAdapter();
        List<PsimMessageInfo> pressed = new ArrayList<>();
        // Records long presses so the test can check that a row no longer showing a picture does
        // not report one.
        adapter.setOnItemClickListener(new PsimMessageLayout.OnItemClickListener() {
            public void onMessageLongClick(int position, View v, PsimMessageInfo msg) {
                pressed.add(msg);
            }

            public void onUserIconClick(int position, View v, PsimMessageInfo msg) {
            }
        });
        // a read message's row, then a message still sending
        int read = 1;
        while (!"好的，今晚几点开播？".equals(adapter.getItem(read).getExtra())) read++;
        // The loop above starts at position 1 and stops at the read message with that text. Its
        // row is bound into a fresh type-0 holder and then rebound to a message still sending,
        // whose read mark must be hidden and not left over.
        RecyclerView.ViewHolder text = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(text, read);
        bind(adapter, text, V2TIMManager.getMessageManager().createTextMessage("还在发送"));
        assertEquals(View.GONE, text.itemView.findViewById(R.id.is_read_tv).getVisibility());

        String url = server.baseUrl() + "img/goal.png";
        // A single custom-type holder is rebound to a series of messages.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, PsimMessageInfo.MSG_TYPE_CUSTOM);
        View frame = row.itemView.findViewById(R.id.v_img_item);
        bind(adapter, row, custom("C2CRoomMessage", "pqimg(" + url + ")"));
        bind(adapter, row, custom("C2CRoomMessage", "你好"));
        // After a picture message, the same row rebound to plain text must not report a long press
        // from the picture frame.
        frame.performLongClick();
        assertTrue(pressed.isEmpty());
        bind(adapter, row, custom("C2CRoomMessage", "pqimg(" + url + ")"));
        bind(adapter, row, custom("Unknown", ""));
        // For an unknown action the row hides the image and shows the fallback text.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.content_image_iv).getVisibility());
        assertTrue(TestApi.texts(row.itemView).contains("[不支持的自定义消息]"));
        // an inline picture, then a picture alone, which opens the viewer
        bind(adapter, row, custom("C2CRoomMessage", "看pqimg(" + url + ")"));
        bind(adapter, row, custom("C2CRoomMessage", "pqimg(" + url + ")"));
        frame.performClick();
        // getNextStartedActivity removes each intent it returns, so polling skips any other starts
        // until the viewer shows up.
        TestApi.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && PsimPhotoViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
