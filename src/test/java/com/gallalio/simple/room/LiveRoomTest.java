/*
 * Drives the live room end to end against the test server: a logged-in user opens a live from the
 * home feed. The tests check the room info, the player, the chat feed, sending lines and gifts,
 * and the plan and source lists. They also cover the private chat with the room's operator, a gift
 * refused for lack of coins, and a send made after the session was replaced. Asynchronous work is
 * awaited with TestApi.waitFor on visible state. The last test binds the chat feed adapter
 * directly to check that a reused row shows and acts on the line it is bound to now.
 */
package com.gallalio.simple.room;

import static com.gallalio.simple.room.RoomTestUser.count;
import static com.gallalio.simple.TestApi.login;
import static com.gallalio.simple.room.RoomTestUser.openLive;
import static com.gallalio.simple.room.RoomTestUser.row;
import static com.gallalio.simple.room.RoomTestUser.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.PSimGiftDialog;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.ui.adapter.PSimRSchemeExpertPlanAdapter;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimChatListAdapter;
import com.google.gson.Gson;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.player.PsimPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import static org.robolectric.Shadows.shadowOf;

/** J5: the live room from the home feed: info, player, chat feed, chat lines, gifts, plans, sources. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private ApiStandIn server;

    @Before
    public void setUp() {
        // Each test gets its own server, which tearDown stops.
        server = TestApi.start();
        TestApi.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(PSimPlayerActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    @Test
    public void liveRoomShowsInfoAndFeedAndSendsLinesAndGifts() {
        login(server, "13800000001");
        // The login comes first so the room loads as that user; the room is opened with the same
        // extra the home feed uses.
        PSimPlayerActivity room = openLive("501");
        RecyclerView feed = room.findViewById(R.id.rv_chat);
        // The wait covers both the anchor name and the first two feed rows, because both fill in
        // asynchronously.
        TestApi.waitFor(() -> "主播阿杰".equals(text(room, R.id.tv_anchor_name)) && rows(feed).size() == 2);
        assertEquals("已关注", text(room, R.id.tv_follow));
        PsimPlayerView player = room.findViewById(R.id.superPlayerView);
        // Only the stream URL's suffix is checked, because its host is the test server's address.
        assertTrue(player.isPlaying() && player.getUrl().endsWith("/stream/501.m3u8"));
        // the user's own greeting, then the room notice as the last row
        assertTrue(rows(feed).get(0).contains("Tester：进入了直播间"));
        assertEquals("欢迎来到直播间，请文明发言，理性观赛。", rows(feed).get(1));

        ((EditText) room.findViewById(R.id.et_chat)).setText("阿森纳加油");
        room.findViewById(R.id.tv_send).performClick();
        // New lines go in before the notice. After sending, the feed has three rows: the user's
        // line is at index 1 and the notice stays last.
        TestApi.waitFor(() -> rows(feed).size() == 3);
        assertTrue(rows(feed).get(1).contains("Tester：阿森纳加油"));
        // A successful send clears the input.
        assertEquals("", ((EditText) room.findViewById(R.id.et_chat)).getText().toString());

        // another member's line reaches the feed through the room's IM group
        String json = "{\"action\":\"RoomMessage\",\"data\":{\"liveid\":\"501\",\"chat\":{\"message\":\"好球\","
                + "\"sender\":{\"id\":\"10002\",\"nick_name\":\"球迷小王\",\"user_level\":1}}}}";
        // The custom message's JSON names live 501 and is delivered to group 501 as if from peer
        // 10002. It becomes row 2 of 4, again ahead of the notice.
        V2TIMStandIn.deliverToGroupFromPeer("10002", "501",
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
        TestApi.waitFor(() -> rows(feed).size() == 4);
        assertTrue(rows(feed).get(2).contains("球迷小王：好球"));

        // a gift of 50 coins: the coins go down, the feed shows it
        sendGift(room, 2);
        TestApi.waitFor(() -> rows(feed).size() == 5);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // The user starts with 120 coins, so the 50-coin gift leaves 70. The gift line is row 3 of
        // 5, before the notice.
        assertEquals("70", PsimUserInstance.getInstance().getUserinfo().getGold());
        assertTrue(rows(feed).get(3).contains("Tester 送给了主播 奖杯x1"));

        // the expert plans and the other lives of the room's match
        room.findViewById(R.id.rb_plan).performClick();
        RecyclerView plans = room.findViewById(R.id.rv_plan);
        // On the plan tab the chat input area is hidden, and one plan and one source are listed
        // for the room's match.
        TestApi.waitFor(() -> count(plans) == 1);
        assertTrue(rows(plans).get(0).contains("阿森纳让球胜"));
        assertEquals(View.GONE, room.findViewById(R.id.ll_chat).getVisibility());
        assertEquals(1, count(room.findViewById(R.id.rv_source)));

        // a plan row bound again to a plan without predictions shows no match
        PSimRSchemeExpertPlanAdapter planAdapter = (PSimRSchemeExpertPlanAdapter) plans.getAdapter();
        // The adapter is driven by hand, outside the list, so one holder can be bound twice to
        // position 0.
        BaseViewHolder planRow = planAdapter.onCreateViewHolder(plans, 0);
        planAdapter.onBindViewHolder(planRow, 0);
        // Clearing the predictions of the same item and binding again must empty the time and
        // title that the first bind filled in.
        planAdapter.getData().get(0).setPredictions(null);
        planAdapter.onBindViewHolder(planRow, 0);
        assertEquals("", ((TextView) planRow.getView(R.id.tv_time)).getText().toString());
        assertEquals("", ((TextView) planRow.getView(R.id.tv_content_title)).getText().toString());
    }

    /** The logged-in user's IM friends (the IM stand-in answers at once on the main thread). */
    private static List<String> friends() {
        List<String> out = new ArrayList<>();
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                for (V2TIMFriendInfo f : list) out.add(f.getUserID());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // The list holds friends only if the callback has run before this return.
        return out;
    }

    /** Opens the gift panel, picks the gift at position and sends it. */
    private static void sendGift(PSimPlayerActivity room, int position) {
        room.findViewById(R.id.tv_gift).performClick();
        // The dialog counts as open only once its view exists, and the panel must offer four gifts
        // before a row is picked.
        TestApi.waitFor(() -> gifts(room) != null && count(gifts(room).requireView().findViewById(R.id.rv_gift)) == 4);
        // Tapping a row selects that gift, and the send button then sends the selected one.
        row(gifts(room).requireView().findViewById(R.id.rv_gift), position).performClick();
        gifts(room).requireView().findViewById(R.id.tv_send_gift).performClick();
    }

    private static PSimGiftDialog gifts(PSimPlayerActivity room) {
        PSimGiftDialog dialog = (PSimGiftDialog) room.getSupportFragmentManager().findFragmentByTag("gift");
        // This returns null until the dialog is added under the tag gift and its view is created,
        // so waitFor can poll it.
        return dialog == null || dialog.getView() == null ? null : dialog;
    }

    @Test
    public void privateChatWithOperatorGiftRefusedWhenShortAndLoginAskedWhenSessionEnded() {
        login(server, "13800000003");
        PSimPlayerActivity room = openLive("502");
        TestApi.waitFor(() -> "篮球小美".equals(text(room, R.id.tv_anchor_name)));
        // This user does not follow the anchor at first, and one tap on follow flips the label.
        assertEquals("关注", text(room, R.id.tv_follow));
        room.findViewById(R.id.tv_follow).performClick();
        TestApi.waitFor(() -> "已关注".equals(text(room, R.id.tv_follow)));

        // the private chat with the room's operator, who becomes an IM friend
        assertFalse(friends().contains("20003"));
        room.findViewById(R.id.rb_private).performClick();
        View chatLayout = room.findViewById(R.id.fl_private_chat).findViewById(R.id.chat_layout);
        TestApi.waitFor(() -> chatLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.fl_private_chat).getVisibility());
        // friends() is polled because the operator becomes a friend only after the private chat
        // opens.
        TestApi.waitFor(() -> friends().contains("20003"));

        room.findViewById(R.id.rb_chat).performClick();
        sendGift(room, 0);
        // With zero coins the send is refused by a toast that quotes the balance, and the balance
        // stays 0.
        TestApi.waitFor(() -> "金币不足，当前金币0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", PsimUserInstance.getInstance().getUserinfo().getGold());

        // the session ended elsewhere (a new login): the gift's answer sends the user to the login
        PSimLoginModel model = new PSimLoginModel();
        // Requesting a code and logging in again for the same phone through the model replaces the
        // session the room holds. server.lastCodeFor supplies the code just issued.
        model.getCode(new FormBody.Builder().add("phone", "13800000003").add("sms_type", "1").build()).blockingFirst();
        model.userLogin(new FormBody.Builder().add("mobile", "13800000003")
                .add("code", server.lastCodeFor("13800000003")).build()).blockingFirst();
        // The gift dialog is still showing from the refused gift, so its send button is tapped
        // again. The answer must finish the room, reset the user id to 0 and start the phone login
        // screen.
        gifts(room).requireView().findViewById(R.id.tv_send_gift).performClick();
        TestApi.waitFor(room::isFinishing);
        assertEquals("0", PsimUserInstance.getInstance().getUserinfo().getId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PSimPhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Waits until the picture viewer is started (from a download thread). */
    static void waitForViewer() {
        // Each poll takes one intent off the application's queue until one targets the photo
        // viewer, so intents for other screens are consumed on the way.
        TestApi.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && PsimPhotoViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void recycledFeedRowsShowAndActOnTheirOwnLine() {
        login(server, "13800000001");
        Context app = RuntimeEnvironment.getApplication();
        // A picture sits inside a line as pqimg(url), pointing at an image on the test server.
        String img = "pqimg(" + server.baseUrl() + "img/goal.png)";
        List<PSimCustomMessage> lines = new ArrayList<>();
        // Gson parses these single-quoted JSON strings. In order they are a chat line from 10002,
        // a line without a sender, a gift line, text with a picture, a picture alone, and an empty
        // message.
        for (String json : new String[]{
                "{action:'RoomMessage',data:{chat:{message:'好球',sender:{id:'10002',nick_name:'球迷小王',user_level:5,is_anchor_admin:'1'}}}}",
                "{action:'RoomMessage',data:{chat:{message:'来了',nick_name:'游客'}}}",
                "{action:'GiftAnimation',data:{gift:{title:'奖杯',count:1}}}",
                "{action:'RoomMessage',data:{chat:{message:'看" + img + "',sender:{id:'10002'}}}}",
                "{action:'RoomMessage',data:{chat:{message:'" + img + "',sender:{id:'10002'}}}}", "{}"}) {
            lines.add(new Gson().fromJson(json, PSimCustomMessage.class));
        }
        // The adapter is told the current user is 10001, named Tester. A tap on a line hands the
        // sender's id to the listener.
        PSimChatListAdapter feed = new PSimChatListAdapter(lines, "10001", "Tester", app);
        List<String> chats = new ArrayList<>();
        feed.setOnIClickListener(chats::add);
        // RecyclerView.Adapter's createViewHolder and bindViewHolder run the adapter's own create
        // and bind, so one holder can be rebound to several lines as a recycled row would be.
        RecyclerView.Adapter adapter = feed;
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.message_tv).performClick();
        assertEquals(List.of("10002"), chats);
        // a line without a sender; a gift line after a chat line
        adapter.bindViewHolder(row, 1);
        // The row's texts are compared with ideographic spaces removed.
        assertEquals("[游客：来了]", TestApi.texts(row.itemView).toString().replace("　", ""));
        adapter.bindViewHolder(row, 0);
        // The holder is bound to the chat line and then to the gift line. The tap after that adds
        // nothing, so chats still holds one id.
        adapter.bindViewHolder(row, 2);
        row.itemView.findViewById(R.id.message_tv).performClick();
        assertEquals(1, chats.size());
        // a picture alone, then a line with a picture in another row: the first still opens the viewer
        adapter.bindViewHolder(row, 4);
        // A second holder is bound to the text-with-picture line. Tapping the first row's picture
        // must still start the viewer.
        adapter.bindViewHolder(adapter.createViewHolder(new FrameLayout(app), 0), 3);
        row.itemView.findViewById(R.id.v_img_item).performClick();
        waitForViewer();
    }
}
