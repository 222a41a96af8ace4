/*
 * Shows the user's balance, a paged bill list, and two buttons: one to redeem a reward through a
 * pair of dialogs that offer a copyable account, and one to open a recharge web page. initViews
 * sets button visibility from PsimUserInstance, creates and attaches the presenter, connects
 * pull-to-refresh and load-more to the shared page counter, and requests page 1. The presenter
 * answers through getMoneyProfitList or onErrOcurred. The page value then decides whether rows
 * replace or extend pSimProfitArrayList, and whether a failed page is rolled back.
 * BalanceFragment_ViewBinding fills the @BindView fields and routes clicks to onClick; the other
 * views are looked up in initViews.
 */
package com.gallalio.simple.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.model.NoUnderLineSpan;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimCommDialog;
import com.gallalio.simple.dialog.PSimCommonDialog;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.ui.adapter.BalanceAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class BalanceFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {


    /**
     * BalanceFragment_ViewBinding assigns this field and the next two, and sets them back to null
     * on unbind.
     */
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_goto_use)
    TextView tv_goto_use;

    @BindView(R.id.tv_recharge)
    TextView tv_recharge;

    /**
     * This field and the next two are found with findViewById in initViews, so they are null until
     * initViews runs.
     */
    private SmartRefreshLayout refreshLayout;

    private RecyclerView rv_bill;

    private View rl_nothing;

    private Dialog dialog;

    private BalanceAdapter adapter;

    /**
     * This is the same list instance the adapter displays, so it is changed in place and followed
     * by notifyDataSetChanged and is never reassigned.
     */
    private ArrayList<MoneyProfit> pSimProfitArrayList = new ArrayList<>();

    /**
     * One-based number of the last page requested. Load-more raises it before the request, refresh
     * resets it to 1, and an error lowers it again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initViews(View view) {
        // The redeem button shows only when usage is enabled, a top-up account is set, and the
        // balance is above 10.
        if (PsimUserInstance.getInstance().isShowUsage()&&
                !TextUtils.isEmpty(PsimUserInstance.getInstance().getTopupAccount())
        &&isBalance10()){
            tv_goto_use.setVisibility(View.VISIBLE);
        }else {
            tv_goto_use.setVisibility(View.GONE);
        }
        if (PsimUserInstance.getInstance().isShowRecharge()){
            tv_recharge.setVisibility(View.VISIBLE);
        }else {
            tv_recharge.setVisibility(View.GONE);
        }

        tv_balance.setText(PsimUserInstance.getInstance().getUserinfo().getMoney());

        // The presenter must be attached before loadData at the end of this method, because
        // loadData calls it directly.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_bill = view.findViewById(R.id.rv_bill);
        rl_nothing = view.findViewById(R.id.rl_nothing);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so the response arrives with page > 1 and
                // is appended rather than replacing the list.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reDate();
            }
        });
        // The adapter is created before the first load, because the response callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        // An existing adapter is kept, for example when the views are rebuilt, and is attached
        // again to the new RecyclerView.
        if (adapter == null){
            adapter = new BalanceAdapter(pSimProfitArrayList);
        }
        rv_bill.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rv_bill.setAdapter(adapter);
        adapter.bindToRecyclerView(rv_bill);
    }

    /**
     * Returns true only for a balance strictly above 10, so "10.00" gives false and "10.5" gives
     * true. A null user or an empty money string gives false, and a non-numeric string makes
     * parseFloat throw NumberFormatException.
     */
    private boolean isBalance10(){
        PSimUserRegist userinfo = PsimUserInstance.getInstance().getUserinfo();
        if (userinfo==null){
            return false;
        }
        if (TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getMoney())){
            return false;
        }
        if (Float.parseFloat(PsimUserInstance.getInstance().getUserinfo().getMoney())>10){
            return true;
        }else {
            return false;
        }
    }

    private void loadData(){
        // The first argument is always the empty string here, and the second is the current page
        // number.
        presenter.getMoneyProfitList("",page);
    }

    /**
     * Resetting to page 1 makes the response clear the old rows instead of appending to them.
     */
    private void reDate() {
        page = 1;
        loadData();
    }

    @Override
    public void popPSimProgress() {
        // Nothing is shown unless the fragment is attached, its activity is alive and the fragment
        // is visible.
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || !isVisible()) {
            return;
        }
        // Any dialog already open is dismissed first, because the field keeps only the newest
        // dialog and an older one could not be closed later.
        hidePSimProgress();
        dialog = PsimDialogs.createLoadingDialog(getContext());
        dialog.show();
    }

    @Override
    public void hidePSimProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * commonDialog is read by the button listeners inside the nested dialog, so it is assigned
     * before that dialog is shown.
     */
    PSimCommDialog commDialog = null;
    PSimCommonDialog commonDialog = null;

    @OnClick({R.id.tv_recharge,R.id.tv_goto_use})
    public void onClick(View view){
        if (view.getId() == R.id.tv_goto_use){
            // Redeem path: a confirm dialog opens first, and its next callback builds the second
            // dialog with the account.
            PSimCommDialog.Builder commBuilder = new PSimCommDialog.Builder(getActivity());
            commBuilder.setTitle("兑换奖励");
            commBuilder.setMessage("即将前往专属顾问兑换奖励");
            commBuilder.setOnFinishListener(new PSimCommDialog.OnFinishListener() {
                @Override
                public void next() {
                    String topup_account_text = PsimUserInstance.getInstance().getUserConfig().getConfig().getTopup_account_text();
                    String topupAccount = PsimUserInstance.getInstance().getUserConfig().getConfig().getTopup_account();
                    // With no account configured, the confirm dialog ends without opening the
                    // second dialog.
                    if (TextUtils.isEmpty(topupAccount)){
                        return;
                    }
                    // The two-character copy label must stay at the very end of the text, because
                    // the link spans below cover the last two characters.
                    String text = topup_account_text+"\n"+"蓝鲸客服账号："+topupAccount+"  复制";
                    SpannableString spannableString = new SpannableString(text);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (getActivity() == null)return;
                            // Copies the account, not the whole text, to the clipboard and
                            // confirms with a toast.
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("客服ID", topupAccount));
                            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    };
                    if (!TextUtils.isEmpty(topupAccount) && getActivity() != null) {
                        // Both spans cover only the trailing label. For a 30-character text they
                        // run from 28 to 30, which makes just those two characters clickable and
                        // link-coloured.
                        spannableString.setSpan(clickableSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_link_text)), spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // NoUnderLineSpan is applied across the whole text, from 0 to its length.
                        spannableString.setSpan(new NoUnderLineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    PSimCommonDialog.Builder commonBuilder = new PSimCommonDialog.Builder();
                    commonBuilder.setTitle(PsimUserInstance.getInstance().getUserConfig().getConfig().getTopup_download_title());
                    commonBuilder.setSpannableString(spannableString);
                    commonBuilder.setCancelBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons only dismiss the dialog. Nothing else happens on cancel
                            // or confirm.
                            commonDialog.dismiss();
                        }
                    });
                    commonBuilder.setConfirmBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog = commonBuilder.build();
                    commonDialog.show(getChildFragmentManager());
                }
            });
            commDialog = commBuilder.create();
            commDialog.show();
        }else if (view.getId() == R.id.tv_recharge) {
            // The recharge URL is the skin-adjusted base plus system_ver, which is "HarmonyOs_"
            // and a version on HarmonyOS or the SDK level elsewhere. uid and token are added only
            // when visitorIsLogin2 is true, followed by app_ver and the brand and model joined
            // with no separator.
            String uri = PSimAPIService.RECHARGE;
            if (PSimUtils.isHarmonyOs()) {
                uri = PsimMatchUtils.getSkinH5Url(uri) + "&system_ver=" + "HarmonyOs_" + PSimUtils.getHarmonyVersion();
            } else {
                uri = PsimMatchUtils.getSkinH5Url(uri) + "&system_ver=" + Build.VERSION.SDK_INT;
            }
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                uri += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
            }
            uri += "&app_ver=" + PsimCommonUtils.getVersion(getActivity()) +
                    "&mobile_model=" + Build.BRAND + Build.MODEL;
            // The finished URL is passed to the web activity as the "jump_url" extra.
            Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
            intent.putExtra("jump_url", uri);
            startActivity(intent);
        }
    }

    @Override
    public void getMoneyProfitList(PSimBaseResponse<PSimPageInfo<MoneyProfit>> data) {
        // Both spinners are stopped, because this callback does not know whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty view appears only for page 1. A later page with no rows, or none at all,
        // leaves the list unchanged.
        if (page == 1&&data==null){
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        if (data==null)return;
        // An empty page 1 removes any rows left from before, so a refresh that returns nothing
        // shows the empty view over an empty list.
        if (page == 1&&data.getData().getList().isEmpty()){
            pSimProfitArrayList.clear();
            adapter.notifyDataSetChanged();
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        // Page 1 replaces the rows and later pages append, so a second page of 10 rows after a
        // first page of 10 gives 20 rows.
        if (page==1){
            pSimProfitArrayList.clear();
        }
        refreshLayout.setEnableLoadMore(true);
        rl_nothing.setVisibility(View.GONE);
        pSimProfitArrayList.addAll(data.getData().getList());
        adapter.notifyDataSetChanged();

    }

    /**
     * Only the spinners and the page counter change here. The rows already shown and the empty
     * view stay as they are.
     */
    @Override
    public void onErrOcurred(Throwable error) {
        // A failed load-more rolls the page back, so the next one asks for the failed page again.
        if (page > 1) page--;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Always returns false, whatever flag is passed in.
     */
    @Override
    public boolean isAlreadyLogged(boolean isSkipLoginPage) {
        return false;
    }
}
