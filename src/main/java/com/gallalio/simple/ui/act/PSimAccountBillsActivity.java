/*
 * Lists the coin bill page by page, filtered by a kind chosen from tabs that are built at run time
 * from the server's kinds. The fields type and page hold the current filter and the page last
 * asked for. load sets page before calling the presenter. getProfitList and onErrOcurred read page
 * to tell a first page from a later one, and step it back when a later page is empty or fails. The
 * types list is also handed to the adapter, so it is refilled in place rather than replaced.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAccountBillsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 账户明细: the coin bill. The kinds come from getProfitConsumeType ("全部" first); a kind tapped
 * reloads getProfitList(kind, 1); refresh and load more page through it.
 */
public class PSimAccountBillsActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    private final ArrayList<PSimProfit> bills = new ArrayList<>();
    private final ArrayList<PSimProfitConsumeType> types = new ArrayList<>();
    private PSimAccountBillsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The empty string means every kind. It is also the id of the "全部" tab, so that tab starts
     * highlighted.
     */
    private String type = "";
    /**
     * This is the page last requested, not the last one loaded. It is set before the reply
     * arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabbed_list_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("账户明细");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        adapter = new PSimAccountBillsAdapter(bills, types);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(r -> load(1));
        // Asks for the page after the last one requested. For example, once pages 1 and 2 are
        // loaded, load more asks for 3.
        refreshLayout.setOnLoadMoreListener(r -> load(page + 1));
        mPresenter.getProfitConsumeType();
        load(1);
    }

    /**
     * Stores the page before the request so the reply handler can tell a reload (1) from a later
     * page.
     */
    private void load(int page) {
        this.page = page;
        mPresenter.getProfitList(type, page);
    }

    @Override
    public void getProfitConsumeType(PSimBaseResponse<ArrayList<PSimProfitConsumeType>> response) {
        types.clear();
        if (response.getData() != null) types.addAll(response.getData());
        LinearLayout tabs = findViewById(R.id.ll_list_tabs);
        tabs.removeAllViews();
        // The "全部" tab carries id "", so choosing it clears the filter.
        addTab(tabs, "", "全部");
        for (PSimProfitConsumeType t : types) addTab(tabs, t.getId(), t.getName());
        adapter.notifyDataSetChanged();
    }

    private void addTab(LinearLayout tabs, String id, String name) {
        TextView tab = new TextView(this);
        tab.setText(name);
        tab.setTag(id);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setPadding(30, 0, 30, 0);
        // A new tab is highlighted only when its id equals the current filter. Tabs rebuilt by a
        // later kinds reply therefore keep the kind already chosen.
        tab.setTextColor(id.equals(type) ? getResources().getColor(R.color.color_race_tab_select) : getResources().getColor(R.color.color_666666));
        tab.setOnClickListener(v -> {
            // Changing the kind restarts at page 1, which clears rows loaded for the previous
            // kind.
            type = id;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView other = (TextView) tabs.getChildAt(i);
                other.setTextColor(other == v ? getResources().getColor(R.color.color_race_tab_select) : getResources().getColor(R.color.color_666666));
            }
            load(1);
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void getProfitList(PSimBaseResponse<PSimPageInfo<PSimProfit>> response) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ArrayList<PSimProfit> rows = new ArrayList<>();
        if (response.getData() != null && response.getData().getList() != null) rows.addAll(response.getData().getList());
        // Page 1 replaces the rows and turns load more back on. An empty later page steps page
        // back and turns load more off. For example, if page 3 comes back empty, page returns to
        // 2.
        if (page == 1) {
            bills.clear();
            refreshLayout.setEnableLoadMore(true);
        } else if (rows.isEmpty()) {
            page--;
            refreshLayout.setEnableLoadMore(false);
        }
        bills.addAll(rows);
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_list_empty).setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // A failed later page is stepped back, so the next load more asks for the same page again.
        // A failed page 1 stays at 1.
        if (page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
