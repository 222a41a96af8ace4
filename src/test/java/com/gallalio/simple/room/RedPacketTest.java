package com.gallalio.simple.room;

import static com.gallalio.simple.room.RoomTestUser.count;
import static com.gallalio.simple.TestApi.login;
import static com.gallalio.simple.room.RoomTestUser.openLive;
import static com.gallalio.simple.room.RoomTestUser.row;
import static com.gallalio.simple.room.RoomTestUser.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.PSimRedpacketDialog;
import com.gallalio.simple.dialog.PSimSendRedpDialog;
import com.gallalio.simple.model.PSimPlayerModel;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.act.PSimRedpRecordActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

import static org.robolectric.Shadows.shadowOf;

/** J6: red packets sent in a room, drawn by others, the histories; and the packet rules. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private ApiStandIn server;
    private final PSimPlayerModel model = new PSimPlayerModel();

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PSimRedpacketDialog packets(PSimPlayerActivity room) {
        PSimRedpacketDialog d = (PSimRedpacketDialog) room.getSupportFragmentManager().findFragmentByTag("redpacket");
        return d == null || d.getView() == null ? null : d;
    }

    private static PSimSendRedpDialog sender(PSimPlayerActivity room) {
        PSimSendRedpDialog d = (PSimSendRedpDialog) room.getSupportFragmentManager().findFragmentByTag("sendRedp");
        return d == null || d.getView() == null ? null : d;
    }

    private static PSimRedpRecordActivity records(PSimPlayerActivity room) {
        packets(room).requireView().findViewById(R.id.tv_record).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(PSimRedpRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PSimRedpRecordActivity.class, intent).setup().get();
    }

    @Test
    public void packetSentByOneIsDrawnByAnotherAndBothHistoriesShowIt() {
        login(server, "13800000001");
        PSimPlayerActivity room = openLive("501");
        room.findViewById(R.id.tv_redpacket).performClick();
        TestApi.waitFor(() -> packets(room) != null);
        packets(room).requireView().findViewById(R.id.tv_send_redp).performClick();
        TestApi.waitFor(() -> sender(room) != null && count(sender(room).requireView().findViewById(R.id.rv_gold)) == 2);
        sender(room).requireView().findViewById(R.id.tv_send_packet).performClick();
        TestApi.waitFor(() -> "红包已发出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("70", PsimUserInstance.getInstance().getUserinfo().getGold());
        RecyclerView feed = room.findViewById(R.id.rv_chat);
        TestApi.waitFor(() -> rows(feed).stream().anyMatch(r -> r.contains("Tester 发了一个红包")));
        PSimRedpRecordActivity sent = records(room);
        TestApi.waitFor(() -> sent.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        sent.findViewById(R.id.rb_send).performClick();
        RecyclerView sentRows = sent.findViewById(R.id.rv_record);
        TestApi.waitFor(() -> count(sentRows) == 1);
        assertTrue(rows(sentRows).get(0).contains("金币红包") && rows(sentRows).get(0).contains("-50"));

        login(server, "13800000002");
        PSimPlayerActivity other = openLive("501");
        other.findViewById(R.id.tv_redpacket).performClick();
        TestApi.waitFor(() -> packets(other) != null && count(packets(other).requireView().findViewById(R.id.rv_packets)) == 1);
        RecyclerView list = packets(other).requireView().findViewById(R.id.rv_packets);
        assertTrue(rows(list).get(0).startsWith("Tester"));
        row(list, 0).performClick();
        TextView result = packets(other).requireView().findViewById(R.id.tv_result);
        TestApi.waitFor(() -> "抢到10金币".equals(result.getText().toString()));
        assertEquals("40", PsimUserInstance.getInstance().getUserinfo().getGold());
        RecyclerView winners = packets(other).requireView().findViewById(R.id.rv_winners);
        TestApi.waitFor(() -> count(winners) == 1);
        assertTrue(rows(winners).get(0).contains("球迷小王") && rows(winners).get(0).contains("10金币"));
        PSimRedpRecordActivity drawn = records(other);
        RecyclerView drawnRows = drawn.findViewById(R.id.rv_record);
        TestApi.waitFor(() -> count(drawnRows) == 1);
        assertTrue(rows(drawnRows).get(0).contains("+10") && rows(drawnRows).get(0).contains("来自Tester"));
    }

    private String send(String lmId, String anchorId, String liveId, String onlyAttent) {
        PSimBaseResponse<PSimSendRedpResult> res = model.sendPackage(new FormBody.Builder().add("lm_id", lmId)
                .add("anchorid", anchorId).add("liveid", liveId).add("only_room", "1").add("only_attent", onlyAttent).build()).blockingFirst();
        return res.isSuccess() ? res.getData().getOrderid() : res.getMsg();
    }

    private PSimBaseResponse<PSimRedPacketResult> draw(String phone, String orderId) {
        login(server, phone);
        return model.drawPackage(new FormBody.Builder().add("orderid", orderId).build()).blockingFirst();
    }

    @Test
    public void packetIsDrawnOncePerUserUntilItsSharesRunOut() {
        login(server, "13800000001");
        String order = send("g1", "20001", "501", "0");
        for (String phone : new String[]{"13800000002", "13800000003", "13900000001", "13900000002", "13900000003"}) {
            assertEquals(phone, 10, draw(phone, order).getData().getGold_amount());
        }
        assertEquals("您已经领取过该红包", draw("13800000002", order).getMsg());
        assertEquals("红包已被领完", draw("13800000001", order).getMsg());
        assertEquals(5, model.packageWinnerList(new FormBody.Builder().add("orderid", order).add("page", "1").build())
                .blockingFirst().getData().getTotal());
        assertTrue(model.availablePackage(new FormBody.Builder().add("anchorid", "20001").build()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void packetRefusedWhenCoinsAreShortAndFollowersOnlyPacketsToOthers() {
        login(server, "13800000003");
        assertEquals("金币不足，当前金币0", send("g1", "20001", "501", "0"));
        login(server, "13800000001");
        assertEquals("金币不足，当前金币120", send("g2", "20002", "502", "0"));
        String order = send("p1", "20002", "502", "1");
        assertEquals("该红包仅限关注主播的用户领取", draw("13800000001", order).getMsg());
        PSimRedPacketResult gift = draw("13800000002", order).getData();
        assertEquals("gift", gift.getCategory());
        assertEquals("鲜花", gift.getTitle());
        assertEquals("30", gift.getGold());
    }
}
