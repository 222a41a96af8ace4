/*
 * Drives the 全部 search tab through a PSimHomePresenter that it creates and attaches in
 * initPsimView. A keyword arrives through search, called either by the host activity or by pick.
 * search records the keyword in history, stores the history in SPUtils as a JSON array and calls
 * searchAllMatchScore. The answer refreshes the hot leagues and, if it still matches the current
 * keyword, fills the four result sections. keyword and attending are shared between the request
 * side and the callbacks, and league or team picks leave the tab through the callback given to
 * setCallback.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.interfaces.PsimScoreHistoryItemCallback;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRaceBean;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimMatchManageActivity;
import com.gallalio.simple.ui.act.PSimSearchMatchScoreActivity;
import com.gallalio.simple.ui.act.PSimSearchScoreActivity;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchLeagueScoreAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreHistoryAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreRaceHotAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchTeamScoreAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * "全部" tab of the score search. Before a search, or for an empty keyword, it shows the search
 * history (SP "search_score_history", newest first, at most 10) and the hot leagues; a search
 * (searchAllMatchScore) shows the first coming and finished matches, leagues and teams found, or
 * rl_nothing. "更多" lists all the matches found, or opens the league or team tab.
 */
public class PSimSearchAllScoreFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * The SPUtils key for the history, stored as a JSON array of strings.
     */
    static final String HISTORY = "search_score_history";

    @BindView(R.id.rl_nothing)
    RelativeLayout rl_nothing;
    @BindView(R.id.lin_match)
    LinearLayout mLinMatch;
    @BindView(R.id.rv_match)
    RecyclerView mRvMatch;
    @BindView(R.id.fl_history)
    View fl_history;
    @BindView(R.id.lin_finished_match)
    LinearLayout mLinFinishedMatch;
    @BindView(R.id.rv_finish_match)
    RecyclerView mRvFinishedMatch;
    @BindView(R.id.tv_finish_match_more)
    TextView mTvFinishedMore;
    @BindView(R.id.lin_league_match)
    LinearLayout mLinLeaueMatch;
    @BindView(R.id.rv_league_match)
    RecyclerView mRvLeaueMatch;
    @BindView(R.id.tv_league_match_more)
    TextView mTvLeaueMatchMore;
    @BindView(R.id.lin_team)
    LinearLayout mLinTeam;
    @BindView(R.id.rv_team)
    RecyclerView mRvTeam;
    @BindView(R.id.tv_team_more)
    TextView mTvTeamMore;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_hot_match)
    RecyclerView rv_hot_match;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    /**
     * Backing lists read directly by the adapters below. Each list is changed only just before
     * notifyDataSetChanged is called on its adapter.
     */
    final ArrayList<String> history = new ArrayList<>();
    final ArrayList<PSimRaceBean> hot = new ArrayList<>();
    final ArrayList<PSimMatchList> coming = new ArrayList<>();
    final ArrayList<PSimMatchList> finished = new ArrayList<>();
    final ArrayList<PSimLeagueMatchBean.DataBean> leagues = new ArrayList<>();
    final ArrayList<PSimLeagueMatchBean.DataBean> teams = new ArrayList<>();
    PSimSearchScoreHistoryAdapter historyAdapter;
    PSimSearchScoreRaceHotAdapter hotAdapter;
    PSimFllowMatchAdapter comingAdapter;
    PSimFllowMatchAdapter finishedAdapter;
    PSimSearchLeagueScoreAdapter leagueAdapter;
    PSimSearchTeamScoreAdapter teamAdapter;
    /**
     * The trimmed text of the last search, never null. Answers for any other keyword are dropped.
     */
    String keyword = "";
    PsimScoreHistoryItemCallback callback;
    /**
     * The match whose follow request is running. One slot serves both match lists.
     */
    PSimMatchList attending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all_score_psim;
    }

    @Override
    protected void initPsimView(View v) {
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        historyAdapter = new PSimSearchScoreHistoryAdapter(history);
        rv_history.setLayoutManager(new FlexboxLayoutManager(getContext()));
        rv_history.setAdapter(historyAdapter);
        // History and hot chips both go through pick. Inside PSimSearchScoreActivity, the word is
        // handed to the activity's searchFor instead of being searched here.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> pick(history.get(position)));
        hotAdapter = new PSimSearchScoreRaceHotAdapter(hot);
        rv_hot_match.setLayoutManager(new FlexboxLayoutManager(getContext()));
        rv_hot_match.setAdapter(hotAdapter);
        hotAdapter.setOnItemChildClickListener((adapter, view, position) -> pick(hot.get(position).getName()));
        comingAdapter = new PSimFllowMatchAdapter(coming);
        list(mRvMatch).setAdapter(comingAdapter);
        comingAdapter.setOnItemClickListener((adapter, view, position) -> PSimMatchManageActivity.openRoom(getContext(), coming.get(position)));
        // Both match lists share follow and attending, so a follow from either list is confirmed
        // the same way.
        comingAdapter.setOnAttendClickListener(this::follow);
        finishedAdapter = new PSimFllowMatchAdapter(finished);
        list(mRvFinishedMatch).setAdapter(finishedAdapter);
        finishedAdapter.setOnItemClickListener((adapter, view, position) -> PSimMatchManageActivity.openRoom(getContext(), finished.get(position)));
        finishedAdapter.setOnAttendClickListener(this::follow);
        leagueAdapter = new PSimSearchLeagueScoreAdapter(leagues);
        list(mRvLeaueMatch).setAdapter(leagueAdapter);
        leagueAdapter.setOnItemClickListener((adapter, view, position) -> select(leagues.get(position), true));
        teamAdapter = new PSimSearchTeamScoreAdapter(teams);
        list(mRvTeam).setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> select(teams.get(position), false));
        // The parsed result is null-checked before use. The stored order is newest first, as
        // search writes it.
        List<String> saved = JSON.parseArray(SPUtils.getInstance().getString(HISTORY), String.class);
        if (saved != null) {
            history.addAll(saved);
        }
        showHistory();
        // the empty keyword brings the hot leagues
        presenter.searchAllMatchScore("");
    }

    /**
     * Sets a vertical linear layout and returns the same view, so the call can be chained with
     * setAdapter.
     */
    private RecyclerView list(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        return rv;
    }

    private void showHistory() {
        historyAdapter.notifyDataSetChanged();
        ll_history.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void pick(String word) {
        // Inside PSimSearchScoreActivity, the word goes to the activity's searchFor; in any other
        // host, this tab runs the search itself.
        if (getActivity() instanceof PSimSearchScoreActivity) {
            ((PSimSearchScoreActivity) getActivity()).searchFor(word);
        } else {
            search(word);
        }
    }

    private void select(PSimLeagueMatchBean.DataBean bean, boolean league) {
        // Without a callback, a league or team tap does nothing.
        if (callback == null) {
            return;
        }
        // The title is the full Chinese name, or the short name when the full one is empty. The id
        // goes third for a league and fourth for a team, so event 42 gives (title, sport, "42",
        // "") for a league and (title, sport, "", "42") for a team.
        String title = TextUtils.isEmpty(bean.getNameZh()) ? bean.getShortNameZh() : bean.getNameZh();
        String id = String.valueOf(bean.getEventId());
        callback.selectSearch(title, bean.getSportId(), league ? id : "", league ? "" : id);
    }

    public void setCallback(PsimScoreHistoryItemCallback callback) {
        this.callback = callback;
    }

    /** An empty keyword shows the history and the hot leagues again and is not kept in the history. */
    public void search(String word) {
        // Returns early when the host is gone or finishing, or before initPsimView has created the
        // presenter, so a host may call this at any time.
        if (getActivity() == null || getActivity().isFinishing() || presenter == null) {
            return;
        }
        keyword = word == null ? "" : word.trim();
        if (!keyword.isEmpty()) {
            // The word moves to the front without duplicates, and the list is cut to 10. With ten
            // entries a to j, searching k gives k, a … i, while searching c again only moves c to
            // the front.
            history.remove(keyword);
            history.add(0, keyword);
            while (history.size() > 10) {
                history.remove(10);
            }
            // The whole history list is written back on every non-empty search.
            SPUtils.getInstance().put(HISTORY, JSON.toJSONString(history));
            showHistory();
        }
        // The request is sent even for an empty keyword. keyword is set first so the answer can be
        // matched against it.
        presenter.searchAllMatchScore(keyword);
    }

    @Override
    public void searchAllMatchScore(PSimSearchAllMatchScoreBean data) {
        // The hot leagues are refreshed from every answer before the keyword check, so even a
        // stale answer updates them.
        hot.clear();
        hot.addAll(data.getHot());
        hotAdapter.notifyDataSetChanged();
        // A null keyword in the answer also fails this check, so that answer is dropped.
        if (!keyword.equals(data.getKeyword())) {
            // an answer to an earlier keyword
            return;
        }
        // The history shows only for the empty keyword, and rl_nothing shows only for a real
        // search that found nothing in any section.
        boolean searched = !keyword.isEmpty();
        fl_history.setVisibility(searched ? View.GONE : View.VISIBLE);
        // The non-short-circuit | makes all four fill calls run, so every section is refreshed
        // even after an earlier one has results. For example, no matches but two teams gives true.
        boolean found = fill(coming, data.getMatchs(), comingAdapter, mLinMatch)
                | fill(finished, data.getFinished_matchs(), finishedAdapter, mLinFinishedMatch)
                | fill(leagues, data.getEvents(), leagueAdapter, mLinLeaueMatch)
                | fill(teams, data.getTeams(), teamAdapter, mLinTeam);
        rl_nothing.setVisibility(searched && !found ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces into with from, treating null as empty. It hides the section when nothing is left
     * and returns whether anything is shown.
     */
    private <T> boolean fill(List<T> into, List<T> from, RecyclerView.Adapter<?> adapter, View section) {
        into.clear();
        if (from != null) {
            into.addAll(from);
        }
        adapter.notifyDataSetChanged();
        section.setVisibility(into.isEmpty() ? View.GONE : View.VISIBLE);
        return !into.isEmpty();
    }

    void follow(PSimMatchList match) {
        // Does nothing unless visitorIsLogin is true. Otherwise it sends the opposite of the
        // match's attented flag: "1" sends "0", and anything else sends "1".
        if (PsimUserInstance.getInstance().visitorIsLogin()) {
            attending = match;
            presenter.attentMatch(match.getId(), match.getSport_id(), "1".equals(match.getAttented()) ? "0" : "1");
        }
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        if (attending != null) {
            // Both adapters are redrawn because the flipped match may be in either list.
            attending.setAttented("1".equals(attending.getAttented()) ? "0" : "1");
            attending = null;
            comingAdapter.notifyDataSetChanged();
            finishedAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_match_more, R.id.tv_finish_match_more, R.id.tv_league_match_more, R.id.tv_team_more})
    public void onViewClick(View v) {
        int id = v.getId();
        // Either match "more" opens PSimSearchMatchScoreActivity with the keyword as both title
        // and search text, and isfinished is "1" only for the finished list. League and team
        // "more" switch the host's tab to 1 or 2, and do nothing outside PSimSearchScoreActivity.
        if (id == R.id.tv_match_more || id == R.id.tv_finish_match_more) {
            startActivity(new Intent(getContext(), PSimSearchMatchScoreActivity.class)
                    .putExtra("title", keyword).putExtra("keyword", keyword)
                    .putExtra("isfinished", id == R.id.tv_finish_match_more ? "1" : ""));
        } else if (getActivity() instanceof PSimSearchScoreActivity) {
            ((PSimSearchScoreActivity) getActivity()).showTab(id == R.id.tv_league_match_more ? 1 : 2);
        }
    }

    @Override
    public void popPSimProgress() {
    }

    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
    }
}
