/*
 * Shows the expert list in a refreshable view, paged by number. load records the page and asks the
 * presenter. The reply in getExpertList uses that page to replace or append rows, and on an empty
 * later page it steps back and stops load more. initData requests page 1.
 */
package com.gallalio.simple.ui.act;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimRedFormExpert;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAllExpertsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * All experts of the tips (getExpertList, 20 a page, best win rate first), opened from the tips
 * home; each row follows the expert or opens the expert's page.
 */
public class PSimAllExpertsActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    final ArrayList<PSimRedFormExpert> experts = new ArrayList<>();
    PSimAllExpertsAdapter adapter;
    SmartRefreshLayout refreshLayout;
    View nothing;
    /**
     * This is the page last asked for. load sets it before the reply arrives.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_match_score_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("全部专家");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        nothing = findViewById(R.id.rl_nothing);
        RecyclerView rv = findViewById(R.id.rv_follow);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PSimAllExpertsAdapter(experts);
        rv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    @Override
    protected void initData() {
        load(1);
    }

    private void load(int p) {
        page = p;
        // Only a reload turns load more back on, after an empty later page has turned it off.
        if (p == 1) {
            refreshLayout.setEnableLoadMore(true);
        }
        mPresenter.getExpertList(p);
    }

    @Override
    public void getExpertList(ArrayList<PSimRedFormExpert> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows and later pages append. The data is read directly, so the reply
        // must be a non-null list.
        if (page == 1) {
            experts.clear();
        } else if (data.isEmpty()) {
            // no further page
            page--;
            refreshLayout.setEnableLoadMore(false);
        }
        experts.addAll(data);
        adapter.notifyDataSetChanged();
        // The empty view shows only when no rows are held at all, not when just a later page is
        // empty.
        nothing.setVisibility(experts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // Passing false tells SmartRefreshLayout that the refresh or load failed. The rows already
        // shown are left as they are.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
