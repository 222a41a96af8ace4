/*
 * Shows a paged list of recharge records in a pull-to-refresh list and opens a detail screen when
 * a row is tapped. initViews attaches the presenter, wires the refresh and load-more listeners,
 * builds the adapter and requests the first page. The shared page counter is raised before a
 * load-more request and reset to 1 on refresh. The presenter answers through getMoneyProfitList or
 * onErrOcurred, which read that counter to decide whether to replace or append rows in the list
 * the adapter shares.
 */
package com.gallalio.simple.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.RechargeDetailActivity;
import com.gallalio.simple.ui.adapter.RechargeAdapter;
import com.gallalio.simple.widget.PsimDialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class RechargeRecordFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    private RecyclerView rv_bill;
    private SmartRefreshLayout refreshLayout;
    private RechargeAdapter adapter;
    /**
     * The adapter is built on this same list object, so clearing or appending here and then
     * calling notifyDataSetChanged updates the visible rows.
     */
    private ArrayList<MoneyProfit> pSimProfitArrayList = new ArrayList<>();
    private Dialog dialog;
    /**
     * Page being requested, starting at 1; read by both result callbacks to choose between
     * replacing and appending.
     */
    private int page = 1;
    private View rl_nothing;

    private void initAdapter() {
        // The adapter and its click listener are created once, while the layout manager and
        // binding are set on every call.
        if (adapter == null) {
            adapter = new RechargeAdapter(pSimProfitArrayList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // Reads from the adapter's data; any exception, such as an out-of-range
                        // position, is caught and the tap is ignored.
                        MoneyProfit profitObj = ((MoneyProfit) adapter.getData().get(position));
                        startActivity(new Intent(getActivity(), RechargeDetailActivity.class).putExtra("order_id", profitObj.getResid()));
                    } catch (Exception e) {

                    }

                }
            });
        }
        rv_bill.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_bill.setAdapter(adapter);
        adapter.bindToRecyclerView(rv_bill);
    }

    private void loadData() {
        // The result arrives later through getMoneyProfitList or onErrOcurred, not as a return
        // value.
        presenter.getMoneyProfitList("9",page);
    }

    @Override
    protected void initViews(View view) {
        // The presenter must be attached here, before the first loadData call below uses it.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_bill = view.findViewById(R.id.rv_bill);
        rl_nothing = view.findViewById(R.id.rl_nothing);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the callbacks see the page being loaded; with page
                // 2 shown, load-more asks for page 3.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reDate();
            }
        });
        initAdapter();
        loadData();

    }

    private void reDate() {
        // Going back to page 1 makes the response replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record;
    }

    @Override
    public boolean isAlreadyLogged( boolean isSkipLoginPage) {
        return false;
    }

    @Override
    public void popPSimProgress() {
        // Skips the dialog when the fragment is detached, hidden or its activity is gone or
        // finishing.
        if (this.isDetached() || this.getActivity() == null || this.getActivity().isFinishing()
                || !this.isVisible()) {
            return;
        }

        // Dismisses any dialog still showing before the field is overwritten, so no earlier one
        // stays on screen.
        hidePSimProgress();
        dialog = PsimDialogs.createLoadingDialog(getContext());
        dialog.show();
    }

    @Override
    public void hidePSimProgress() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stops both indicators so the layout never stays stuck spinning after a failed request. A
     * failed load-more rolls the page back, so the next one asks for that page again.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        if (page > 1) page--;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMoneyProfitList(PSimBaseResponse<PSimPageInfo<MoneyProfit>> data) {
        // Both indicators stop first, so every branch below, including the early returns, leaves
        // the layout idle.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty first page shows the placeholder view instead of the list
        if (page == 1 && data == null) {
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        } else if (data == null) {
            return;
        } else if (page == 1 && data.getData().getList().isEmpty()) {
            pSimProfitArrayList.clear();
            adapter.notifyDataSetChanged();
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }else if (page == 1) {
            // A non-empty first page replaces earlier rows; later pages append, so ten rows plus a
            // page of ten gives twenty.
            pSimProfitArrayList.clear();
        }
        refreshLayout.setEnableLoadMore(true);
        rl_nothing.setVisibility(View.GONE);
        pSimProfitArrayList.addAll(data.getData().getList());
        adapter.notifyDataSetChanged();
    }
}
