/*
 * Follows a red packet from sending to drawing across two users in live room 501. It then checks
 * that reused rows of the packet list and the winner list clear what they showed before. The first
 * user sends a 50-coin packet and sees it in the feed and in the sent history. The second user,
 * logged in afterwards, draws 10 coins from it and sees it in the drawn history. Dialogs are found
 * by fragment tag and treated as absent until their view exists.
 */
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.model.PSimUser;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.PSimRedpacketDialog;
import com.gallalio.simple.dialog.PSimSendRedpDialog;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.act.PSimRedpRecordActivity;
import com.gallalio.simple.ui.adapter.PSimMyRedpacketAdapter;
import com.gallalio.simple.ui.adapter.PSimRedpRecordAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** J6: red packets sent in a room, drawn by others, and the histories. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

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

    private static PSimRedpacketDialog packets(PSimPlayerActivity room) {
        // This returns null until the dialog is under the tag redpacket with its view created, so
        // waitFor can poll it; sender below works the same way.
        PSimRedpacketDialog d = (PSimRedpacketDialog) room.getSupportFragmentManager().findFragmentByTag("redpacket");
        return d == null || d.getView() == null ? null : d;
    }

    private static PSimSendRedpDialog sender(PSimPlayerActivity room) {
        PSimSendRedpDialog d = (PSimSendRedpDialog) room.getSupportFragmentManager().findFragmentByTag("sendRedp");
        return d == null || d.getView() == null ? null : d;
    }

    private static PSimRedpRecordActivity records(PSimPlayerActivity room) {
        // The packet dialog must already be showing. Robolectric only records started activities,
        // so the record screen is built and set up here from the intent that was asked for.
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
        // The send button opens a second dialog, whose amount list must offer two choices before
        // anything is sent.
        packets(room).requireView().findViewById(R.id.tv_send_redp).performClick();
        TestApi.waitFor(() -> sender(room) != null && count(sender(room).requireView().findViewById(R.id.rv_gold)) == 2);
        // Sending the default choice costs 50 of the 120 coins, leaving 70, and posts a line to
        // the room feed.
        sender(room).requireView().findViewById(R.id.tv_send_packet).performClick();
        TestApi.waitFor(() -> "红包已发出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("70", PsimUserInstance.getInstance().getUserinfo().getGold());
        RecyclerView feed = room.findViewById(R.id.rv_chat);
        TestApi.waitFor(() -> rows(feed).stream().anyMatch(r -> r.contains("Tester 发了一个红包")));
        PSimRedpRecordActivity sent = records(room);
        // The record screen opens on a tab that is empty for this user. The send tab lists the one
        // packet at minus 50.
        TestApi.waitFor(() -> sent.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        sent.findViewById(R.id.rb_send).performClick();
        RecyclerView sentRows = sent.findViewById(R.id.rv_record);
        TestApi.waitFor(() -> count(sentRows) == 1);
        assertTrue(rows(sentRows).get(0).contains("金币红包") && rows(sentRows).get(0).contains("-50"));

        // Logging in as 13800000002 switches the current user, who then opens the same room in a
        // new activity.
        login(server, "13800000002");
        PSimPlayerActivity other = openLive("501");
        other.findViewById(R.id.tv_redpacket).performClick();
        TestApi.waitFor(() -> packets(other) != null && count(packets(other).requireView().findViewById(R.id.rv_packets)) == 1);
        RecyclerView list = packets(other).requireView().findViewById(R.id.rv_packets);
        assertTrue(rows(list).get(0).startsWith("Tester"));
        row(list, 0).performClick();
        TextView result = packets(other).requireView().findViewById(R.id.tv_result);
        // Drawing gives 10 coins, which takes this user from 30 to 40, and lists them under their
        // nickname as the one winner.
        TestApi.waitFor(() -> "抢到10金币".equals(result.getText().toString()));
        assertEquals("40", PsimUserInstance.getInstance().getUserinfo().getGold());
        RecyclerView winners = packets(other).requireView().findViewById(R.id.rv_winners);
        TestApi.waitFor(() -> count(winners) == 1);
        assertTrue(rows(winners).get(0).contains("球迷小王") && rows(winners).get(0).contains("10金币"));
        PSimRedpRecordActivity drawn = records(other);
        RecyclerView drawnRows = drawn.findViewById(R.id.rv_record);
        TestApi.waitFor(() -> count(drawnRows) == 1);
        // The drawn history shows plus 10, with Tester as the sender.
        assertTrue(rows(drawnRows).get(0).contains("+10") && rows(drawnRows).get(0).contains("来自Tester"));
    }

    private static PSimRedPacketMsg packet(long created) {
        // The packet is created at the given Unix second, lasts 60 seconds and has an empty
        // PSimUser as sender.
        PSimRedPacketMsg p = new PSimRedPacketMsg();
        p.setSender(new PSimUser());
        p.setCreate_time_stamp(created);
        p.setDuration_seconds(60);
        return p;
    }

    private static PSimRedPacketRecord winner(String category) {
        // A winner record of 10 coins, whose category decides whether the amount shows.
        PSimRedPacketRecord r = new PSimRedPacketRecord();
        r.setCategory(category);
        r.setGold_amount(10);
        return r;
    }

    @Test
    public void aReusedRowShowsNothingOfTheRowBefore() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // packet(now) still has 60 seconds to run, while packet(now - 120) ended 60 seconds ago.
        long now = System.currentTimeMillis() / 1000;
        PSimMyRedpacketAdapter packets = new PSimMyRedpacketAdapter(Arrays.asList(packet(now), packet(now - 120)));
        packets.setOnFinishListener(() -> { });
        PSimMyRedpacketAdapter.ViewHolder row = packets.createViewHolder(parent, 0);
        packets.bindViewHolder(row, 0);
        // Running the pending main-thread work fills in the running packet's time text.
        ShadowLooper.idleMainLooper();
        assertTrue(row.tv_time.getText().length() > 0);
        // Rebinding the same holder to the ended packet must clear the time that the running one
        // left.
        packets.bindViewHolder(row, 1);
        assertEquals("", row.tv_time.getText().toString());
        // This stops the timers the adapter started for bound rows.
        packets.cancelAllTimers();

        PSimRedpRecordAdapter winners = new PSimRedpRecordAdapter(Arrays.asList(winner("gold"), winner("gift")));
        BaseViewHolder winnerRow = winners.createViewHolder(parent, 0);
        winners.bindViewHolder(winnerRow, 0);
        assertEquals("10金币", ((TextView) winnerRow.getView(R.id.tv_gold_amount)).getText().toString());
        // A gift-category record shows no coin amount, so the text left by the gold record must be
        // cleared.
        winners.bindViewHolder(winnerRow, 1);
        assertEquals("", ((TextView) winnerRow.getView(R.id.tv_gold_amount)).getText().toString());
    }
}
