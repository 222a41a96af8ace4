/*
 * Shows one betting plan whose id comes from the extra "plan_id", fetched through the presenter's
 * getExpertPlan. It renders the expert card, the expert's recent records, the match and the
 * analysis. The analysis is visible only when the plan is unlocked; otherwise an unlock button is
 * shown. A successful unlock stores the new gold balance and fetches the plan again, so the same
 * render path redraws the page in its unlocked state.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.model.entity.PSimRedFormPlan;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimRedFormPlanAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * A plan (extra "plan_id"): its expert with the latest results, its match and, once unlocked, the
 * analysis (getExpertPlan). Unlocking pays the price from the coins (PsimHttpUtils.unlockExpertPlan);
 * the server refuses while the coins are short and does not charge a plan unlocked before.
 */
public class PSimSchemeBuyActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Indexed by the numeric plan_status: 2 shows "红单" (red slip) and 4 shows "走水" (push); any
     * other value shows an empty status.
     */
    private static final String[] STATUS = {"未开始", "进行中", "红单", "黑单", "走水"};

    String planId;
    /**
     * Stays null until the first response arrives, and the expert tap and unlock both check it for
     * that reason.
     */
    PSimGetExpertPlan plan;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    final ArrayList<PSimRedFormPlan> records = new ArrayList<>();
    PSimRedFormPlanAdapter recordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme_buy_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("方案详情");
        planId = getIntent().getStringExtra("plan_id");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        recordAdapter = new PSimRedFormPlanAdapter(records);
        RecyclerView rv = findViewById(R.id.rv_scheme_records);
        // The records run in one horizontal row.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(recordAdapter);
        findViewById(R.id.tv_scheme_unlock).setOnClickListener(v -> unlock());
        findViewById(R.id.ll_scheme_expert).setOnClickListener(v -> {
            if (plan != null) {
                // Passes the expert id under the extra "data".
                startActivity(new Intent(this, PSimRedFormExpertActivity.class).putExtra("data", plan.getExpert_id()));
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getExpertPlan(planId);
    }

    @Override
    public void getExpertPlan(PSimGetExpertPlan data) {
        // Stored before anything else so that the expert tap and unlock can act on it once the
        // page is drawn.
        plan = data;
        PSimGetExpertPlan.Expert expert = data.getExpert();
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(expert.getAvatar()).into((CircleImageView) findViewById(R.id.civ_scheme_ava));
        text(R.id.tv_scheme_expert, expert.getNick_name());
        // The rate is a fraction truncated to whole percent; for example, 0.625 gives "胜率62%".
        text(R.id.tv_scheme_expert_info, expert.getTitle() + "  胜率" + (int) (expert.getWin_rate() * 100) + "%  " + expert.getContinue_red() + "连红");
        records.clear();
        records.addAll(data.getRecords());
        recordAdapter.notifyDataSetChanged();
        text(R.id.tv_scheme_title, data.getTitle());
        // Integer.parseInt throws on a status that is null or not a number, so the server must
        // send digits here.
        int status = Integer.parseInt(data.getPlan_status());
        text(R.id.tv_scheme_time, PsimFormatCurrentData.getTimeRange(data.getPublish_time()) + "发布  "
                + (status >= 0 && status < STATUS.length ? STATUS[status] : ""));
        if (data.getPredictions() != null && !data.getPredictions().isEmpty()) {
            PSimGetExpertPlan.Prediction p = data.getPredictions().get(0);
            // Only the first prediction is shown, and any sport_id other than 1 is labelled as
            // basketball.
            text(R.id.tv_scheme_match, (data.getSport_id() == 1 ? "[足球]" : "[篮球]") + p.getEvent_short_name_zh() + "："
                    + p.getHome_short_name_zh() + " VS " + p.getAway_short_name_zh() + "  " + PsimDateUtil.allTimeToString2(p.getMatch_timestamp()));
        }
        // Only the exact string "1" counts as unlocked.
        boolean open = "1".equals(data.getIs_unlock());
        text(R.id.tv_scheme_content, data.getContent());
        // The content is set either way but hidden until unlocked, and the unlock button is shown
        // exactly when the content is not.
        findViewById(R.id.tv_scheme_content).setVisibility(open ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_scheme_unlock).setVisibility(open ? View.GONE : View.VISIBLE);
        text(R.id.tv_scheme_unlock, data.getUnlock_price() + "金币解锁");
        boolean logged = PsimUserInstance.getInstance().visitorIsLogin2();
        // Visitors see an empty balance line rather than a stale figure.
        text(R.id.tv_scheme_gold, logged ? "我的金币：" + PsimUserInstance.getInstance().getUserinfo().getGold() : "");
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void unlock() {
        // Unlocking does nothing before the plan has loaded or when the user is not logged in as a
        // real user.
        if (plan == null || !PsimUserInstance.getInstance().visitorIsLogin()) {
            return;
        }
        popPSimProgress();
        // The progress dialog is hidden in both callbacks, so it cannot stay on screen whatever
        // the result.
        PsimHttpUtils.getInstance().unlockExpertPlan(planId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hidePSimProgress();
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    // The balance returned by the server replaces the local one, so tv_scheme_gold
                    // is correct when the reload below redraws it.
                    PsimUserInstance.getInstance().getUserinfo().setGold(object.getJSONObject("data").getString("gold"));
                    PsimToastUtils.showT("解锁成功");
                    // Reloading lets getExpertPlan flip the visibility of the content and button,
                    // with no separate unlocked-state code.
                    mPresenter.getExpertPlan(planId);
                } else if (object != null) {
                    PsimToastUtils.showT(object.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                hidePSimProgress();
                PsimToastUtils.showT("网络异常，请稍后重试");
            }
        });
    }
}
