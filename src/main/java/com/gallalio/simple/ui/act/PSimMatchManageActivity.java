/*
 * Drives a three-level choice of tag, then sub tab, then day, where each answer from
 * PSimHomePresenter picks the first entry of the next level. Picking a tag clears the rows and
 * asks for its sub tabs, and for the results tag also for the date strip; picking a sub tab or
 * another day reloads page 1. Several answers can be in flight at once, so each match request
 * carries key(), and getMatchList drops an answer whose key no longer matches the current tag, sub
 * tab and day; day counts are likewise checked against the tag. The bookings list is separate: it
 * is loaded at start and again after each follow answer.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimRecentMatch;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimFllowBookingAdapter;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreTimeAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * The match schedule, opened from the follow centre: race tags (getRaceTag) and their sub tabs
 * (getRaceSubTab), the matches from today on (getDateMatch, 20 a page) with a follow star
 * (attentMatch), and the user's bookings (followed matches not started yet). The results tag "23"
 * lists the finished matches of one day of the date strip (today and the 29 days before,
 * getTimeData), each day with its count (getRecentMatchCount). A match opens its room.
 */
public class PSimMatchManageActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * The tag id for finished matches: it shows the date strip, asks for day counts and sends
     * finished "1".
     */
    static final String RESULTS = "23";

    final List<PSimRaceTagBean.Tag> tags = new ArrayList<>();
    final List<PSimRaceSubTabBean> subTabs = new ArrayList<>();
    final ArrayList<PSimSearchTimeBean> dates = new ArrayList<>();
    final ArrayList<PSimMatchList> matches = new ArrayList<>();
    final ArrayList<PSimRecentMatch> bookings = new ArrayList<>();
    /** The results' counts by "yyyy-MM-dd", kept for a date strip that arrives later. */
    final Map<String, Integer> dayCounts = new HashMap<>();
    /**
     * The current selection; subTab is null between picking a tag and its sub tabs' answer, which
     * loadMatches and getMatchList both check.
     */
    PSimRaceTagBean.Tag tag;
    PSimRaceSubTabBean subTab;
    String date;
    /**
     * The page last asked for; getMatchList appends to the rows unless it is 1.
     */
    int page = 1;
    /**
     * The match whose follow request is in flight, flipped when attentMatch answers.
     */
    PSimMatchList attending;
    PSimFllowMatchAdapter matchAdapter;
    PSimSearchScoreTimeAdapter dateAdapter;
    PSimFllowBookingAdapter bookingAdapter;
    SmartRefreshLayout refreshLayout;
    LinearLayout llTags, llSubTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_manage_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("赛程");
        // The presenter is made and attached here, so the requests sent from initData have a view
        // to answer to.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        refreshLayout = findViewById(R.id.srl_race_matches);
        llTags = findViewById(R.id.ll_race_tags);
        llSubTabs = findViewById(R.id.ll_race_sub_tabs);
        matchAdapter = new PSimFllowMatchAdapter(matches);
        list(R.id.rv_race_matches, LinearLayoutManager.VERTICAL).setAdapter(matchAdapter);
        matchAdapter.setOnItemClickListener((adapter, view, position) -> openRoom(this, matches.get(position)));
        matchAdapter.setOnAttendClickListener(this::follow);
        dateAdapter = new PSimSearchScoreTimeAdapter(dates);
        list(R.id.rv_race_dates, LinearLayoutManager.HORIZONTAL).setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener((adapter, view, position) -> selectDate(position));
        bookingAdapter = new PSimFllowBookingAdapter(bookings);
        list(R.id.rv_booking, LinearLayoutManager.VERTICAL).setAdapter(bookingAdapter);
        // Pull to refresh restarts at page 1; load more asks for the page after the last one
        // requested.
        refreshLayout.setOnRefreshListener(layout -> loadMatches(1));
        refreshLayout.setOnLoadMoreListener(layout -> loadMatches(page + 1));
    }

    private RecyclerView list(int id, int orientation) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        return rv;
    }

    @Override
    protected void initData() {
        mPresenter.getRaceTag();
        loadBookings();
    }

    /** Opens a match's room, as the follow centre does; a visitor is told to log in. */
    public static void openRoom(Context context, PSimMatchList match) {
        // A visitor without a login gets the no-login toast and no room opens.
        if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
            PsimToastUtils.showT(context.getString(R.string.no_login_tip));
            return;
        }
        context.startActivity(new Intent(context, PSimMatchInfoActivity.class)
                .putExtra("matchroomID", "matchroom_" + match.getId())
                .putExtra("MatchList", match));
    }

    private void tabs(LinearLayout box, List<String> names, IntConsumer onPick) {
        box.removeAllViews();
        for (int k = 0; k < names.size(); k++) {
            TextView tv = new TextView(this);
            tv.setText(names.get(k));
            tv.setGravity(Gravity.CENTER);
            // The padding is in pixels, 36 on each side.
            tv.setPadding(36, 0, 36, 0);
            // A copy is made per tab, so each click passes its own position to onPick.
            int index = k;
            tv.setOnClickListener(v -> onPick.accept(index));
            box.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void highlight(LinearLayout box, int index) {
        // Every child is cast to a TextView, which holds for boxes filled by tabs().
        for (int k = 0; k < box.getChildCount(); k++) {
            ((TextView) box.getChildAt(k)).setTextColor(getResources().getColor(k == index ? R.color.color_race_tab_select : R.color.color_text_one));
        }
    }

    @Override
    public void getRaceTag(PSimRaceTagBean data) {
        tags.clear();
        tags.addAll(data.getList());
        List<String> names = new ArrayList<>();
        for (PSimRaceTagBean.Tag t : tags) names.add(t.getName());
        tabs(llTags, names, this::selectTag);
        // With no tags, nothing is selected and no match request is sent.
        if (!tags.isEmpty()) {
            selectTag(0);
        }
    }

    void selectTag(int index) {
        tag = tags.get(index);
        highlight(llTags, index);
        // The old sub tab is cleared so that no match request runs for the new tag until its sub
        // tabs arrive.
        subTab = null;
        llSubTabs.removeAllViews();
        matches.clear();
        matchAdapter.notifyDataSetChanged();
        boolean results = RESULTS.equals(tag.getId());
        findViewById(R.id.rv_race_dates).setVisibility(results ? View.VISIBLE : View.GONE);
        // Each tag starts on today; for the results tag, the date strip then selects its first day
        // and reloads only if that day's value differs.
        date = PsimDateUtil.ms2Date(System.currentTimeMillis());
        // Counts of an earlier tag are dropped; getRecentMatchCount fills them for this one.
        dayCounts.clear();
        if (results) {
            mPresenter.getTimeData();
        }
        // getTimeData and getRaceSubTab may answer in either order. If the dates come first, their
        // load stops at the null subTab and the sub tabs load later; if the sub tabs come first, a
        // changed day reloads and key() drops the earlier answer.
        mPresenter.getRaceSubTab(tag.getSport_id(), tag.getId());
    }

    @Override
    public void getRaceSubTab(ArrayList<PSimRaceSubTabBean> data) {
        subTabs.clear();
        subTabs.addAll(data);
        List<String> names = new ArrayList<>();
        for (PSimRaceSubTabBean t : subTabs) names.add(t.getName());
        tabs(llSubTabs, names, this::selectSubTab);
        if (!subTabs.isEmpty()) {
            selectSubTab(0);
        }
    }

    void selectSubTab(int index) {
        subTab = subTabs.get(index);
        highlight(llSubTabs, index);
        // Reloads before asking for counts, so the old rows clear at once.
        reload();
        if (RESULTS.equals(tag.getId())) {
            // Day counts are asked for only under the results tag; the answer is checked by tag id
            // in getRecentMatchCount.
            mPresenter.getRecentMatchCount(subTab.getFootball_eventids(), subTab.getBasketball_eventids(), "0", tag.getId(), false);
        }
    }

    @Override
    public void getTimeData(ArrayList<PSimSearchTimeBean> data) {
        dates.clear();
        dates.addAll(data);
        // The first day of the strip is picked as soon as it arrives, and any counts already
        // received are shown through selectDate.
        selectDate(0);
    }

    @Override
    public void getRecentMatchCount(Map<String, Integer> counts, String tagId) {
        // An answer for a tag that is no longer selected is ignored.
        if (tag == null || !tagId.equals(tag.getId())) {
            return;
        }
        dayCounts.clear();
        dayCounts.putAll(counts);
        showCounts();
    }

    private void showCounts() {
        for (PSimSearchTimeBean bean : dates) {
            Integer n = dayCounts.get(bean.getValue());
            // A day without an entry shows 0, e.g. counts holding only day A with 5 leave every
            // other day at 0.
            bean.setCount(n == null ? 0 : n);
        }
        dateAdapter.notifyDataSetChanged();
    }

    void selectDate(int index) {
        for (int k = 0; k < dates.size(); k++) {
            dates.get(k).setSelected(k == index);
        }
        // The chosen day is also stored on PsimUserInstance.
        PsimUserInstance.getInstance().selectPSimSearchTimeBean = dates.get(index);
        String picked = dates.get(index).getValue();
        showCounts();
        // Picking the day already listed only redraws the marks and counts; another day clears the
        // rows and loads page 1.
        if (!picked.equals(date)) {
            date = picked;
            reload();
        }
    }

    /** The rows of another choice go at once, before its answer. */
    private void reload() {
        matches.clear();
        matchAdapter.notifyDataSetChanged();
        loadMatches(1);
    }

    /** The key handed back with the answer: which tag, sub tab and day it lists. */
    private String key() {
        // Example: tag "23" and sub tab "7" give "23/7/" followed by the day.
        return tag.getId() + "/" + subTab.getId() + "/" + date;
    }

    void loadMatches(int p) {
        // A pull before the tags and sub tabs exist just stops the spinner.
        if (tag == null || subTab == null) {
            refreshLayout.finishRefresh();
            return;
        }
        // page is set before the answer arrives, so getMatchList knows whether to clear or append.
        page = p;
        if (p == 1) {
            // A new first page turns load more back on; getMatchList turns it off once every match
            // is listed.
            refreshLayout.setEnableLoadMore(true);
        }
        String finished = RESULTS.equals(tag.getId()) ? "1" : "0";
        mPresenter.getDateMatch(p, date, subTab.getFootball_eventids(), subTab.getBasketball_eventids(),
                finished, "0", tag.getIs_hot(), "0", key());
    }

    @Override
    public void getMatchList(PSimBaseResponse<PSimSportMatchList> data, String key) {
        // An answer for a choice that has changed since the request is dropped.
        if (tag == null || subTab == null || !key.equals(key())) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows, since a pull to refresh does not clear them beforehand.
        if (page == 1) {
            matches.clear();
        }
        matches.addAll(data.getData().getMatchs());
        matchAdapter.notifyDataSetChanged();
        // Load more stays on while fewer rows than total_count are shown, e.g. with a total of 45:
        // 20 rows after page 1 and 40 after page 2 keep it on, and 45 after page 3 turn it off.
        refreshLayout.setEnableLoadMore(matches.size() < data.getData().getTotal_count());
        findViewById(R.id.tv_no_match).setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void follow(PSimMatchList match) {
        // Only with a login; attending remembers which row to flip when the answer comes.
        if (PsimUserInstance.getInstance().visitorIsLogin()) {
            attending = match;
            // Asks for the opposite of the row's state: "0" for a followed match and "1"
            // otherwise.
            mPresenter.attentMatch(match.getId(), match.getSport_id(), "1".equals(match.getAttented()) ? "0" : "1");
        }
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        if (attending != null) {
            // The row flips locally without reloading the list, and attending is cleared for the
            // next tap.
            attending.setAttented("1".equals(attending.getAttented()) ? "0" : "1");
            attending = null;
            matchAdapter.notifyDataSetChanged();
        }
        // A follow can add or remove a booking, so the bookings are asked for again.
        loadBookings();
    }

    private void loadBookings() {
        // A visitor has no bookings, so no request is sent and the section keeps its current
        // state.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            mPresenter.getFllowAttentMatchlist(1, "20", 0, "0");
        }
    }

    /** Bookings: the followed matches that have not started yet. */
    @Override
    public void getFllowMatchList(PSimSportMatchList data) {
        bookings.clear();
        for (PSimMatchList m : data.getMatchs()) {
            // Only matches whose time is later than PsimDateUtil.getNowTimeTenByte() are kept; a
            // match at or before that time is left out.
            if (m.getTime() > PsimDateUtil.getNowTimeTenByte()) {
                PSimRecentMatch booking = new PSimRecentMatch();
                booking.setTime(m.getTime());
                booking.setMatchevent(m.getMatchevent());
                booking.setHometeam(m.getHometeam());
                booking.setAwayteam(m.getAwayteam());
                bookings.add(booking);
            }
        }
        bookingAdapter.notifyDataSetChanged();
        // The section hides when it is empty; the title carries the count, e.g. 3 bookings read
        // 我的预约（3）.
        findViewById(R.id.ll_booking).setVisibility(bookings.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_booking_title)).setText("我的预约（" + bookings.size() + "）");
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // Both spinners stop in a failed state, so a failed request does not leave them running.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
