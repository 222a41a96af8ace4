/*
 * Shows the cached user and today's task progress, then refreshes the user from the server.
 * showTasks reads counts from the task bean held by PsimUserInstance and per-task taken flags kept
 * in SPUtils. A click on a state icon sends the matching award request with the current count.
 * Each award callback goes through awarded, which stores the flag, redraws the tasks and asks for
 * the user again. setUserInfo receives that answer, updates the shared user instance and the
 * stored JSON, and redraws the header.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMyTaskBean;
import com.gallalio.simple.net.PSimTaskCheck;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

/**
 * 任务中心: the user's coins and level, and the tasks (first gift, today's comments, watching,
 * invites and shared messages) with today's counts from PsimUserInstance.getTaskBean(). A state
 * icon asks the server for the task's award; the server checks its own counts, and a paid award
 * marks the row taken for today and reloads the coins.
 */
public class PSimTaskCenterActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /** Stages a day the server asks for (comments, watched minutes, shared messages). */
    private static final int COMMENT_NEED = 3;
    private static final int WATCH_NEED = 30;
    private static final int SHARE_NEED = 1;
    /**
     * Task keys in the same order as the icons array in showTasks; index i pairs each key with its
     * icon, so both must change together. Each key also ends its SPUtils flag name.
     */
    private static final String[] TASKS = {"gift", "comment", "watch", "invite", "share"};

    ImageView ivAvatar;
    TextView tvNickname;
    TextView tvCoin;
    TextView tvStartLevel;
    TextView tvEndLevel;
    ProgressBar pbProgress;
    TextView tvProgress;
    LinearLayout linNewReward;
    TextView tvGiftProgress;
    ImageView ivGiftState;
    TextView tvCommentProgress;
    ImageView ivCommentState;
    TextView tvWatchProgress;
    ImageView ivWatchState;
    TextView tvInviteProgress;
    ImageView ivInviteState;
    TextView tv_share_message;
    ImageView iv_share_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center_psim;
    }

    @Override
    protected void initData() {
        hideBaseTitle(true);
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // Draws the locally held user at once; the fresh copy requested by getUserInfo replaces it
        // in setUserInfo.
        showUser(PsimUserInstance.getInstance().getUserinfo());
        showTasks();
        mPresenter.getUserInfo();
    }

    private void showUser(PSimUserRegist user) {
        Glide.with(this).load(user.getAvatar()).placeholder(R.mipmap.moren_psim).into(ivAvatar);
        tvNickname.setText(user.getNick_name());
        tvCoin.setText(user.getGold());
        tvStartLevel.setText("Lv" + user.getUser_level());
        // The end label is the current level plus 1, e.g. Lv3 to Lv4.
        tvEndLevel.setText("Lv" + (user.getUser_level() + 1));
    }

    private void showTasks() {
        PSimMyTaskBean bean = PsimUserInstance.getInstance().getTaskBean();
        // Without a task bean, the counts and icons keep their layout defaults.
        if (bean == null) return;
        tvGiftProgress.setText(taken("gift") ? "已领取" : "首次赠送礼物可领取金币");
        // Counts are capped at the need: 5 comments show 3/3.
        tvCommentProgress.setText(Math.min(bean.getSendcomment(), COMMENT_NEED) + "/" + COMMENT_NEED);
        tvWatchProgress.setText(Math.min(bean.getWatchlive(), WATCH_NEED) + "/" + WATCH_NEED);
        tvInviteProgress.setText(taken("invite") ? "已领取" : "好友用你的邀请码注册即可领取");
        tv_share_message.setText(Math.min(bean.getSharelive(), SHARE_NEED) + "/" + SHARE_NEED);
        ImageView[] icons = {ivGiftState, ivCommentState, ivWatchState, ivInviteState, iv_share_message};
        int done = 0;
        // Only taken flags count, so a task whose count is met but whose award is unclaimed is not
        // done. Example: gift and watch taken gives progress 2 of 5 and the text 今日任务 2/5.
        for (int i = 0; i < TASKS.length; i++) {
            boolean taken = taken(TASKS[i]);
            icons[i].setImageResource(taken ? R.mipmap.ic_coin_1_psim : R.mipmap.ic_coin_2_psim);
            if (taken) done++;
        }
        pbProgress.setMax(TASKS.length);
        pbProgress.setProgress(done);
        tvProgress.setText("今日任务 " + done + "/" + TASKS.length);
    }

    private String takenKey(String task) {
        // Keys are per user id and per value of PsimDateUtil.getNowTime(), so a new value yields
        // fresh keys and earlier flags stop reading as taken.
        return "task_taken_" + PsimUserInstance.getInstance().getUserinfo().getId() + "_" + PsimDateUtil.getNowTime() + "_" + task;
    }

    private boolean taken(String task) {
        // An absent key reads as false, so a task stays untaken until awarded stores its flag.
        return SPUtils.getInstance().getBoolean(takenKey(task));
    }

    private void awarded(String task) {
        SPUtils.getInstance().put(takenKey(task), true);
        PsimToastUtils.showT("领取成功");
        // Redraws at once from the stored flag; getUserInfo then brings the new coin total.
        showTasks();
        mPresenter.getUserInfo();
    }

    public void onClick(View view) {
        PSimMyTaskBean bean = PsimUserInstance.getInstance().getTaskBean();
        int id = view.getId();
        // Back is checked first, so it works even without a task bean.
        if (id == R.id.iv_top_back) {
            finish();
        } else if (bean == null) {
            // Without a task bean no award is requested; visitorIsLogin is called instead.
            PsimUserInstance.getInstance().visitorIsLogin();
        } else if (id == R.id.iv_gift_state) {
            mPresenter.getSendFirstGiftAward();
        } else if (id == R.id.iv_comment_state) {
            // Each request carries the count from the bean; the server checks it against its own
            // counts.
            mPresenter.getSendCommentAward(bean.getSendcomment());
        } else if (id == R.id.iv_watch_state) {
            mPresenter.getWatchLiveAward(bean.getWatchlive());
        } else if (id == R.id.iv_invite_state) {
            // The invite award is always requested with 1.
            mPresenter.getInviteFriendAward(1);
        } else if (id == R.id.iv_share_message) {
            mPresenter.getShareMessageAward(String.valueOf(bean.getSharelive()));
        }
    }

    @Override
    public void setUserInfo(PSimUserRegist user) {
        // A null user is ignored, leaving the cached one on screen.
        if (user == null) return;
        PsimUserInstance.getInstance().setUserInfo(user);
        // Saves the user as JSON under USER_REGIST, besides updating the in-memory instance.
        SPUtils.getInstance().put("USER_REGIST", JSON.toJSONString(user));
        showUser(user);
    }

    @Override
    public void getSendFirstGiftAward(PSimBaseResponse<PSimTaskCheck> response) {
        // Each award callback passes its own TASKS key to awarded.
        awarded("gift");
    }

    @Override
    public void getSendCommentAward(PSimBaseResponse<PSimTaskCheck> response) {
        awarded("comment");
    }

    @Override
    public void getWatchLiveAward(PSimBaseResponse<PSimTaskCheck> response) {
        awarded("watch");
    }

    @Override
    public void getInviteFriendAward(PSimBaseResponse<PSimTaskCheck> response) {
        awarded("invite");
    }

    @Override
    public void getShareMessageAward(PSimBaseResponse<PSimTaskCheck> response) {
        awarded("share");
    }
}
