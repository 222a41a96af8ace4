/*
 * Runs the tips home on a PSimHomePresenter that it creates and attaches itself. load asks for the
 * experts, the first page of races and the first page of plans. Each answer arrives through a
 * PSimHomeContract.View callback that replaces or appends to one of three lists and redraws its
 * adapter. The page and filter fields are shared between the request side and the plan callback,
 * which reads page to decide whether to replace or append. Follow taps are held in attending until
 * attentMatch confirms them.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimRedFormExpert;
import com.gallalio.simple.model.entity.PSimRedFormHome;
import com.gallalio.simple.model.entity.PSimRedFormPlans;
import com.gallalio.simple.model.entity.PSimRedFormRace;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimAllExpertsActivity;
import com.gallalio.simple.ui.act.PSimRedFormExpertActivity;
import com.gallalio.simple.ui.act.PSimSchemeBuyActivity;
import com.gallalio.simple.ui.adapter.PSimRedFormExpertAdapter;
import com.gallalio.simple.ui.adapter.PSimRedFormExpertPlanAdapter;
import com.gallalio.simple.ui.adapter.PSimRedFormMatchAdapter;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert-tips home, the launcher's tab shown while the config's switch_redform_check is on: the
 * best experts (redFormHome, a tap opens the expert), the matches with plans (getFormRacePage; the
 * star follows the match, a tap keeps that match's plans) and the newest plans on sale
 * (getExpertPlanList, 10 a page; a tap opens the plan).
 */
public class PSimRedFormFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    SmartRefreshLayout refreshLayout;
    TextView tvPlanFilter;
    View tvNoPlan;
    /**
     * Backing lists owned by this fragment and read directly by the adapters. They change only
     * inside callbacks, and each change is followed by notifyDataSetChanged.
     */
    final ArrayList<PSimRedFormExpert> experts = new ArrayList<>();
    final ArrayList<PSimRedFormRace> races = new ArrayList<>();
    final ArrayList<PSimRedFormPlans> plans = new ArrayList<>();
    PSimRedFormExpertAdapter expertAdapter;
    PSimRedFormMatchAdapter raceAdapter;
    PSimRedFormExpertPlanAdapter planAdapter;
    /**
     * The plan page last requested, set by loadPlans before the request goes out. Load more asks
     * for page + 1, so after pages 1 and 2 the next request is for page 3.
     */
    int page = 1;
    /** The race whose plans are listed, or null for all. */
    PSimRedFormRace filter;
    /** The race whose follow request is running. */
    private PSimRedFormRace attending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_form_psim;
    }

    @Override
    protected void initPsimView(View v) {
        // The presenter is created here, so every request method below needs initPsimView to have
        // run first.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        refreshLayout = v.findViewById(R.id.srl_red_form);
        tvPlanFilter = v.findViewById(R.id.tv_plan_filter);
        tvNoPlan = v.findViewById(R.id.tv_no_plan);

        expertAdapter = new PSimRedFormExpertAdapter(experts);
        list(v, R.id.rv_red_experts, LinearLayoutManager.HORIZONTAL).setAdapter(expertAdapter);
        expertAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                startActivity(new Intent(getContext(), PSimRedFormExpertActivity.class).putExtra("data", experts.get(position).getUid()));
            }
        });
        raceAdapter = new PSimRedFormMatchAdapter(races);
        list(v, R.id.rv_red_races, LinearLayoutManager.VERTICAL).setAdapter(raceAdapter);
        raceAdapter.setOnAttendClickListener(race -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                // Remembered so attentMatch knows which race to flip. The request sends the
                // opposite of the current flag: is_attent "1" sends "0", and any other value sends
                // "1". A later tap before the reply replaces the remembered race.
                attending = race;
                presenter.attentMatch(String.valueOf(race.getMatch_id()), race.getSport_id(), "1".equals(race.getIs_attent()) ? "0" : "1");
            }
        });
        raceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Picking a race narrows the plan list to that race and restarts from page 1, so the
            // old plans are cleared when the answer arrives.
            filter = races.get(position);
            loadPlans(1);
        });
        planAdapter = new PSimRedFormExpertPlanAdapter(plans);
        list(v, R.id.rv_red_plans, LinearLayoutManager.VERTICAL).setAdapter(planAdapter);
        planAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                startActivity(new Intent(getContext(), PSimSchemeBuyActivity.class).putExtra("plan_id", plans.get(position).getId() + ""));
            }
        });
        v.findViewById(R.id.tv_all_experts).setOnClickListener(view -> startActivity(new Intent(getContext(), PSimAllExpertsActivity.class)));
        tvPlanFilter.setOnClickListener(view -> {
            filter = null;
            loadPlans(1);
        });
        // Pull to refresh reloads all three sections. Load more fetches only the next plan page
        // under the current filter.
        refreshLayout.setOnRefreshListener(layout -> load());
        refreshLayout.setOnLoadMoreListener(layout -> loadPlans(page + 1));
        load();
    }

    private RecyclerView list(View root, int id, int orientation) {
        RecyclerView rv = root.findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        return rv;
    }

    private void load() {
        presenter.redFormHome();
        presenter.getFormRacePage(1);
        loadPlans(1);
    }

    private void loadPlans(int p) {
        // page is set before the request because getExpertPlanList reads it to choose between
        // replacing and appending.
        page = p;
        tvPlanFilter.setVisibility(filter == null ? View.GONE : View.VISIBLE);
        if (filter != null) {
            // The label joins the two short names with VS; for example, "A" and "B" give "AVSB ✕".
            tvPlanFilter.setText(filter.getHome_short_name_zh() + "VS" + filter.getAway_short_name_zh() + " ✕");
        }
        // With no filter, the sport and match ids go out as empty strings; otherwise they come
        // from the picked race.
        presenter.getExpertPlanList(filter == null ? "" : String.valueOf(filter.getSport_id()),
                filter == null ? "" : String.valueOf(filter.getMatch_id()), "", "0", p);
    }

    @Override
    public void redFormHome(PSimBaseResponse<PSimRedFormHome> data) {
        experts.clear();
        experts.addAll(data.getData().getExperts());
        expertAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderFormRaces(List<PSimRedFormRace> list, int page) {
        // The page argument is ignored, and each answer replaces the whole race list.
        races.clear();
        races.addAll(list);
        raceAdapter.notifyDataSetChanged();
    }

    /** more is true while further pages follow. */
    @Override
    public void getExpertPlanList(ArrayList<PSimRedFormPlans> data, boolean more) {
        // Page 1 means a fresh list, so the results after a refresh or a filter change replace the
        // plans, while page 2 and later are appended.
        if (page == 1) {
            plans.clear();
        }
        plans.addAll(data);
        planAdapter.notifyDataSetChanged();
        tvNoPlan.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
        // Both finish calls are made because this answer may end either a refresh or a load more.
        // Load more stays enabled only while more is true.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(more);
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        if (attending != null) {
            // Flips the remembered race locally once the server answers: "1" becomes "0" and
            // anything else becomes "1", matching what was sent.
            attending.setIs_attent("1".equals(attending.getIs_attent()) ? "0" : "1");
            attending = null;
            raceAdapter.notifyDataSetChanged();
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
        // refreshLayout is null until initPsimView runs. Passing false ends both spinners in their
        // failed state.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }
}
