/*
 * Drives the wallet screens under Robolectric against a local test server that each test starts
 * and then stops. Most tests log in the number PHONE first. Each test builds an activity, waits on
 * a condition over its views, and then checks texts, the intents it starts and, through
 * serverUser, the server's own copy of the account. The VIP test relies on a starting balance of
 * 5.00 against a price of 25.00. The balance tests rely on two existing bill rows and two record
 * rows. The load-more test points the API base URL at an unreachable port through a system
 * property, so that one request fails.
 */
package com.gallalio.simple.me;

import static com.gallalio.simple.me.MeTestUser.PHONE;
import static com.gallalio.simple.me.MeTestUser.click;
import static com.gallalio.simple.me.MeTestUser.count;
import static com.gallalio.simple.me.MeTestUser.nextStarted;
import static com.gallalio.simple.me.MeTestUser.row;
import static com.gallalio.simple.me.MeTestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.OrderConfirmDialog;
import com.gallalio.simple.dialog.PSimAiOrderAmountDialog;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.ui.act.BalanceActivity;
import com.gallalio.simple.ui.act.PSimAccountBillsActivity;
import com.gallalio.simple.ui.act.PSimVIPCenterActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.act.PSimWebWithDataActivity;
import com.gallalio.simple.ui.act.RechargeDetailActivity;
import com.gallalio.simple.ui.fragment.BalanceFragment;
import com.gallalio.simple.ui.fragment.RechargeRecordFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.gallalio.standin.TestMoney;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

/** J16 VIP purchase paid from the balance, J18 balance, redeem, recharge and records, J19 coin bills. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The server for the current test; tearDown stops it, and the next test's setUp starts
     * another.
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

    /**
     * Asks the server for the user through a new PSimHomeModel with an empty form body and blocks
     * for the first reply, so the values come from the server and not from the user cached in
     * PsimUserInstance.
     */
    private static PSimUserRegist serverUser() {
        return new PSimHomeModel().getUserInfo(new FormBody.Builder().build()).blockingFirst().getData();
    }

    /**
     * Places the order from the VIP screen: it taps the confirm button, checks the price in the
     * dialog tagged OrderConfirmDialog, then taps that dialog's sure button. Both calls in the VIP
     * test expect 25.00, whatever the balance is.
     */
    private static void confirmOrder(PSimVIPCenterActivity vip) {
        FragmentManager fm = vip.getSupportFragmentManager();
        click(vip.findViewById(R.id.tv_confirm));
        OrderConfirmDialog confirm = (OrderConfirmDialog) fm.findFragmentByTag("OrderConfirmDialog");
        assertEquals("25.00余额", text(confirm.getView(), R.id.tv_pac_price));
        click(confirm.getView().findViewById(R.id.tv_sure));
    }

    @Test
    public void vipOrderIsRefusedOnAShortBalanceAndPaidWithOneThatPays() {
        TestApi.login(server, PHONE);
        PSimVIPCenterActivity vip = Robolectric.buildActivity(PSimVIPCenterActivity.class).setup().get();
        // The order is placed only after the package list shows three rows.
        TestApi.waitFor(() -> count(vip.getWindow().getDecorView(), R.id.rv_pac) == 3);
        assertEquals("开通VIP", text(vip, R.id.tv_confirm));

        // The first attempt is made with a balance of 5.00, which is below the 25.00 price, so a
        // tip dialog tagged tagTip appears in place of a payment.
        confirmOrder(vip);
        FragmentManager fm = vip.getSupportFragmentManager();
        TestApi.waitFor(() -> fm.findFragmentByTag("tagTip") != null);
        PSimAiOrderAmountDialog tip = (PSimAiOrderAmountDialog) fm.findFragmentByTag("tagTip");
        assertTrue(text(tip.getView(), R.id.tv_amount_title).startsWith("余额不足"));
        // After the refusal the server still reports no VIP level and an unchanged balance of
        // 5.00.
        assertEquals(0, serverUser().getVip_level());
        assertEquals("5.00", serverUser().getMoney());
        // The recharge button in the tip dialog leads to BalanceActivity.
        click(tip.getView().findViewById(R.id.tv_amount_recharge));
        assertEquals(BalanceActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Adding 25 to the 5.00 balance gives 30, which covers the 25.00 price on the second
        // attempt.
        TestMoney.add(server, PHONE, 25);
        confirmOrder(vip);
        // The wait is on the cached local user, which is refreshed after the payment; 30 less
        // 25.00 leaves the 5.00 checked below.
        TestApi.waitFor(() -> PsimUserInstance.getInstance().getUserinfo().getVip_level() > 0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", PsimUserInstance.getInstance().getUserinfo().getMoney());
        // The VIP date is a plain four-digit year, month and day joined by dashes.
        assertTrue(PsimUserInstance.getInstance().getUserinfo().getVip_date().matches("\\d{4}-\\d\\d-\\d\\d"));
        // The server holds the same level as the cache, so the payment reached it.
        assertEquals(1, serverUser().getVip_level());
    }

    @Test
    public void termsLinkOpensThePaidServiceTerms() {
        TestApi.login(server, PHONE);
        PSimVIPCenterActivity vip = Robolectric.buildActivity(PSimVIPCenterActivity.class).setup().get();
        TextView tip = vip.findViewById(R.id.tv_contract_tip);
        Spanned text = (Spanned) tip.getText();
        // Calls the first clickable span in the contract tip directly, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        Intent intent = nextStarted();
        assertEquals(vip.getString(R.string.pay_privacy), intent.getStringExtra("content"));
        PSimWebWithDataActivity terms = Robolectric.buildActivity(PSimWebWithDataActivity.class, intent).setup().get();
        assertEquals("用户付费服务条款", text(terms, R.id.tv_base_title));
        // Reads the HTML that the WebView last received through loadDataWithBaseURL, which wraps
        // the content in a body.
        String html = shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body><h3>用户付费服务条款</h3>"));
        // only paragraphs take the style; other tags starting with p keep their names
        intent.putExtra("content", "<pre>1:0</pre><p>完场</p>");
        // The same intent is reused with the new content, so only the HTML changes between the two
        // builds.
        terms = Robolectric.buildActivity(PSimWebWithDataActivity.class, intent).setup().get();
        html = shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body><pre>1:0</pre><p style=\"font-size:14px;color:#333333;\" >完场</p></body>"));
    }

    /**
     * Selects a page of the balance pager and returns its fragment, matched by type: position 0
     * gives the BalanceFragment and any other position gives the RechargeRecordFragment. It fails
     * with an AssertionError when no fragment of that type is attached.
     */
    private static Fragment page(BalanceActivity balance, int position) {
        ViewPager pager = balance.findViewById(R.id.vp_balance);
        pager.setCurrentItem(position);
        for (Fragment f : balance.getSupportFragmentManager().getFragments()) {
            if (position == 0 ? f instanceof BalanceFragment : f instanceof RechargeRecordFragment) return f;
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void balanceShowsBillsAndRecordsAndARecordOpensItsDetail() {
        TestApi.login(server, PHONE);
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        View bills = page(balance, 0).getView();
        // The account starts with two bill rows; the first shows +30.00.
        TestApi.waitFor(() -> count(bills, R.id.rv_bill) == 2);
        assertEquals("5.00", text(bills, R.id.tv_balance));
        // For this account, with a balance of 5.00, the redeem link stays hidden; the redeem test
        // uses another account for which it shows.
        assertEquals(View.GONE, bills.findViewById(R.id.tv_goto_use).getVisibility());
        assertEquals("+30.00", text(row(bills, R.id.rv_bill, 0), R.id.tv_money));

        click(bills.findViewById(R.id.tv_recharge));
        Intent web = nextStarted();
        assertEquals(PSimWebShopActivity.class.getName(), web.getComponent().getClassName());
        // The recharge URL carries android=1 and the logged-in user's uid 10001 and token as query
        // parameters.
        assertTrue(web.getStringExtra("jump_url").contains("/mobile/recharge?android=1"));
        assertTrue(web.getStringExtra("jump_url").contains("&uid=10001&token="));

        View records = page(balance, 1).getView();
        TestApi.waitFor(() -> count(records, R.id.rv_bill) == 2);
        assertEquals("交易关闭", text(row(records, R.id.rv_bill, 0), R.id.tv_status));
        // Tapping a record row starts RechargeDetailActivity with the record's order_id as an
        // extra.
        row(records, R.id.rv_bill, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(RechargeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Builds the detail screen from the intent that was captured, so it sees the same extras
        // as a real launch.
        RechargeDetailActivity shown = Robolectric.buildActivity(RechargeDetailActivity.class, detail).setup().get();
        TestApi.waitFor(() -> text(shown, R.id.tv_detail_amount).equals("+30.00"));
        assertEquals("交易关闭", text(shown, R.id.tv_detail_status));
        // The info text includes the order id passed in the intent.
        assertTrue(text(shown, R.id.tv_detail_info).contains(detail.getStringExtra("order_id")));
    }

    @Test
    public void redeemShowsOverTenAndLeadsToTheAccountToCopy() {
        // Logs in as a different account, for which the redeem link is visible on the balance
        // page.
        TestApi.login(server, "13800000003");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        View bills = page(balance, 0).getView();
        assertEquals(View.VISIBLE, bills.findViewById(R.id.tv_goto_use).getVisibility());
        click(bills.findViewById(R.id.tv_goto_use));
        // The first step is a platform Dialog, so it is found through ShadowDialog and not through
        // a fragment manager.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("兑换奖励", ((TextView) first.findViewById(R.id.tv_comm_title)).getText().toString());
        click(first.findViewById(R.id.tv_comm_confirm));
        // The second step is a dialog fragment hosted in the balance page's child fragment manager
        // under the tag PSimCommonDialog.
        Fragment second = page(balance, 0).getChildFragmentManager().findFragmentByTag("PSimCommonDialog");
        assertNotNull(second);
        TextView msg = second.getView().findViewById(R.id.tv_comm_msg);
        assertTrue(msg.getText().toString().endsWith("蓝鲸客服账号：kf_lanjing01  复制"));
        Spanned text = (Spanned) msg.getText();
        // The copy link is the clickable span over the message's final two characters; clicking it
        // puts the account name on the clipboard.
        text.getSpans(text.length() - 2, text.length(), ClickableSpan.class)[0].onClick(msg);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kf_lanjing01", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void coinBillListsEveryKindAndFiltersByKind() {
        TestApi.login(server, PHONE);
        PSimAccountBillsActivity bills = Robolectric.buildActivity(PSimAccountBillsActivity.class).setup().get();
        View root = bills.getWindow().getDecorView();
        LinearLayout tabs = bills.findViewById(R.id.ll_list_tabs);
        // Waits for both the four coin rows and the six tab views, because the tabs are added once
        // their kinds arrive.
        TestApi.waitFor(() -> count(root, R.id.rv_list) == 4 && tabs.getChildCount() == 6);
        assertEquals("+20金币", text(row(root, R.id.rv_list, 0), R.id.tv_money));
        assertEquals("竞猜", text(row(root, R.id.rv_list, 0), R.id.tv_type));
        // Tab 1 is the first kind after the tab at index 0.
        assertEquals("签到", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Clicking that tab reloads the list with only its kind, two rows.
        TestApi.waitFor(() -> count(root, R.id.rv_list) == 2);
        assertEquals("签到奖励", text(row(root, R.id.rv_list, 1), R.id.tv_content));
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainAndANullPageKeepsTheRows() {
        TestApi.login(server, PHONE);
        // Twenty deposits of 1 join the two existing rows on each page, 22 in total, so the first
        // page of 20 leaves rows for a load-more.
        for (int k = 0; k < 20; k++) TestMoney.add(server, PHONE, 1);
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // Runs the same checks on the bills page (0) and the records page (1).
        for (int position = 0; position < 2; position++) {
            Fragment list = page(balance, position);
            View bills = list.getView();
            SmartRefreshLayout refresh = bills.findViewById(R.id.refreshLayout);
            TestApi.waitFor(() -> count(bills, R.id.rv_bill) == 20);
            // Port 1 on the local host cannot be reached, so the next load-more request fails.
            System.setProperty("psim.api.base", "http://127.0.0.1:1/");
            // autoLoadMore returns true, so the list accepted the request; the two waits then see
            // it start loading and stop after the failure.
            assertTrue(refresh.autoLoadMore());
            TestApi.waitFor(refresh::isLoading);
            TestApi.waitFor(() -> !refresh.isLoading());
            // Restores the real base URL; the second autoLoadMore must still be accepted after the
            // failure, and it brings the count from 20 to 22.
            System.setProperty("psim.api.base", server.baseUrl());
            assertTrue(refresh.autoLoadMore());
            TestApi.waitFor(() -> count(bills, R.id.rv_bill) == 22);
            ((PSimHomeContract.View) list).getMoneyProfitList(null);
            assertEquals(22, count(bills, R.id.rv_bill));
        }
    }
}
