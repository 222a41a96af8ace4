/*
 * Robolectric tests of the home screen's Me tab and the screens it opens: profile, settings,
 * invite sharing, customer service and logout. setUp starts a server and launches the home
 * activity, and keeps its controller so tests can pause and resume it. Resuming makes the tab
 * reload after a login, a profile save or a config change. Navigation is checked by reading
 * started intents from the application shadow and, for screens with a title, by building the
 * target from that intent. Server-side effects are checked by calling models such as PSimHomeModel
 * directly.
 */
package com.gallalio.simple.me;

import static com.gallalio.simple.me.MeTestUser.PHONE;
import static com.gallalio.simple.me.MeTestUser.click;
import static com.gallalio.simple.me.MeTestUser.nextStarted;
import static com.gallalio.simple.me.MeTestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.ui.act.BalanceActivity;
import com.gallalio.simple.ui.act.EnquityCenterActivity;
import com.gallalio.simple.ui.act.PSimAccountBillsActivity;
import com.gallalio.simple.ui.act.PSimAllMessageActivity;
import com.gallalio.simple.ui.act.PSimFanMangActivity;
import com.gallalio.simple.ui.act.PSimFollowMangActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPersonCenterActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSettingActivity;
import com.gallalio.simple.ui.act.PSimTaskCenterActivity;
import com.gallalio.simple.ui.act.PSimVIPCenterActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

/** J15 the "Me" tab and its entries, J21 invite, J22 customer service, J30 settings, logout and profile. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private ApiStandIn server;
    /**
     * Kept as a controller, not an activity, so tests can call pause().resume() to refresh the
     * tab, and so the logout test can replace it with a home built from the launcher intent.
     */
    private ActivityController<PSimHomeActivity> home;

    @Before
    public void setUp() {
        server = TestApi.start();
        home = TestApi.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the Me tab and returns the root view of the fragment tagged "tab3"; tests keep this
     * view and read it again after the home is resumed.
     */
    private View meTab() {
        click(home.get().findViewById(R.id.tv_tab_my));
        return ((PSimMyFragment) home.get().getSupportFragmentManager().findFragmentByTag("tab3")).getView();
    }

    @Test
    public void meTabShowsTheSeededUserAndTheUnusedCouponHint() {
        TestApi.login(server, PHONE);
        View me = meTab();
        // The checks below run only after the unused-coupon hint, which needs the server's reply,
        // has appeared with its count of 1.
        TestApi.waitFor(() -> text(me, R.id.tv_enquity_tip).equals("您有1张未使用的权益>"));
        assertEquals("Tester", text(me, R.id.frag_my_txt_nickname));
        assertEquals("2", text(me, R.id.tv_num_guanzhu));
        assertEquals("2", text(me, R.id.tv_num_fans));
        assertEquals("120", text(me, R.id.tv_coin));
        assertEquals("", text(me, R.id.tv_vip));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_my_balance).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_no_login).getVisibility());
    }

    @Test
    public void visitorGoesToLoginAndAfterLoginTheTabShowsTheUser() {
        // With no login, the tab shows rl_no_login and hides the balance row; tapping tv_no_login
        // starts the phone login screen.
        View me = meTab();
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_my_balance).getVisibility());
        click(me.findViewById(R.id.tv_no_login));
        assertEquals(PSimPhoneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Robolectric does not start an activity from the intent, so the login screen is built
        // here; its code field gets the code the server recorded for PHONE after tv_get_code was
        // tapped.
        PSimPhoneLoginActivity login = Robolectric.buildActivity(PSimPhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_get_code).performClick();
        TestApi.waitFor(() -> server.lastCodeFor(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCodeFor(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        TestApi.waitFor(login::isFinishing);
        // Pausing and resuming the home makes the tab reload, which is what brings in the nickname
        // and swaps the visitor and balance views after login.
        home.pause().resume();
        TestApi.waitFor(() -> text(me, R.id.frag_my_txt_nickname).equals("Tester"));
        assertEquals(View.GONE, me.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_my_balance).getVisibility());
    }

    @Test
    public void balanceRowFollowsTheBalanceSwitchAndUnreadBadgeFollowsTheCount() {
        TestApi.login(server, PHONE);
        View me = meTab();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_my_balance).getVisibility());
        // Setting the shared config's balance switch to "0" and then resuming hides both the
        // balance row and its separator line.
        PsimUserInstance.config.getConfig().setSwitch_balance("0");
        home.pause().resume();
        assertEquals(View.GONE, me.findViewById(R.id.ll_my_balance).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.line_my_balance).getVisibility());

        // The same event object is posted twice: an unread count of 3 shows the badge with "3",
        // and a count of 0 hides it again.
        PSimUpdateUnReadMsgEvent event = new PSimUpdateUnReadMsgEvent();
        event.setUnsysReadCount(3);
        EventBus.getDefault().post(event);
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_red_hot).getVisibility());
        assertEquals("3", text(me, R.id.tv_red_hot));
        event.setUnsysReadCount(0);
        EventBus.getDefault().post(event);
        assertEquals(View.GONE, me.findViewById(R.id.tv_red_hot).getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        TestApi.login(server, PHONE);
        View me = meTab();
        // Waiting for the coupon tip means the tab has loaded before any entry is tapped;
        // nextStarted() then drops one earlier queued intent so each tap below reads its own
        // start.
        TestApi.waitFor(() -> text(me, R.id.tv_enquity_tip).startsWith("您有"));
        nextStarted();
        // Each row is {view id, expected activity, expected title}; a null title means the screen
        // is not built and only its class is checked.
        Object[][] entries = {{R.id.tv_user_info, PSimPersonCenterActivity.class, "个人资料"},
                {R.id.ll_account_bills, PSimAccountBillsActivity.class, "账户明细"},
                {R.id.ll_follow, PSimFollowMangActivity.class, null},
                {R.id.ll_fans, PSimFanMangActivity.class, "粉丝管理"},
                {R.id.ll_enquity_center, EnquityCenterActivity.class, "我的权益"},
                {R.id.ll_setting, PSimSettingActivity.class, "设置"},
                {R.id.iv_vip, PSimVIPCenterActivity.class, null},
                {R.id.lin_message, PSimAllMessageActivity.class, "我的消息"},
                {R.id.ll_my_message, PSimAllMessageActivity.class, "我的消息"},
                {R.id.lin_task, PSimTaskCenterActivity.class, null},
                {R.id.ll_my_balance, BalanceActivity.class, "我的余额"}};
        for (Object[] entry : entries) {
            click(me.findViewById((Integer) entry[0]));
            Intent intent = nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            if (entry[2] != null) {
                @SuppressWarnings("unchecked")
                Class<? extends PSimBaseActivity<?>> cls = (Class<? extends PSimBaseActivity<?>>) entry[1];
                PSimBaseActivity<?> screen = Robolectric.buildActivity(cls, intent).setup().get();
                assertEquals(entry[2], text(screen, R.id.tv_base_title));
            }
        }
        // the coupons go along with the coupon screen
        click(me.findViewById(R.id.ll_enquity_center));
        // The coupon screen's intent carries the coupons as an ArrayList under "Data"; its size of
        // 3 matches the seeded user's three coupons.
        assertEquals(3, ((java.util.ArrayList<?>) nextStarted().getSerializableExtra("Data")).size());

        click(me.findViewById(R.id.ll_online_customer));
        Intent web = nextStarted();
        String url = web.getStringExtra("jump_url");
        // The support URL starts with PSimAPIService.FeedBack and carries uid 10001 and the
        // current session token; the built web screen shows the same title, and its WebView loaded
        // exactly that URL.
        assertTrue(url, url.startsWith(PSimAPIService.FeedBack) && PSimAPIService.FeedBack.endsWith("/mobile/c2c-feedback/suggest"));
        assertTrue(url, url.contains("&uid=10001&token=" + PsimUserInstance.getInstance().getUserinfo().getToken()));
        assertEquals("联系客服", web.getStringExtra("title"));
        PSimWebShopActivity page = Robolectric.buildActivity(PSimWebShopActivity.class, web).setup().get();
        assertEquals("联系客服", text(page, R.id.tv_base_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void inviteShowsTheLinkWithTheCodeAndACopyCountsASharedMessage() throws Exception {
        TestApi.login(server, PHONE);
        View me = meTab();
        PSimMyFragment fragment = (PSimMyFragment) home.get().getSupportFragmentManager().findFragmentByTag("tab3");
        // Tapping invite opens the share dialog as a child of the Me fragment under
        // "PSimNewsShareDialog"; the link it shows is the download page with invite code "T" plus
        // user id 10001.
        click(me.findViewById(R.id.ll_invite_friends));
        DialogFragment share = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("PSimNewsShareDialog");
        assertNotNull(share);
        // PSimAPIService.Friend is the config's dl_web_page_url, read once per process
        String link = PSimAPIService.Friend + "?invite_code=T10001";
        assertTrue(link.endsWith("/mobile/download?invite_code=T10001"));
        assertEquals(link, text(share.getView(), R.id.tv_share_url));
        // Copying puts the link on the system clipboard and sets the local task bean's sharelive
        // to 1.
        click(share.getView().findViewById(R.id.tv_share_copy));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, PsimUserInstance.getInstance().getTaskBean().getSharelive());
        // the server counted the share: its daily share award is now paid
        PSimHomeModel model = new PSimHomeModel();
        // Polled with an amount of 1 until the award call succeeds, because the share report may
        // reach the server only after the copy returns.
        TestApi.waitFor(() -> model.getShareMessageAward(new FormBody.Builder().add("amount", "1").build())
                .blockingFirst().isSuccess());
    }

    @Test
    public void aNewUsersInviteLinkCarriesItsCode() {
        // login returns the new user's record; the link's code is "T" followed by whatever id the
        // server assigned, so the expected value is built from it and not from a fixed number.
        String id = TestApi.login(server, "13800000077").getId();
        View me = meTab();
        PSimMyFragment fragment = (PSimMyFragment) home.get().getSupportFragmentManager().findFragmentByTag("tab3");
        click(me.findViewById(R.id.ll_invite_friends));
        DialogFragment share = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("PSimNewsShareDialog");
        assertEquals(PSimAPIService.Friend + "?invite_code=T" + id, text(share.getView(), R.id.tv_share_url));
    }

    @Test
    public void profileEditShowsTheNewNameOnTheTab() {
        TestApi.login(server, PHONE);
        View me = meTab();
        PSimPersonCenterActivity profile = Robolectric.buildActivity(PSimPersonCenterActivity.class).setup().get();
        // The profile shows the id as "ID：10001" and fills in the nickname "Tester".
        assertEquals("ID：10001", text(profile, R.id.tv_user_id));
        EditText name = profile.findViewById(R.id.et_nickname);
        assertEquals("Tester", name.getText().toString());
        name.setText("新名字");
        // Saving finishes the profile screen; after the resume the tab shows "新名字" at once, before
        // the server copy is checked.
        click(profile.findViewById(R.id.tv_save));
        TestApi.waitFor(profile::isFinishing);
        home.pause().resume();
        assertEquals("新名字", text(me, R.id.frag_my_txt_nickname));
        // the server keeps it: the tab's reload from the server shows it too
        TestApi.waitFor(() -> "新名字".equals(new PSimHomeModel().getUserInfo(new FormBody.Builder().build())
                .blockingFirst().getData().getNick_name()));
    }

    /** Taps 注销账号 on a new settings screen. */
    private PSimSettingActivity cancelAccount() {
        PSimSettingActivity settings = Robolectric.buildActivity(PSimSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_cancel_account));
        return settings;
    }

    @Test
    public void settingsOpensAboutAndCancelsTheAccountOnce() {
        TestApi.login(server, PHONE);
        PSimSettingActivity settings = Robolectric.buildActivity(PSimSettingActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(settings.findViewById(R.id.tv_about));
        Intent about = nextStarted();
        assertEquals(PSimWebShopActivity.class.getName(), about.getComponent().getClassName());
        // About opens the web screen with the About URL and the title "关于我们".
        assertEquals(PSimAPIService.About, about.getStringExtra("jump_url"));
        assertEquals("关于我们", about.getStringExtra("title"));

        // The cancellation goes through a new settings screen, which finishes, shows "注销申请已提交",
        // logs the user out and starts the home again.
        settings = cancelAccount();
        TestApi.waitFor(settings::isFinishing);
        assertEquals("注销申请已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(PsimUserInstance.getInstance().visitorIsLogin2());
        assertEquals(PSimHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the server keeps the application: a second one is refused
        TestApi.login(server, PHONE);
        cancelAccount();
        TestApi.waitFor(() -> "已提交注销申请，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PsimUserInstance.getInstance().visitorIsLogin2());
    }

    @Test
    public void logoutStartsTheLauncherAfreshWithNoConversationsAndTheVisitorsTab() {
        TestApi.login(server, PHONE);
        click(home.get().findViewById(R.id.tv_tab_message));
        // One conversation row for the seeded user shows that the message tab had data before
        // logout.
        TestApi.waitFor(() -> ((RecyclerView) home.get().findViewById(R.id.rv_conversation)).getChildCount() == 1);
        PSimSettingActivity settings = Robolectric.buildActivity(PSimSettingActivity.class).setup().get();
        while (nextStarted() != null) ;
        // Logout finishes both the settings screen and the home, empties the saved "USER_REGIST"
        // value and starts the home again.
        click(settings.findViewById(R.id.tv_logout));
        assertTrue(settings.isFinishing() && home.get().isFinishing());
        assertFalse(PsimUserInstance.getInstance().visitorIsLogin2());
        assertEquals("", SPUtils.getInstance().getString("USER_REGIST"));
        Intent launcher = nextStarted();
        assertEquals(PSimHomeActivity.class.getName(), launcher.getComponent().getClassName());

        // The new home is built from the launcher intent; the wait lets the message tab's click
        // listener be set before the tab is tapped.
        home = Robolectric.buildActivity(PSimHomeActivity.class, launcher).setup();
        TestApi.waitFor(() -> home.get().findViewById(R.id.tv_tab_message).hasOnClickListeners());
        click(home.get().findViewById(R.id.tv_tab_message));
        // After logout the conversation list is empty, the unread badge is hidden, the Me tab
        // shows the visitor view, and settings hides the logout button.
        assertEquals(0, ((RecyclerView) home.get().findViewById(R.id.rv_conversation)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.get().findViewById(R.id.tv_tab_unread).getVisibility());
        assertEquals(View.VISIBLE, meTab().findViewById(R.id.rl_no_login).getVisibility());
        PSimSettingActivity again = Robolectric.buildActivity(PSimSettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tv_logout).getVisibility());
    }
}
