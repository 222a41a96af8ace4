/*
 * Shows paged search results for either leagues or teams in one list, choosing the presenter call
 * from the "type" argument. search() or a pull-to-refresh sets the page back to 1 and clears both
 * lists before loadData asks the presenter. The presenter answers through searchLeagueMatchScore
 * or searchTeamScore. These append the rows, build the adapter on the first non-empty page, and
 * turn off load-more once a later page comes back empty. Tapping a row passes the item's name,
 * sport id and event id to the callback given to setCallback. An error steps the page back, so the
 * next load-more asks for the same page again.
 */
package com.gallalio.simple.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.interfaces.PsimScoreHistoryItemCallback;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimSearchLeagueScoreAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchTeamScoreAdapter;
import com.gallalio.simple.util.PsimSpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索比分 其他
 */
@SuppressLint("ValidFragment")
public class PSimSearchOtherScoreFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;//下拉刷新
    @BindView(R.id.rv_follow)
    RecyclerView rv_follow;
    @BindView(R.id.rl_nothing)
    View rl_nothing;

    /**
     * 1-based page last requested; the response handlers compare it with 1 to choose between
     * replacing and appending, so it must be set before loadData runs.
     */
    int page = 1;
    PsimScoreHistoryItemCallback callback;
    List<PSimLeagueMatchBean.DataBean> leagueMatches = new ArrayList<PSimLeagueMatchBean.DataBean>();
    List<PSimLeagueMatchBean.DataBean> teamMatches = new ArrayList<PSimLeagueMatchBean.DataBean>();
    PSimSearchLeagueScoreAdapter leagueAdapter;
    PSimSearchTeamScoreAdapter teamAdapter;
    int type = 1;// 1 搜索联赛比分 2 搜索球队比分
    private String keyword = "";

    public PSimSearchOtherScoreFragment() {
    }

    /**
     * Sends the request only; results come back later through the matching response method below.
     */
    private void loadData() {
        if (type == 1) {
            presenter.searchLeagueMatchScore(page, keyword);
        } else {
            presenter.searchTeamScore(page, keyword);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_match_score_psim;
    }

    @Override
    protected void initPsimView(View v) {
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // Without arguments, or without a "type" key, the fragment stays in league mode (1).
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }

        // The empty placeholder stays visible until a first non-empty page arrives.
        rl_nothing.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; an empty or failed reply lowers it again.
                page++;
                loadData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Both lists are cleared, not just the active one, and any existing adapter is
                // told, so old rows disappear at once rather than when the reply lands.
                leagueMatches.clear();
                teamMatches.clear();
                if (leagueAdapter != null) {
                    leagueAdapter.notifyDataSetChanged();
                }
                if (teamAdapter != null) {
                    teamAdapter.notifyDataSetChanged();
                }
                // Re-enabled because an earlier empty page may have switched load-more off.
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    @Override
    public void popPSimProgress() {

    }

    @Override
    public void hidePSimProgress() {

    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void search(String keyword) {
        // Once the host activity is finishing or destroyed, the keyword is not stored and no
        // request is sent.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            this.keyword = keyword;
            page = 1;
            leagueMatches.clear();
            teamMatches.clear();
            if (leagueAdapter != null) {
                leagueAdapter.notifyDataSetChanged();
            }
            if (teamAdapter != null) {
                teamAdapter.notifyDataSetChanged();
            }
            // Guarded because this method may run before the views are bound.
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
            loadData();
        }
    }

    @Override
    public void searchLeagueMatchScore(PSimLeagueMatchBean bean) {
        // The list is used below without a null check, so the bean must carry a list, even an
        // empty one.
        List<PSimLeagueMatchBean.DataBean> data = bean.getList();
        if (page == 1) {
            refreshLayout.finishRefresh();
            leagueMatches.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The single & checks both booleans and gives the same result as &&.
        if(data.size() == 0 & page == 1){
            rl_nothing.setVisibility(View.VISIBLE);
            if (leagueAdapter != null) {
                leagueAdapter.notifyDataSetChanged();
            }
            return;
        }

        // Example: load-more asks for page 3 and gets nothing, so page goes back to 2 and
        // load-more is turned off until the next refresh or search.
        if (data.size() == 0 & page > 1) {
            page--;
            refreshLayout.setEnableLoadMore(false);
        } else {
            rl_nothing.setVisibility(View.GONE);
            leagueMatches.addAll(data);
            // The layout manager, spacing decoration and adapter are set up only when the first
            // non-empty page arrives; later pages just notify.
            if (leagueAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                rv_follow.setLayoutManager(manager);
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(10f, getContext())));
                leagueAdapter = new PSimSearchLeagueScoreAdapter(leagueMatches);
                leagueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (isFastClick())
                            return;
                        // position indexes leagueMatches directly, because the adapter wraps that
                        // same list.
                        PSimLeagueMatchBean.DataBean bean = leagueMatches.get(position);
                        if (callback != null) {
                            String title = "";
                            // Falls back to the short name when the full name is null or empty.
                            if (TextUtils.isEmpty(bean.getNameZh())) {
                                title = bean.getShortNameZh();
                            } else {
                                title = bean.getNameZh();
                            }
                            int sportId = bean.getSportId();

                            // A league result puts its event id in the third argument and leaves
                            // the fourth empty; the team handler does the opposite.
                            callback.selectSearch(title, sportId, String.valueOf(bean.getEventId()), "");
                        }
                    }
                });
                rv_follow.setAdapter(leagueAdapter);
            } else {
                leagueAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void searchTeamScore(PSimLeagueMatchBean bean) {
        List<PSimLeagueMatchBean.DataBean> data = bean.getList();
        if (page == 1) {
            refreshLayout.finishRefresh();
            teamMatches.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        if(data.size() == 0 & page == 1){
            rl_nothing.setVisibility(View.VISIBLE);
            return;
        }
        if (data.size() == 0 & page > 1) {
            page--;
            refreshLayout.setEnableLoadMore(false);
        } else {
            rl_nothing.setVisibility(View.GONE);
            teamMatches.addAll(data);
            if (teamAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                rv_follow.setLayoutManager(manager);
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(10f, getContext())));
                teamAdapter = new PSimSearchTeamScoreAdapter(teamMatches);
                teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (isFastClick())
                            return;
                        PSimLeagueMatchBean.DataBean bean = teamMatches.get(position);
                        if (callback != null) {
                            String title = "";
                            if (TextUtils.isEmpty(bean.getNameZh())) {
                                title = bean.getShortNameZh();
                            } else {
                                title = bean.getNameZh();
                            }
                            int sportId = bean.getSportId();
                            // A team result puts its event id in the fourth argument, the mirror
                            // of the league handler.
                            callback.selectSearch(title, sportId, "", String.valueOf(bean.getEventId()));
                        }
                    }
                });
                rv_follow.setAdapter(teamAdapter);
            } else {
                teamAdapter.notifyDataSetChanged();
            }

        }
    }

    public void setCallback(PsimScoreHistoryItemCallback callback) {
        this.callback = callback;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onErrOcurred(Throwable e) {

        // Undoes the increment made by onLoadMore; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        // Both indicators are finished because the caller may not know whether a refresh or a
        // load-more was running.
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showMgs(String msg) {
        // Null messages are dropped without a toast.
        if (msg == null) return;
        // 参数相关的提示只结束刷新，不弹出
        if (msg.contains("参数")) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
