/*
 * Shows one expert's page for the uid passed as "data". It has the profile, a follow button,
 * recent results, plans on sale and a paged list of finished plans. load asks for the home data
 * and the first history page together. Pull-to-refresh calls load again, and load-more asks for
 * the next page. The page field tells the history callback whether to replace or append. Following
 * goes straight through PsimHttpUtils and changes the cached home only when the server accepts.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimGetExpertHome;
import com.gallalio.simple.model.entity.PSimGetExpertHomePlan;
import com.gallalio.simple.model.entity.PSimRedFormPlans;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimRedFormHistoryAdapter2;
import com.gallalio.simple.ui.adapter.PSimRedFormRecodeAdapter;
import com.gallalio.simple.ui.adapter.PSimRedFormSaleAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * An expert's page (extra "data": the expert's uid): profile and follow button (getExpertHome,
 * PsimHttpUtils.attentAnchor), latest results, plans on sale, and the finished plans 10 a page
 * (getExpertPlanListHistory). A plan opens PSimSchemeBuyActivity.
 */
public class PSimRedFormExpertActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    String expertId;
    /**
     * Null until getExpertHome arrives. follow checks this, and showFollow relies on it being set.
     */
    PSimGetExpertHome home;
    /**
     * The three lists are owned here and shared by reference with their adapters, which are told
     * of each change.
     */
    final ArrayList<PSimGetExpertHomePlan> records = new ArrayList<>();
    final ArrayList<PSimGetExpertHomePlan> sale = new ArrayList<>();
    final ArrayList<PSimRedFormPlans> history = new ArrayList<>();
    PSimRedFormRecodeAdapter recordAdapter;
    PSimRedFormSaleAdapter saleAdapter;
    PSimRedFormHistoryAdapter2 historyAdapter;
    SmartRefreshLayout refreshLayout;
    TextView tvFollow;
    /**
     * The history page last asked for. It is set before each request so the reply can tell whether
     * it is page 1.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_form_expert_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("专家主页");
        // Read before any request, since every call to the presenter sends it.
        expertId = getIntent().getStringExtra("data");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        refreshLayout = findViewById(R.id.srl_expert);
        tvFollow = findViewById(R.id.tv_expert_follow);
        recordAdapter = new PSimRedFormRecodeAdapter(records);
        list(R.id.rv_expert_records, LinearLayoutManager.HORIZONTAL).setAdapter(recordAdapter);
        saleAdapter = new PSimRedFormSaleAdapter(sale);
        list(R.id.rv_expert_sale, LinearLayoutManager.VERTICAL).setAdapter(saleAdapter);
        historyAdapter = new PSimRedFormHistoryAdapter2(history);
        list(R.id.rv_expert_history, LinearLayoutManager.VERTICAL).setAdapter(historyAdapter);
        tvFollow.setOnClickListener(v -> follow());
        // A refresh reloads the profile and restarts history at page 1. Load-more asks for the
        // page after the last one asked for.
        refreshLayout.setOnRefreshListener(layout -> load());
        refreshLayout.setOnLoadMoreListener(layout -> loadHistory(page + 1));
    }

    /**
     * Gives a RecyclerView a linear layout in the given direction and returns it for the adapter.
     */
    private RecyclerView list(int id, int orientation) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        return rv;
    }

    @Override
    protected void initData() {
        load();
    }

    private void load() {
        mPresenter.getExpertHome(expertId);
        loadHistory(1);
    }

    /**
     * For example, loadHistory(3) sets page to 3, and the reply for it is appended rather than
     * replacing the list.
     */
    private void loadHistory(int p) {
        page = p;
        mPresenter.getExpertPlanListHistory("", "", expertId, "1", p);
    }

    @Override
    public void getExpertHome(PSimGetExpertHome data) {
        home = data;
        // Below, the win rate is a fraction shown as a truncated whole percent: 0.678 becomes 67%.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(data.getAvatar()).into((CircleImageView) findViewById(R.id.civ_expert));
        ((TextView) findViewById(R.id.tv_expert_name)).setText(data.getNick_name());
        ((TextView) findViewById(R.id.tv_expert_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tv_expert_stats)).setText("胜率" + (int) (data.getWin_rate() * 100) + "%  "
                + data.getContinue_red() + "连红  粉丝" + data.getFans_count());
        ((TextView) findViewById(R.id.tv_expert_intro)).setText(data.getIntro());
        // home has just been set, which showFollow reads.
        showFollow();
        // The records and plans are replaced on each home reply, so a refresh does not duplicate
        // them.
        records.clear();
        records.addAll(data.getRecords());
        recordAdapter.notifyDataSetChanged();
        sale.clear();
        sale.addAll(data.getPlans());
        saleAdapter.notifyDataSetChanged();
        // A hint shows in place of the sale list when the expert has nothing on sale.
        findViewById(R.id.tv_no_sale).setVisibility(sale.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showFollow() {
        // An is_attent of "1" means followed. The label, background and text colour change
        // together.
        boolean on = "1".equals(home.getIs_attent());
        tvFollow.setText(on ? "已关注" : "+关注");
        tvFollow.setBackgroundResource(on ? R.drawable.shape_corner_blue_light_30_psim : R.drawable.shape_corner_blue_30_psim);
        tvFollow.setTextColor(getResources().getColor(on ? R.color.color_text_one : R.color.color_first_bg));
    }

    /** more is true while further pages follow. */
    @Override
    public void getExpertPlanListHistory(ArrayList<PSimRedFormPlans> data, boolean more) {
        // Page 1, from the first load or a refresh, replaces the list; later pages are added to
        // its end.
        if (page == 1) {
            history.clear();
        }
        history.addAll(data);
        historyAdapter.notifyDataSetChanged();
        // Both are ended because the reply may answer either a refresh or a load-more. Load-more
        // stays enabled only while more pages follow.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(more);
    }

    private void follow() {
        // Nothing happens before the profile has loaded or for a user who is not logged in.
        if (home == null || !PsimUserInstance.getInstance().visitorIsLogin()) {
            return;
        }
        // The status sent is the opposite of the cached one: "0" to unfollow, "1" to follow.
        String status = "1".equals(home.getIs_attent()) ? "0" : "1";
        PsimHttpUtils.getInstance().attentAnchor(expertId, status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    // The cached state changes only after the server accepts, so the button always
                    // matches the server's answer.
                    home.setIs_attent(status);
                    showFollow();
                } else if (object != null) {
                    PsimToastUtils.showT(object.getString("msg"));
                }
            }
        });
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // Ends both spinners as failed, so a failed request does not leave the page stuck loading.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
