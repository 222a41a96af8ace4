/*
 * Pages through score-search results and feeds them into one shared list that backs the adapter.
 * The search parameters come from the intent on every load, so every page uses the same filters.
 * Page 1 replaces the list and later pages append to it; load-more stays enabled while fewer
 * matches are held than total_count. Follow taps remember the match and flip its flag only after
 * the server replies.
 */
package com.gallalio.simple.ui.act;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Matches found by the score search (searchMatchScore, 20 a page, latest first): of the league or
 * team picked (extras "title", "sport_id", "event_id", "team_id"), or of a keyword ("keyword", and
 * "isfinished" non-empty for the finished ones). A match opens its room.
 */
public class PSimSearchMatchScoreActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    final ArrayList<PSimMatchList> matches = new ArrayList<>();
    PSimFllowMatchAdapter adapter;
    SmartRefreshLayout refreshLayout;
    /**
     * The page last requested. searchMatchScore reads it to decide whether to clear the list or
     * append to it.
     */
    int page = 1;
    /**
     * The match whose follow state is being changed; it is held until attentMatch arrives.
     */
    PSimMatchList attending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_match_score_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle(extra("title"));
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView rv = findViewById(R.id.rv_follow);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PSimFllowMatchAdapter(matches);
        rv.setAdapter(adapter);
        // Uses the position from the list the adapter shows, so it matches the row that was
        // tapped.
        adapter.setOnItemClickListener((a, view, position) -> PSimMatchManageActivity.openRoom(this, matches.get(position)));
        adapter.setOnAttendClickListener(match -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                attending = match;
                // Sends the opposite of the current state: "1" (followed) sends "0", and anything
                // else sends "1".
                mPresenter.attentMatch(match.getId(), match.getSport_id(), "1".equals(match.getAttented()) ? "0" : "1");
            }
        });
        refreshLayout.setOnRefreshListener(layout -> load(1));
        // Requests the page after the one last requested, not a count derived from the list size.
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    @Override
    protected void initData() {
        load(1);
    }

    private void load(int p) {
        // Must be set before the request, because the response handler has no page number of its
        // own.
        page = p;
        mPresenter.searchMatchScore(p, extra("keyword"), getIntent().getIntExtra("sport_id", 0),
                extra("event_id"), extra("team_id"), extra("isfinished"));
    }

    @Override
    public void searchMatchScore(PSimSportMatchScoreList data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page == 1) {
            matches.clear();
        }
        matches.addAll(data.getMatchs());
        adapter.notifyDataSetChanged();
        // For example, with total_count 45, pages 1 and 2 hold 40, so load-more stays on; page 3
        // brings 45 and turns it off.
        refreshLayout.setEnableLoadMore(matches.size() < data.getTotal_count());
        // The empty view appears only when the whole list is empty, which can happen only after a
        // page-1 response.
        findViewById(R.id.rl_nothing).setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        if (attending != null) {
            // Flipped only on a reply, and attending is then cleared so a duplicate reply cannot
            // flip it back.
            attending.setAttented("1".equals(attending.getAttented()) ? "0" : "1");
            attending = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // Passing false ends the refresh and load-more spinners as failed, so the user can pull
        // again.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
