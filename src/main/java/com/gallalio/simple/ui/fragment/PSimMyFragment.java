/*
 * Shows the "my" profile page: nickname, avatar, follow and fan counts, coin balance, VIP state,
 * an unread-message badge and a tip counting unused benefit coupons. Each time the page resumes
 * with a logged-in user, it asks the presenter for fresh user info and the coupon list. Those
 * results return through setUserInfo, which stores the user in PsimUserInstance and SPUtils and
 * then redraws, and through getCouponsList, which counts coupons and posts an
 * UpdateEnquityCountEvent. The host PSimHomeActivity gets this fragment as its unread-count
 * receiver, and EventBus registration made in initView is undone in onDestroy. Most contract
 * callbacks just forward to the interface defaults.
 */
package com.gallalio.simple.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimNewsShareDialog;
import com.gallalio.simple.dialog.PsimSignDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.interfaces.OnGetPsimUnRead;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimGetExpertHome;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.model.entity.UpdateEnquityCountEvent;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.BalanceActivity;
import com.gallalio.simple.ui.act.EnquityCenterActivity;
import com.gallalio.simple.ui.act.PSimAccountBillsActivity;
import com.gallalio.simple.ui.act.PSimAllMessageActivity;
import com.gallalio.simple.ui.act.PSimFanMangActivity;
import com.gallalio.simple.ui.act.PSimFollowMangActivity;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimPersonCenterActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSettingActivity;
import com.gallalio.simple.ui.act.PSimTaskCenterActivity;
import com.gallalio.simple.ui.act.PSimVIPCenterActivity;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PSimHomeContract view for its own PSimHomePresenter and as the OnGetPsimUnRead
 * listener of the host activity; only the user-info, coupon, task, progress and unread callbacks
 * do work here.
 */
public class PSimMyFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View,
        OnGetPsimUnRead {

    @BindView(R.id.frag_my_txt_nickname)
    TextView frag_my_txt_nickname;
    @BindView(R.id.frag_my_img_icon)
    CircleImageView frag_my_img_icon;
    @BindView(R.id.tv_num_guanzhu)
    TextView tv_num_guanzhu;
    @BindView(R.id.tv_num_fans)
    TextView tv_num_fans;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_enquity_tip)
    TextView tv_enquity_tip;

    /**
     * Unread count text stored before the view exists; initView reads it once to seed the badge,
     * with "0" meaning no badge. It is written only through setNumStr.
     */
    String numStr = "0";

    @BindView(R.id.tv_red_hot)
    TextView tv_red_hot;
    /**
     * Loading dialog owned by popPSimProgress; hidePSimProgress and onDestroy dismiss it if it is
     * showing.
     */
    private Dialog dialog;

    @BindView(R.id.ll_my_balance)
    View ll_my_balance;
    @BindView(R.id.line_my_balance)
    View line_my_balance;
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    /**
     * Sign-in dialog kept so getTaskInfo will not open a second one while it is showing, and so
     * onDestroy can close it.
     */
    private PsimSignDialog signDialog;

    @BindView(R.id.rl_top_itmes)
    RelativeLayout rl_top_itmes;
    @BindView(R.id.v_info)
    View v_info;
    @BindView(R.id.rl_no_login)
    RelativeLayout rl_no_login;

    /**
     * Last non-empty coupon list from getCouponsList, passed to EnquityCenterActivity as the
     * "Data" extra. An empty or failed response does not replace it, so an earlier list can stay
     * here; until a list arrives it is empty and the extra is left out.
     */
    private ArrayList<Enquity> matchLists = new ArrayList<>();

    /**
     * Text fields come from the given userInfo, but the VIP branch reads the user held by
     * PsimUserInstance. Both callers keep these the same: setUserInfo stores the user there first,
     * and onResume passes that stored user in.
     */
    private void initUserInfo(PSimUserRegist userInfo) {
        frag_my_txt_nickname.setText(userInfo.getNick_name());
        tv_num_guanzhu.setText(userInfo.getAttent_count());
        tv_num_fans.setText(userInfo.getFans_count());
        tv_coin.setText(userInfo.getGold());

        // Placeholder and error use the same default avatar, so a slow, missing or failed avatar
        // load shows the default picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.moren_psim)//正在加载中的图片
                .error(R.mipmap.moren_psim);//加载失败的图片

        Glide.with(this).applyDefaultRequestOptions(options).load(userInfo.getAvatar()).into(frag_my_img_icon);

        // A vip_level above zero shows the ic_vip_disable icon with the expiry date. Zero or below
        // shows ic_vip_able and clears the text, so a lapsed VIP does not keep the old date on
        // screen.
        if (PsimUserInstance.getInstance().getUserinfo().getVip_level() > 0) {
            iv_vip.setImageResource(R.mipmap.ic_vip_disable);
            tv_vip.setText("VIP有效期：" + PsimUserInstance.getInstance().getUserinfo().getVip_date());
        } else {
            iv_vip.setImageResource(R.mipmap.ic_vip_able);
            tv_vip.setText("");
        }
    }

    /**
     * Receives every posted UpdateEnquityCountEvent, including the one this fragment posts from
     * getCouponsList, so the tip matches the latest count wherever it was computed. The null check
     * skips the update while the bound views are not there. Example: a count of 3 shows
     * "您有3张未使用的权益>", and 0 or less hides the tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateEnquityCountEvent(UpdateEnquityCountEvent event) {
        if (tv_enquity_tip == null) return;
        if (event.getUnReadCount() > 0) {
            tv_enquity_tip.setVisibility(View.VISIBLE);
            tv_enquity_tip.setText("您有" + event.getUnReadCount() + "张未使用的权益>");
        } else {
            tv_enquity_tip.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_psim;
    }

    @Override
    protected void initView(View view) {
        // initView can run again for the same instance when its view is rebuilt. EventBus throws
        // if an already registered subscriber registers again, so registration happens only when
        // it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The balance row and its divider are shown or hidden together by isShowBalance. The same
        // rule is applied again in loginSuccess and onResume, because the flag can change after
        // login.
        if (PsimUserInstance.getInstance().isShowBalance()) {
            ll_my_balance.setVisibility(View.VISIBLE);
            line_my_balance.setVisibility(View.VISIBLE);
        } else {
            ll_my_balance.setVisibility(View.GONE);
            line_my_balance.setVisibility(View.GONE);
        }

        // The presenter is made here, so onResume, onClick and the coupon fetch below can only use
        // it after initView has run.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);

        ((PSimHomeActivity) getActivity()).setOnGetUnRead(this);

        // Seeds the badge from any count passed through setNumStr before the view existed. The
        // coupon list is fetched here only when that count is not "0" and visitorIsLogin2 holds;
        // onResume also fetches it for logged-in users.
        if (TextUtils.equals(numStr, "0")) {
            tv_red_hot.setVisibility(View.GONE);
        } else {
            tv_red_hot.setText(numStr);
            tv_red_hot.setVisibility(View.VISIBLE);
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                presenter.getCouponsList();
            }
        }
    }

    /**
     * This and the other overrides that only call PSimHomeContract.View.super forward to the
     * contract's default methods. This page does nothing of its own for those results.
     */
    @Override
    public void renderFormRaces(List matchLists, int total) {
        PSimHomeContract.View.super.renderFormRaces(matchLists, total);
    }

    @Override
    public void showMgs(String mgs) {
        PSimHomeContract.View.super.showMgs(mgs);
    }

    /**
     * Presenter errors are dropped here, so the page keeps whatever it showed before the failed
     * request.
     */
    @Override
    public void onErrOcurred(Throwable throwable) {

    }

    @Override
    public void setPersonalAnchorInfo(PSimPersonalAnchorInfo personalAnchorInfo) {
        PSimHomeContract.View.super.setPersonalAnchorInfo(personalAnchorInfo);
    }

    @Override
    public void getVideoInfo(PSimShortVideo shortVideo) {
        PSimHomeContract.View.super.getVideoInfo(shortVideo);
    }

    @Override
    public void getTimeData(ArrayList tabLists) {
        PSimHomeContract.View.super.getTimeData(tabLists);
    }

    @Override
    public void getShortVideoList(ArrayList videoLists) {
        PSimHomeContract.View.super.getShortVideoList(videoLists);
    }

    @Override
    public void getQuizList(PSimBaseResponse response, boolean shouldRefresh) {
        PSimHomeContract.View.super.getQuizList(response, shouldRefresh);
    }

    @Override
    public void getNews(PSimBaseResponse response) {
        PSimHomeContract.View.super.getNews(response);
    }

    @Override
    public void getLiveByAnchorPerson(String response) {
        PSimHomeContract.View.super.getLiveByAnchorPerson(response);
    }

    @Override
    public void useCoupon(PSimBaseResponse response) {
        PSimHomeContract.View.super.useCoupon(response);
    }

    /**
     * Turns off the error toast for this response first, then counts records whose status is "2"
     * as unused and skips null records. Example: statuses "2", "1", "2" plus one null record give
     * 2, so the tip reads "您有2张未使用的权益>" and an event carrying 2 is posted. An empty, null or
     * failed list hides the tip, posts no event and leaves matchLists unchanged.
     */
    @Override
    public void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> data) {
        data.setShowErrToast(false);
        if (data.isSuccess()) {
            if (data.getData() != null && !data.getData().isEmpty()) {
                matchLists = data.getData();
                int unReadCount = 0;
                for (Enquity record : matchLists) {
                    if (record != null && "2".equals(record.getStatus())) {
                        unReadCount++;
                    }
                }
                if (unReadCount > 0) {
                    tv_enquity_tip.setVisibility(View.VISIBLE);
                    tv_enquity_tip.setText("您有" + unReadCount + "张未使用的权益>");
                } else {
                    tv_enquity_tip.setVisibility(View.GONE);
                }
                UpdateEnquityCountEvent event = new UpdateEnquityCountEvent();
                event.setUnReadCount(unReadCount);
                EventBus.getDefault().post(event);
            } else {
                tv_enquity_tip.setVisibility(View.GONE);
            }
        } else {
            tv_enquity_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSendFirstGiftAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.getSendFirstGiftAward(response);
    }

    @Override
    public void getInviteFriendAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.getInviteFriendAward(response);
    }

    @Override
    public void getSendCommentAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.getSendCommentAward(response);
    }

    @Override
    public void addSendCommentStage(PSimBaseResponse response) {
        PSimHomeContract.View.super.addSendCommentStage(response);
    }

    @Override
    public void getShareMessageAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.getShareMessageAward(response);
    }

    @Override
    public void getFirstVipAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.getFirstVipAward(response);
    }

    @Override
    public void checkFirstVipAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.checkFirstVipAward(response);
    }

    @Override
    public void getWatchLiveAward(PSimBaseResponse response) {
        PSimHomeContract.View.super.getWatchLiveAward(response);
    }

    @Override
    public void addWatchLiveStage(PSimBaseResponse response) {
        PSimHomeContract.View.super.addWatchLiveStage(response);
    }

    @Override
    public void getMoneyProfitList(PSimBaseResponse response) {
        PSimHomeContract.View.super.getMoneyProfitList(response);
    }

    @Override
    public void getMoneyProfitDetail(PSimBaseResponse response) {
        PSimHomeContract.View.super.getMoneyProfitDetail(response);
    }

    @Override
    public void getProfitList(PSimBaseResponse response) {
        PSimHomeContract.View.super.getProfitList(response);
    }

    @Override
    public void availablePackage(PSimBaseResponse response) {
        PSimHomeContract.View.super.availablePackage(response);
    }

    @Override
    public void createVIPOrder(PSimBaseResponse response) {
        PSimHomeContract.View.super.createVIPOrder(response);
    }

    @Override
    public void freeVipSenderHandle(String type, PSimBaseResponse response) {
        PSimHomeContract.View.super.freeVipSenderHandle(type, response);
    }

    @Override
    public void getFllowMatchList(PSimSportMatchList matchLists) {
        PSimHomeContract.View.super.getFllowMatchList(matchLists);
    }

    @Override
    public void redFormHome(PSimBaseResponse response) {
        PSimHomeContract.View.super.redFormHome(response);
    }

    @Override
    public void attentAnchor(PSimBaseResponse response) {
        PSimHomeContract.View.super.attentAnchor(response);
    }

    @Override
    public void attentAnchorFollow(PSimBaseResponse response) {
        PSimHomeContract.View.super.attentAnchorFollow(response);
    }

    @Override
    public void searchUser(PSimBaseResponse response) {
        PSimHomeContract.View.super.searchUser(response);
    }

    @Override
    public void getUserThirdPrivateAgent(PSimBaseResponse response) {
        PSimHomeContract.View.super.getUserThirdPrivateAgent(response);
    }

    @Override
    public void updateThirdMember(PSimBaseResponse response) {
        PSimHomeContract.View.super.updateThirdMember(response);
    }

    @Override
    public void getAnchorMatch(PSimBaseResponse response) {
        PSimHomeContract.View.super.getAnchorMatch(response);
    }

    @Override
    public void attentMatch(PSimBaseResponse response) {
        PSimHomeContract.View.super.attentMatch(response);
    }

    @Override
    public void getRecommendList(PSimBaseResponse response) {
        PSimHomeContract.View.super.getRecommendList(response);
    }

    @Override
    public void getRecommendExpert(PSimBaseResponse response) {
        PSimHomeContract.View.super.getRecommendExpert(response);
    }

    /**
     * A null response is ignored. If the sign dialog is already showing, repeated taps on the sign
     * entry return early instead of stacking another dialog over it.
     */
    @Override
    public void getTaskInfo(PSimBaseResponse<PSimTaskInfo> data) {
        if (data != null) {
            if (signDialog != null && signDialog.isShowing()) {
                return;
            }
            signDialog = PsimSignDialog.newInstance(data.getData());
            signDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void votRaceTeam(PSimBaseResponse response) {
        PSimHomeContract.View.super.votRaceTeam(response);
    }

    @Override
    public void getMatchList(PSimBaseResponse response, String flag) {
        PSimHomeContract.View.super.getMatchList(response, flag);
    }

    /**
     * Safe to call when no dialog was ever made. popPSimProgress and onDestroy both call it.
     */
    @Override
    public void hidePSimProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns when the fragment has no activity or the activity is finishing, since the dialog
     * needs a live window. Any earlier dialog is hidden before a new one is made, so the field
     * never drops a dialog that is still showing.
     */
    @Override
    public void popPSimProgress() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        hidePSimProgress();
        dialog = PsimDialogs.createLoadingDialog(getActivity());
        dialog.show();
    }

    /**
     * Only stores the value; it shows on the badge only if initView runs afterwards. After the
     * view is built, counts arrive through getUnRead.
     */
    public void setNumStr(String num) {
        numStr = num;
    }

    /**
     * After a login change, only the balance row visibility is updated here; user details and
     * coupons are refreshed the next time onResume runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PSimLoginChangeBus loginChangeRefreshBus) {
        if (PsimUserInstance.getInstance().isShowBalance()) {
            ll_my_balance.setVisibility(View.VISIBLE);
            line_my_balance.setVisibility(View.VISIBLE);
        } else {
            ll_my_balance.setVisibility(View.GONE);
            line_my_balance.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the host activity after this fragment registers in initView. Exactly "0" hides the
     * badge; any other string is shown as given, for example "12".
     */
    @Override
    public void getUnRead(String count) {
        if (TextUtils.equals(count, "0")) {
            tv_red_hot.setVisibility(View.GONE);
        } else {
            tv_red_hot.setText(count);
            tv_red_hot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAttentUser(ArrayList list) {
        PSimHomeContract.View.super.setAttentUser(list);
    }

    @Override
    public void setAttentUserNo(ArrayList list) {
        PSimHomeContract.View.super.setAttentUserNo(list);
    }

    /**
     * A null user is ignored. The user is stored in PsimUserInstance before the redraw, because
     * initUserInfo reads the VIP level from there. It is also saved as fastjson JSON under the
     * "USER_REGIST" key in SPUtils.
     */
    @Override
    public void setUserInfo(PSimUserRegist userInfo) {
        if (userInfo == null) return;
        PsimUserInstance.getInstance().setUserInfo(userInfo);
        String postData = JSON.toJSONString(userInfo);
        SPUtils.getInstance().put("USER_REGIST", postData);
        initUserInfo(userInfo);
    }

    @Override
    public void setMatchInfo(PSimMatchList match) {
        PSimHomeContract.View.super.setMatchInfo(match);
    }

    /**
     * isFastClick stops quick repeat taps from opening a screen twice. Most entries act only when
     * visitorIsLogin holds. Settings, the no-login button and online customer service need no
     * login, and the task entry opens the phone login screen instead when visitorIsLogin2 fails.
     */
    @OnClick({R.id.tv_user_info, R.id.ll_account_bills, R.id.ll_follow,
            R.id.ll_fans, R.id.ll_enquity_center, R.id.ll_setting,
            R.id.iv_vip, R.id.ll_invite_friends, R.id.ll_my_message,
            R.id.lin_task, R.id.lin_sign, R.id.ll_online_customer,
            R.id.ll_my_balance, R.id.tv_no_login, R.id.lin_message})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_user_info:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimPersonCenterActivity.class));
                }
                break;
            case R.id.ll_account_bills:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimAccountBillsActivity.class));
                }
                break;
            case R.id.ll_follow:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimFollowMangActivity.class));
                }
                break;
            case R.id.ll_fans:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimFanMangActivity.class));
                }
                break;
            // The coupon list is attached only when one has been loaded, so the benefit center may
            // get no "Data" extra.
            case R.id.ll_enquity_center:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    Intent intent = new Intent(getContext(), EnquityCenterActivity.class);
                    if (matchLists != null && !matchLists.isEmpty()) {
                        intent.putExtra("Data", matchLists);
                    }
                    startActivity(intent);
                }

                break;
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), PSimSettingActivity.class));
                break;
            case R.id.iv_vip:
                if (PsimUserInstance.getInstance().visitorIsLogin())
                    startActivity(new Intent(getContext(), PSimVIPCenterActivity.class));
                break;
            case R.id.ll_invite_friends:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    PSimNewsShareDialog.newInstance(PSimAPIService.Friend).show(getChildFragmentManager());
                }
                break;
            // Both message entries open the same all-messages screen.
            case R.id.lin_message:
            case R.id.ll_my_message:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(getContext(), PSimAllMessageActivity.class));
                }
                break;
            case R.id.lin_task:
                if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
                    PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                } else {
                    startActivity(new Intent(getContext(), PSimTaskCenterActivity.class));
                }
                break;
            case R.id.lin_sign:
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    presenter.getTaskInfo();
                }
                break;
            // Builds the feedback H5 URL by appending "&" parameters to the skin URL, so that base
            // is expected to already carry a query string. Example: on non-HarmonyOS with SDK 30
            // and no login it becomes base + "&system_ver=30&app_ver=" + app version +
            // "&mobile_model=" + brand and model joined with no separator.
            case R.id.ll_online_customer:
                if (PsimUserInstance.getInstance() == null) return;
                String tempUrl;
                if (PSimUtils.isHarmonyOs()) {
                    tempUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.FeedBack) + "&system_ver=" + "HarmonyOs_"
                            + PSimUtils.getHarmonyVersion();
                } else {
                    tempUrl = PsimMatchUtils.getSkinH5Url(PSimAPIService.FeedBack) + "&system_ver="
                            + android.os.Build.VERSION.SDK_INT;
                }
                String mUrl;
                // uid and token are added only when visitorIsLogin2 holds; otherwise the page
                // opens without user parameters.
                if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                    mUrl = tempUrl + "&" + "uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&"
                            + "token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
                } else {
                    mUrl = tempUrl;
                }
                mUrl += "&app_ver=" + PsimCommonUtils.getVersion(getActivity());
                mUrl += "&mobile_model=" + Build.BRAND + Build.MODEL;
                Intent intent = new Intent(getActivity(), PSimWebShopActivity.class);
                intent.putExtra("jump_url", mUrl);
                intent.putExtra("title", "联系客服");
                startActivity(intent);
                break;
            case R.id.ll_my_balance:
                if (PsimUserInstance.getInstance().visitorIsLogin())
                    startActivity(new Intent(getContext(), BalanceActivity.class));
                break;
            case R.id.tv_no_login:
                PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                break;
        }
    }

    /**
     * Unregisters from EventBus so no events reach a destroyed fragment, and closes both dialogs.
     * dismissAllowingStateLoss is used because the state may already be saved when onDestroy runs,
     * and a plain dismiss could then throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hidePSimProgress();
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismissAllowingStateLoss();
            signDialog = null;
        }
    }

    /**
     * Runs each time the page becomes visible. A logged-in user is drawn at once from the stored
     * user, and the presenter requests then overwrite it through setUserInfo and getCouponsList. A
     * logged-out state shows only the no-login panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserInfo();
            presenter.getCouponsList();
            rl_no_login.setVisibility(View.GONE);
            rl_top_itmes.setVisibility(View.VISIBLE);
            v_info.setVisibility(View.VISIBLE);
            initUserInfo(PsimUserInstance.getInstance().getUserinfo());
        } else {
            rl_no_login.setVisibility(View.VISIBLE);
            rl_top_itmes.setVisibility(View.GONE);
            v_info.setVisibility(View.GONE);
        }

        // Coin text and balance visibility are refreshed in both login states from the user and
        // flag held by PsimUserInstance.
        tv_coin.setText(PsimUserInstance.getInstance().getUserinfo().getGold());
        if (PsimUserInstance.getInstance().isShowBalance()) {
            ll_my_balance.setVisibility(View.VISIBLE);
            line_my_balance.setVisibility(View.VISIBLE);
        } else {
            ll_my_balance.setVisibility(View.GONE);
            line_my_balance.setVisibility(View.GONE);
        }
    }

    /**
     * From here to the end, every override forwards to the contract default and this page shows
     * nothing for it.
     */
    @Override
    public void getHotLives(PSimBaseResponse response) {
        PSimHomeContract.View.super.getHotLives(response);
    }

    @Override
    public void getLiveExpertPlanList(ArrayList planLives) {
        PSimHomeContract.View.super.getLiveExpertPlanList(planLives);
    }

    @Override
    public void getProfitConsumeType(PSimBaseResponse response) {
        PSimHomeContract.View.super.getProfitConsumeType(response);
    }

    @Override
    public void getCheckIn(PSimBaseResponse response) {
        PSimHomeContract.View.super.getCheckIn(response);
    }

    @Override
    public void getRecommendList(PSimHomeRecommendData data) {
        PSimHomeContract.View.super.getRecommendList(data);
    }

    @Override
    public void getExpertList(ArrayList rows) {
        PSimHomeContract.View.super.getExpertList(rows);
    }

    @Override
    public void getRecentMatchCount(Map response, String matchIds) {
        PSimHomeContract.View.super.getRecentMatchCount(response, matchIds);
    }

    @Override
    public void getExpertPlanListHistory(ArrayList planList, boolean isLoadMore) {
        PSimHomeContract.View.super.getExpertPlanListHistory(planList, isLoadMore);
    }

    @Override
    public void getExpertPlanList(ArrayList planList, boolean isLoadMore) {
        PSimHomeContract.View.super.getExpertPlanList(planList, isLoadMore);
    }

    @Override
    public void getExpertHome(PSimGetExpertHome getExpertHome) {
        PSimHomeContract.View.super.getExpertHome(getExpertHome);
    }

    @Override
    public void getExpertPlan(PSimGetExpertPlan expertplan) {
        PSimHomeContract.View.super.getExpertPlan(expertplan);
    }

    @Override
    public void searchMatchScore(PSimSportMatchScoreList response) {
        PSimHomeContract.View.super.searchMatchScore(response);
    }

    @Override
    public void searchTeamScore(PSimLeagueMatchBean response) {
        PSimHomeContract.View.super.searchTeamScore(response);
    }

    @Override
    public void searchLeagueMatchScore(PSimLeagueMatchBean response) {
        PSimHomeContract.View.super.searchLeagueMatchScore(response);
    }

    @Override
    public void getRaceTag(PSimRaceTagBean leagueTagBean) {
        PSimHomeContract.View.super.getRaceTag(leagueTagBean);
    }

    @Override
    public void searchAllMatchScore(PSimSearchAllMatchScoreBean response) {
        PSimHomeContract.View.super.searchAllMatchScore(response);
    }

    @Override
    public void getNotifyMsg(PSimBaseResponse response) {
        PSimHomeContract.View.super.getNotifyMsg(response);
    }

    @Override
    public void getRaceSubTab(ArrayList children) {
        PSimHomeContract.View.super.getRaceSubTab(children);
    }

    @Override
    public void getHomePopAd(PSimBaseResponse response) {
        PSimHomeContract.View.super.getHomePopAd(response);
    }

    @Override
    public void getLiveByAnchorLive(PSimBaseResponse response) {
        PSimHomeContract.View.super.getLiveByAnchorLive(response);
    }

    @Override
    public void getRealLives(PSimBaseResponse response) {
        PSimHomeContract.View.super.getRealLives(response);
    }

    @Override
    public void getVipModelList(PSimBaseResponse data) {
        PSimHomeContract.View.super.getVipModelList(data);
    }

    @Override
    public void showContent() {
        PSimHomeContract.View.super.showContent();
    }

    @Override
    public void getLiveInfo(boolean status, PSimInfo data) {
        PSimHomeContract.View.super.getLiveInfo(status, data);
    }
}
