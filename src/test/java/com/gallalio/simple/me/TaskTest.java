/*
 * Robolectric tests of daily sign-in from the Me tab and of the task centre's awards, each checked
 * in the views and then against the server's coin balance. setUp starts a server and launches the
 * home. signDialog opens the sign dialog through the Me tab and waits for its seven day rows, and
 * gold() reads the user's coins from the server through the shared model.
 */
package com.gallalio.simple.me;

import static com.gallalio.simple.me.MeTestUser.PHONE;
import static com.gallalio.simple.me.MeTestUser.click;
import static com.gallalio.simple.me.MeTestUser.count;
import static com.gallalio.simple.me.MeTestUser.row;
import static com.gallalio.simple.me.MeTestUser.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.PsimSignDialog;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimTaskCenterActivity;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

/** J20 daily sign-in (from the "Me" tab) and the task centre's awards. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private ApiStandIn server;
    private PSimHomeActivity home;
    /**
     * Shared by gold() and by the direct server calls in the task-centre test.
     */
    private final PSimHomeModel model = new PSimHomeModel();

    @Before
    public void setUp() {
        server = TestApi.start();
        home = TestApi.launch().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View signDialog() {
        click(home.findViewById(R.id.tv_tab_my));
        PSimMyFragment me = (PSimMyFragment) home.getSupportFragmentManager().findFragmentByTag("tab3");
        click(me.getView().findViewById(R.id.lin_sign));
        // The dialog is added through the Me fragment's child manager after the tap; waiting for 7
        // rows means the week's sign data has arrived.
        TestApi.waitFor(() -> me.getChildFragmentManager().findFragmentByTag("PsimSignDialog") != null);
        View dialog = ((PsimSignDialog) me.getChildFragmentManager().findFragmentByTag("PsimSignDialog")).getView();
        TestApi.waitFor(() -> count(dialog, R.id.rv_sign) == 7);
        return dialog;
    }

    private String gold() {
        // Reads the coins from a fresh getUserInfo call, so checks see the server's value and not
        // what a screen shows.
        return model.getUserInfo(new FormBody.Builder().build()).blockingFirst().getData().getGold();
    }

    @Test
    public void signInFromTheMeTabPaysTheDaysCoins() {
        TestApi.login(server, PHONE);
        View dialog = signDialog();
        assertEquals("今日可签到", text(dialog, R.id.tv_sign_tip));
        // For the seeded PHONE user, day 1 is already signed and day 2 is today; tapping day 2's
        // lin_item signs in, and coins go from 120 to 135, an award of 15.
        assertEquals("已签到", text(row(dialog, R.id.rv_sign, 1), R.id.tv_status));
        assertEquals("可签到", text(row(dialog, R.id.rv_sign, 2), R.id.tv_status));
        click(row(dialog, R.id.rv_sign, 2).findViewById(R.id.lin_item));
        TestApi.waitFor(() -> text(dialog, R.id.tv_sign_tip).equals("今日已签到，明天再来吧"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", text(row(dialog, R.id.rv_sign, 2), R.id.tv_status));
        assertEquals("135", gold());
    }

    @Test
    public void theMeTabShowsTheNewCoinsWhenTheSignDialogCloses() {
        TestApi.login(server, PHONE);
        View dialog = signDialog();
        click(row(dialog, R.id.rv_sign, 2).findViewById(R.id.lin_item));
        TestApi.waitFor(() -> text(dialog, R.id.tv_sign_tip).equals("今日已签到，明天再来吧"));
        click(dialog.findViewById(R.id.tv_sign_close));
        // text() searches from the view it is given, and View.findViewById matches that view's own
        // id, so this reads tv_coin itself; closing the dialog makes the tab show 135.
        TestApi.waitFor(() -> text(home.findViewById(R.id.tv_coin), R.id.tv_coin).equals("135"));
    }

    @Test
    public void aMissedYesterdayIsSignedLateThenToday() {
        TestApi.login(server, "13800000002");
        View dialog = signDialog();
        // User 13800000002 missed yesterday: row 4 offers a make-up sign, after which the tip
        // returns to "今日可签到" and row 5, today, can be signed; the two signs together leave 85
        // coins.
        assertEquals("昨天漏签了，可补签", text(dialog, R.id.tv_sign_tip));
        assertEquals("可补签", text(row(dialog, R.id.rv_sign, 4), R.id.tv_status));
        click(row(dialog, R.id.rv_sign, 4).findViewById(R.id.lin_item));
        TestApi.waitFor(() -> text(dialog, R.id.tv_sign_tip).equals("今日可签到"));
        click(row(dialog, R.id.rv_sign, 5).findViewById(R.id.lin_item));
        TestApi.waitFor(() -> text(dialog, R.id.tv_sign_tip).equals("今日已签到，明天再来吧"));
        assertEquals("85", gold());
    }

    @Test
    public void taskCentrePaysEachAwardOnceAndOnlyWhenTheTaskIsDone() {
        TestApi.login(server, PHONE);
        PSimTaskCenterActivity tasks = Robolectric.buildActivity(PSimTaskCenterActivity.class).setup().get();
        // Starts at 120 coins; the gift award adds 50 (120 to 170) and moves progress to 1/5, and
        // a second tap only brings the already-claimed toast.
        TestApi.waitFor(() -> text(tasks, R.id.tv_nickname).equals("Tester") && text(tasks, R.id.tv_coin).equals("120"));

        click(tasks.findViewById(R.id.iv_gift_state));
        TestApi.waitFor(() -> text(tasks, R.id.tv_coin).equals("170"));
        assertEquals("今日任务 1/5", text(tasks, R.id.tv_progress));
        click(tasks.findViewById(R.id.iv_gift_state));
        TestApi.waitFor(() -> "首次送礼奖励已领取".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping comment and invite before those tasks are done pays nothing, so the server still
        // reports 170.
        click(tasks.findViewById(R.id.iv_comment_state));
        click(tasks.findViewById(R.id.iv_invite_state));
        assertEquals("170", gold());
        // Three comments are recorded directly on the server, and a new phone registers with
        // T10001 as its invite code; after these both awards can be claimed.
        for (int i = 0; i < 3; i++) {
            model.addSendCommentStage(new FormBody.Builder().build()).blockingFirst();
        }
        PSimLoginModel login = new PSimLoginModel();
        login.getCode(new FormBody.Builder().add("phone", "13800000099").build()).blockingFirst();
        login.userRegist(new FormBody.Builder().add("phone", "13800000099").add("password", "abc123")
                .add("re_password", "abc123").add("inviteCode", "T10001")
                .add("sms_code", server.lastCodeFor("13800000099")).build()).blockingFirst();
        click(tasks.findViewById(R.id.iv_comment_state));
        // The comment award pays 10 (170 to 180) and the invite award 30 (180 to 210), for 3/5;
        // tapping both again leaves the server at 210.
        TestApi.waitFor(() -> text(tasks, R.id.tv_coin).equals("180"));
        click(tasks.findViewById(R.id.iv_invite_state));
        TestApi.waitFor(() -> text(tasks, R.id.tv_coin).equals("210"));
        assertEquals("今日任务 3/5", text(tasks, R.id.tv_progress));
        click(tasks.findViewById(R.id.iv_comment_state));
        click(tasks.findViewById(R.id.iv_invite_state));
        assertEquals("210", gold());
    }
}
