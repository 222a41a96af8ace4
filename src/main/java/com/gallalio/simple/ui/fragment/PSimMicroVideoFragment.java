/*
 * Shows a paged, two-column grid of short videos fetched through a presenter, with pull-to-refresh
 * and load-more driven by the refresh layout. Every fetch goes through loadData, which records the
 * fetch time and asks the presenter for the current page. The presenter answers through
 * getShortVideoList or onErrOcurred, and both close the refresh and load animations and adjust the
 * page counter. The list and adapter are created on the first non-empty answer and reused after
 * that. onResume refreshes automatically once more than fifteen minutes have passed since the last
 * fetch, and an activity result code of 1003 reloads from page one.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimShortVideoActivity;
import com.gallalio.simple.ui.adapter.PSimHomeShortVideoAdapter;
import com.gallalio.simple.util.PsimGridItemDecoration;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

//首页视频fragment
public class PSimMicroVideoFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_short_view)
    RecyclerView mRVShortView;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;

    /**
     * One-based page index. onLoadMore advances it before fetching, and a failed or empty later
     * page rolls it back so the next load-more asks for the same number again.
     */
    private int page = 1;
    /**
     * Starts at construction time and is reset on every fetch. onResume measures staleness against
     * it, and it is passed along to the video screen.
     */
    private long lastFetchDataTime = System.currentTimeMillis();
    /**
     * Staleness limit in milliseconds: 15 * 60 * 1000 = 900000.
     */
    private long minute_15 = 15 * 60 * 1000;

    PSimHomeShortVideoAdapter adapter;
    ArrayList<PSimShortVideo> videoList;
    private void loadData() {
        // The time is stamped when the request starts, not when the answer arrives.
        lastFetchDataTime = System.currentTimeMillis();
        mPresenter.getShortVideoList(page);
    }

    GridLayoutManager layoutManager;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_micro_video_psim;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created and attached here, before loadData first uses it.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 1003){
            //从第一页重新加载
            page = 1;
            loadData();
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Undoes the increment from onLoadMore. For example, a failed page 3 sets the index back
        // to 2, while page 1 is never lowered.
        if (page > 1) {
            page -= 1;
        }
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void getShortVideoList(ArrayList<PSimShortVideo> list) {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);

        // An empty first page means no videos at all, so the old list is emptied and only the
        // empty view is shown.
        if (list.size() == 0 & page == 1) {
            this.rl_null.setVisibility(View.VISIBLE);
            if (videoList != null) {
                videoList.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            refreshLayout.finishRefresh(true);
            // An empty later page means the end was reached. The index goes back to the last
            // loaded page, and load-more stays off until onRefresh turns it on again.
            if (list.size() == 0 & page > 1) {
                page -= 1;
                refreshLayout.setEnableLoadMore(false);
            } else {
                this.rl_null.setVisibility(View.GONE);
                // The first result becomes the backing list itself, so the adapter shares the same
                // object that later clear and addAll calls change.
                if (videoList == null) {
                    videoList = list;
                } else {
                    // Page 1 replaces the contents, and later pages append to them.
                    if (page == 1) videoList.clear();
                    videoList.addAll(list);
                }

                if (adapter == null) {
                    adapter = new PSimHomeShortVideoAdapter(getContext(), videoList);
                    layoutManager = new GridLayoutManager(getContext(), 2);
                    mRVShortView.setLayoutManager(layoutManager);
                    // This check keeps the 10dp spacing decoration from being added a second time
                    // if the RecyclerView already has one.
                    if (mRVShortView.getItemDecorationCount() == 0) {
                        mRVShortView.addItemDecoration(new PsimGridItemDecoration(2, DpUtils.dp2px(10.0F, getContext()), false));
                    }


                    mRVShortView.setNestedScrollingEnabled(false);//禁止滑动，让所有数据显示出来在scrollview中滑动
                    mRVShortView.setFocusable(false);
                    mRVShortView.setFocusableInTouchMode(false);
                    mRVShortView.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }

                // A click is ignored when isFastClick reports a quick repeat or when the visitor
                // is not logged in. Otherwise the whole list, the fetch time and the tapped
                // position go to the video screen with request code 1001.
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    if (isFastClick()) {
                        return;
                    }
                    if (PsimUserInstance.getInstance().visitorIsLogin()) {
                        startActivityForResult(new Intent(getContext(), PSimShortVideoActivity.class)
                                        .putExtra("data",videoList)
                                        .putExtra("lastFetchDataTime",lastFetchDataTime)
                                        .putExtra("position",position)
                                ,1001
                        );
                    }
                });

            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, coming back 20 minutes after the last fetch exceeds 900000 ms and calls
        // autoRefresh, which leads to onRefresh and a reload of page 1.
        if ((System.currentTimeMillis() - lastFetchDataTime) > minute_15) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * The contract's progress callbacks are left empty, so only the refresh layout's own
     * indicators show loading.
     */
    @Override
    public void hidePSimProgress() {}

    @Override
    public void popPSimProgress() {}
}
