/*
 * Hosts three search tabs in one container. All three fragments are added once and are then shown
 * or hidden, never replaced. The activity holds the keyword box and sends each search to the
 * fragment of the current tab. It records the keyword each tab last searched so that switching
 * tabs re-runs a search only when the keyword differs. The fragments call back through
 * PsimScoreHistoryItemCallback or searchFor.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.interfaces.PsimScoreHistoryItemCallback;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.fragment.PSimSearchAllScoreFragment;
import com.gallalio.simple.ui.fragment.PSimSearchOtherScoreFragment;

/**
 * The score search, opened from the home feed's search entries: a keyword box over the tabs "全部"
 * (PSimSearchAllScoreFragment), "赛事" and "球队" (PSimSearchOtherScoreFragment type 1 and 2). A
 * search runs in the tab shown, and in a tab shown later when its last search was of another
 * keyword; a league or team picked lists its matches (PSimSearchMatchScoreActivity).
 */
public class PSimSearchScoreActivity extends PSimBaseActivity<PSimBasePresenter> implements PsimScoreHistoryItemCallback {

    private final int[] tabIds = {R.id.tv_score_tab_all, R.id.tv_score_tab_league, R.id.tv_score_tab_team};
    /**
     * Index 0 is the all-results fragment and indexes 1 and 2 are the league and team fragments;
     * search() casts by this layout.
     */
    final Fragment[] tabs = new Fragment[tabIds.length];
    /** The keyword each tab searched last. */
    private final String[] searched = new String[tabIds.length];
    EditText etSearch;
    int current;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_score_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("比分搜索");
        etSearch = findViewById(R.id.et_score_search);
        PSimSearchAllScoreFragment all = new PSimSearchAllScoreFragment();
        all.setCallback(this);
        tabs[0] = all;
        // All tabs go into the same container in one transaction, so they overlap and showTab
        // decides which one is visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.fl_score_content, all);
        for (int i = 1; i < tabs.length; i++) {
            PSimSearchOtherScoreFragment other = new PSimSearchOtherScoreFragment();
            Bundle args = new Bundle();
            // The tab index doubles as the type: 1 for leagues and 2 for teams.
            args.putInt("type", i);
            other.setArguments(args);
            other.setCallback(this);
            tabs[i] = other;
            transaction.add(R.id.fl_score_content, other);
        }
        // Committed synchronously, so the fragments are attached before showTab(0) hides them
        // below.
        transaction.commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        findViewById(R.id.tv_score_search).setOnClickListener(v -> search());
        // Any editor action, not just the search key, triggers a search and consumes the event.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        showTab(0);
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            ((TextView) findViewById(tabIds[i])).setTextColor(i == index ? getResources().getColor(R.color.color_race_tab_select) : getResources().getColor(R.color.color_666666));
        }
        // Committed synchronously, so the new tab is visible before any search it triggers below.
        transaction.commitNow();
        // Set before search() runs, because search() targets the tab at current.
        current = index;
        String keyword = keyword();
        // For example, if "Arsenal" was searched on the all tab and the team tab is then opened,
        // that tab's last keyword is null, so it searches too; reopening the all tab does not
        // search again.
        if (!keyword.isEmpty() && !keyword.equals(searched[index])) {
            search();
        }
    }

    private String keyword() {
        return etSearch.getText().toString().trim();
    }

    void search() {
        String keyword = keyword();
        // Recorded even when the keyword is empty, and before the fragment call, so showTab sees
        // it as already searched.
        searched[current] = keyword;
        if (current == 0) {
            ((PSimSearchAllScoreFragment) tabs[0]).search(keyword);
        } else {
            ((PSimSearchOtherScoreFragment) tabs[current]).search(keyword);
        }
    }

    /** A keyword picked from the history or the hot leagues. */
    public void searchFor(String keyword) {
        // Setting the box first makes the keyword visible and means keyword() returns it for the
        // search.
        etSearch.setText(keyword);
        search();
    }

    @Override
    public void selectSearch(String title, int sportId, String leagueId, String teamId) {
        // Leaves "keyword" and "isfinished" unset, so the results screen reads them as empty
        // strings and filters by league or team.
        startActivity(new Intent(this, PSimSearchMatchScoreActivity.class).putExtra("title", title)
                .putExtra("sport_id", sportId).putExtra("event_id", leagueId).putExtra("team_id", teamId));
    }
}
