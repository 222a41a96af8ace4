/*
 * Robolectric tests that drive the fans list, the coupon centre and the message centre against the
 * server returned by TestApi.start(). Each test logs in with a seeded phone before it builds the
 * screen under test. List sizes and row texts are read through the MeTestUser helpers, and
 * TestApi.waitFor gives network replies time to reach the views. State written to the server, such
 * as a follow-back or a used coupon, is checked by building the screen afresh or by calling a
 * model directly. The last test binds the coupon adapter with no server.
 */
package com.gallalio.simple.me;

import static com.gallalio.simple.me.MeTestUser.PHONE;
import static com.gallalio.simple.me.MeTestUser.click;
import static com.gallalio.simple.me.MeTestUser.count;
import static com.gallalio.simple.me.MeTestUser.nextStarted;
import static com.gallalio.simple.me.MeTestUser.row;
import static com.gallalio.simple.me.MeTestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.ReceiveVipDialog;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.ui.act.EnquityCenterActivity;
import com.gallalio.simple.ui.act.PSimAllMessageActivity;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimFanMangActivity;
import com.gallalio.simple.ui.adapter.ItemEnquityAdapter;
import com.gallalio.standin.ApiStandIn;
import com.gallalio.standin.TestSeed;
import com.tx.im.modules.chat.base.PsimChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.FormBody;

/** J14 fans with follow-back, J17 coupons (use, and the attendant who hands them out), J27 messages. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {

    /**
     * A new server is started before each test and stopped after it.
     */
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

    @Test
    public void fansAreListedAndAFollowBackIsStored() {
        TestApi.login(server, PHONE);
        PSimFanMangActivity fans = Robolectric.buildActivity(PSimFanMangActivity.class).setup().get();
        View root = fans.getWindow().getDecorView();
        // The seeded PHONE user has two fans, so the empty view stays hidden; row 0 reads "回关"
        // before the tap and "已关注" once the server's reply reaches the row.
        TestApi.waitFor(() -> count(root, R.id.rv_follow) == 2);
        assertEquals(View.GONE, fans.findViewById(R.id.rl_nothing).getVisibility());
        assertEquals("看球老李", text(row(root, R.id.rv_follow, 0), R.id.tv_fan_name));
        assertEquals("回关", text(row(root, R.id.rv_follow, 0), R.id.tv_fan_follow));
        row(root, R.id.rv_follow, 0).findViewById(R.id.tv_fan_follow).performClick();
        TestApi.waitFor(() -> text(row(root, R.id.rv_follow, 0), R.id.tv_fan_follow).equals("已关注"));

        // A second activity instance loads the list again from the server, so "已关注" here shows the
        // follow-back was stored and not only drawn on the old row.
        PSimFanMangActivity again = Robolectric.buildActivity(PSimFanMangActivity.class).setup().get();
        View root2 = again.getWindow().getDecorView();
        TestApi.waitFor(() -> count(root2, R.id.rv_follow) == 2);
        assertEquals("已关注", text(row(root2, R.id.rv_follow, 0), R.id.tv_fan_follow));
        // The seeded user follows 2 accounts (the Me tab test reads "2"), so the follow-back
        // raises the server's attent_count to "3".
        assertEquals("3", new PSimHomeModel().getUserInfo(new FormBody.Builder().build()).blockingFirst().getData().getAttent_count());
    }

    @Test
    public void aUserWithoutFansSeesTheEmptyView() {
        TestApi.login(server, "13800000003");
        PSimFanMangActivity fans = Robolectric.buildActivity(PSimFanMangActivity.class).setup().get();
        // count returns -1 when the RecyclerView is missing or has no adapter, so the assertion
        // below checks that no adapter is set for a user with no fans, not merely that the list is
        // empty.
        TestApi.waitFor(() -> fans.findViewById(R.id.rl_nothing).getVisibility() == View.VISIBLE);
        assertEquals(-1, count(fans.getWindow().getDecorView(), R.id.rv_follow));
    }

    /**
     * Taps the coupon row at position through MeTestUser.click, which gets past the debounce, and
     * returns the dialog that the coupon fragment holds under the tag "ReceiveVipDialog", or null
     * if none is open.
     */
    private static ReceiveVipDialog tapCoupon(Fragment coupons, View grid, int position) {
        click(row(grid, R.id.rv_index, position));
        return (ReceiveVipDialog) coupons.getChildFragmentManager().findFragmentByTag("ReceiveVipDialog");
    }

    @Test
    public void usingACouponChangesItsStatusAndTheListReloads() {
        TestApi.login(server, PHONE);
        EnquityCenterActivity centre = Robolectric.buildActivity(EnquityCenterActivity.class).setup().get();
        Fragment coupons = centre.getSupportFragmentManager().findFragmentById(R.id.fl_plain_content);
        View grid = coupons.getView();
        // Three seeded coupons; row 0 is unused, so it reads "使用" and its dialog asks for
        // confirmation with "使用权益".
        TestApi.waitFor(() -> count(grid, R.id.rv_index) == 3);
        assertEquals("使用", text(row(grid, R.id.rv_index, 0), R.id.tv_use));

        ReceiveVipDialog dialog = tapCoupon(coupons, grid, 0);
        assertEquals("使用权益", text(dialog.getView(), R.id.tv_title));
        click(dialog.getView().findViewById(R.id.tv_confirm));
        // Confirming sends the use, the list reloads, and row 0 then reads "已使用" with a "使用成功"
        // toast.
        TestApi.waitFor(() -> text(row(grid, R.id.rv_index, 0), R.id.tv_use).equals("已使用"));
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());

        // a used coupon only closes its dialog: nothing is asked of the server
        ReceiveVipDialog used = tapCoupon(coupons, grid, 0);
        assertEquals("该权益已使用", text(used.getView(), R.id.tv_title));
        click(used.getView().findViewById(R.id.tv_confirm));
        // After the dialog closes, the latest toast is still the first use's "使用成功", so the second
        // confirm showed no new toast.
        TestApi.waitFor(() -> coupons.getChildFragmentManager().findFragmentByTag("ReceiveVipDialog") == null);
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiveTipOpensAChatWithTheAttendant() {
        TestApi.login(server, PHONE);
        // One extra coupon is seeded for user 10001, so the grid grows from 3 to 4 rows, and row
        // 0's dialog shows the receive tip.
        TestSeed.addVipCoupon(server, "10001");
        EnquityCenterActivity centre = Robolectric.buildActivity(EnquityCenterActivity.class).setup().get();
        Fragment coupons = centre.getSupportFragmentManager().findFragmentById(R.id.fl_plain_content);
        View grid = coupons.getView();
        TestApi.waitFor(() -> count(grid, R.id.rv_index) == 4);
        ReceiveVipDialog dialog = tapCoupon(coupons, grid, 0);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_receive_tip).getVisibility());
        // Drops one intent that is already queued, so the polling below picks up the chat start
        // and not an earlier one.
        nextStarted();
        click(dialog.getView().findViewById(R.id.tv_receive_tip));
        // A one-element array lets the lambda store the intent it polls for, because a lambda
        // cannot assign a local variable.
        Intent[] chat = new Intent[1];
        TestApi.waitFor(() -> (chat[0] = nextStarted()) != null);
        assertEquals(PSimChatActivity.class.getName(), chat[0].getComponent().getClassName());
        PsimChatInfo info = (PsimChatInfo) chat[0].getSerializableExtra("chatInfo");
        // The chat is with attendant 20003, "解说老周", not with the logged-in user 10001, and it is
        // not opened as an admin chat.
        assertEquals("20003", info.getId());
        assertEquals("解说老周", info.getChatName());
        assertFalse(info.isAdmin());
    }

    @Test
    public void messagesShowNotificationsAndSystemMessages() {
        TestApi.login(server, PHONE);
        PSimAllMessageActivity messages = Robolectric.buildActivity(PSimAllMessageActivity.class).setup().get();
        View root = messages.getWindow().getDecorView();
        // The first tab holds three notifications; tapping the second child of ll_list_tabs
        // switches the same rv_list to the two system messages.
        TestApi.waitFor(() -> count(root, R.id.rv_list) == 3);
        assertEquals("球迷小王点赞了你的动态", text(row(root, R.id.rv_list, 0), R.id.tv_msg));
        assertEquals("主播阿杰评论你的动态", text(row(root, R.id.rv_list, 1), R.id.tv_msg));
        ((LinearLayout) messages.findViewById(R.id.ll_list_tabs)).getChildAt(1).performClick();
        TestApi.waitFor(() -> count(root, R.id.rv_list) == 2);
        assertEquals("权益到账", text(row(root, R.id.rv_list, 0), R.id.tv_title));
        assertEquals("欢迎使用", text(row(root, R.id.rv_list, 1), R.id.tv_title));
    }

    private static Enquity coupon(String status) {
        Enquity e = new Enquity();
        e.setName("会员");
        e.setDuration("7天");
        e.setStatus(status);
        return e;
    }

    @Test
    public void aUsableCouponOnAReusedRowIsNotGrey() {
        // Status "1" is bound first and then "0" on the same holder, as happens with a recycled
        // row; the white name color afterwards shows that the color is set again for a usable
        // coupon and not left over from the earlier item.
        ItemEnquityAdapter adapter = new ItemEnquityAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(coupon("1"), coupon("0")));
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.white), ((TextView) row.getView(R.id.tv_name)).getCurrentTextColor());
    }
}
