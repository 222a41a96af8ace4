/*
 * Shows the VIP purchase screen: the user's avatar and VIP state, a horizontal list of packages, a
 * terms link, and a confirm button that places an order. initData attaches a home presenter and
 * requests the package list. getVipModelList fills the adapter and preselects the first package,
 * and tapping a list item changes the selection. The selection is held in two fields, aiModelPac
 * and paymentId, which are always set together; both must be present before confirm opens the
 * order dialog. Confirming calls the presenter's createVIPOrder, and its reply either reports
 * success and reloads the user, or shows a balance dialog or a toast.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.OrderConfirmDialog;
import com.gallalio.simple.dialog.PSimAiOrderAmountDialog;
import com.gallalio.simple.eventbus.AiOrderSuccessEvent;
import com.gallalio.simple.model.entity.PSimAICreateResult;
import com.gallalio.simple.model.entity.PSimAIModelPac;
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
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.AiOrderePacAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the whole home view contract but reacts to only a few of its callbacks; the presenter
 * is created inside initData.
 */
public class PSimVIPCenterActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.rv_pac)
    RecyclerView rv_pac;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_contract_tip)
    TextView tv_contract_tip;
    /**
     * Created in initRvList, which runs before the list request is sent, so the adapter already
     * exists when the reply arrives.
     */
    private AiOrderePacAdapter aiOrderePacAdapter;
    /**
     * The selected package; null until the list loads or the user taps an item.
     */
    private PSimAIModelPac aiModelPac;
    /**
     * Starts empty and is later replaced by the loaded list rather than filled in place.
     */
    private ArrayList<PSimAIModelPac> matchLists = new ArrayList<>();

    private void initRvList() {
        // The adapter starts with the empty list and receives the real data later through
        // setNewData.
        aiOrderePacAdapter = new AiOrderePacAdapter(matchLists);
        // Horizontal, not reversed, so packages scroll sideways in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_pac.setLayoutManager(layoutManager);
        aiOrderePacAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeat taps inside the fast-click window are dropped before any other check.
            if (isFastClick()) return;
            // Guests cannot pick a package; they get the login-required toast and the current
            // selection stays.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            if (matchLists == null || matchLists.size() < position) return;
            // Reads the field, not the list handed to the adapter at creation. After
            // getVipModelList replaces it, a tap at position 1 selects the second loaded package.
            aiModelPac = matchLists.get(position);
            paymentId = aiModelPac.getId();
            // Tells the adapter which id to highlight; it is the same value just stored in
            // paymentId.
            aiOrderePacAdapter.setSelectId(aiModelPac.getId());
        });
        rv_pac.setAdapter(aiOrderePacAdapter);
    }

    /**
     * Id of the selected package, sent with the order; an empty string means nothing is selected,
     * and confirm rejects that.
     */
    private String paymentId = "";

    // The callbacks below that this screen does not handle keep the contract's default behaviour.
    @Override
    public void showMgs(String toastMsg) {
        PSimHomeContract.View.super.showMgs(toastMsg);
    }

    @Override
    public void renderFormRaces(List forms, int route_id) {
        PSimHomeContract.View.super.renderFormRaces(forms, route_id);
    }

    @Override
    public void getQuizList(PSimBaseResponse latestNews, boolean load_more) {
        PSimHomeContract.View.super.getQuizList(latestNews, load_more);
    }

    @Override
    public void setAttentUser(ArrayList user_ids) {
        PSimHomeContract.View.super.setAttentUser(user_ids);
    }

    @Override
    public void setAttentUserNo(ArrayList user_ids) {
        PSimHomeContract.View.super.setAttentUserNo(user_ids);
    }

    @Override
    public void showContent() {
        PSimHomeContract.View.super.showContent();
    }

    @Override
    public void votRaceTeam(PSimBaseResponse psimBaseResponse) {
        PSimHomeContract.View.super.votRaceTeam(psimBaseResponse);
    }

    @Override
    public void getRaceTag(PSimRaceTagBean raceTagBean) {
        PSimHomeContract.View.super.getRaceTag(raceTagBean);
    }

    @Override
    public void getNews(PSimBaseResponse newsBeanPSimBaseResponse) {
        PSimHomeContract.View.super.getNews(newsBeanPSimBaseResponse);
    }

    @Override
    public void getTimeData(ArrayList news) {
        PSimHomeContract.View.super.getTimeData(news);
    }

    @Override
    public void getUserThirdPrivateAgent(PSimBaseResponse rateBeanPSimBaseResponse) {
        PSimHomeContract.View.super.getUserThirdPrivateAgent(rateBeanPSimBaseResponse);
    }

    @Override
    public void getRaceSubTab(ArrayList subtab) {
        PSimHomeContract.View.super.getRaceSubTab(subtab);
    }

    @Override
    public void getMatchList(PSimBaseResponse matchListBean, String date) {
        PSimHomeContract.View.super.getMatchList(matchListBean, date);
    }

    @Override
    public void redFormHome(PSimBaseResponse data) {
        PSimHomeContract.View.super.redFormHome(data);
    }

    @Override
    public void getRecommendList(PSimBaseResponse data) {
        PSimHomeContract.View.super.getRecommendList(data);
    }

    @Override
    public void getCouponsList(PSimBaseResponse couponList) {
        PSimHomeContract.View.super.getCouponsList(couponList);
    }

    @Override
    public void getMoneyProfitList(PSimBaseResponse parseData) {
        PSimHomeContract.View.super.getMoneyProfitList(parseData);
    }

    @Override
    public void getMoneyProfitDetail(PSimBaseResponse parseData) {
        PSimHomeContract.View.super.getMoneyProfitDetail(parseData);
    }

    @Override
    public void getProfitList(PSimBaseResponse parseData) {
        PSimHomeContract.View.super.getProfitList(parseData);
    }

    @Override
    public void getHomePopAd(PSimBaseResponse data) {
        PSimHomeContract.View.super.getHomePopAd(data);
    }

    @Override
    public void getRealLives(PSimBaseResponse data) {
        PSimHomeContract.View.super.getRealLives(data);
    }

    @Override
    public void getHotLives(PSimBaseResponse data) {
        PSimHomeContract.View.super.getHotLives(data);
    }

    @Override
    public void getLiveByAnchorPerson(String data) {
        PSimHomeContract.View.super.getLiveByAnchorPerson(data);
    }

    @Override
    public void getLiveByAnchorLive(PSimBaseResponse data) {
        PSimHomeContract.View.super.getLiveByAnchorLive(data);
    }

    /**
     * One of the few contract callbacks handled here: it caches whichever user the presenter
     * delivers.
     */
    @Override
    public void setUserInfo(PSimUserRegist psimUserInfo) {
        // A null user is ignored, so both the in-memory user and the stored copy stay as they
        // were.
        if (psimUserInfo != null) {
            // Updates the shared in-memory user first, then stores the same object as JSON under
            // USER_REGIST; false makes the preferences helper write with apply rather than commit.
            PsimUserInstance.getInstance().setUserInfo(psimUserInfo);
            SPUtils.getInstance().put("USER_REGIST", JSON.toJSONString(psimUserInfo), false);
        }
    }

    @Override
    public void checkFirstVipAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.checkFirstVipAward(data);
    }

    @Override
    public void searchAllMatchScore(PSimSearchAllMatchScoreBean allMatchScoreBean) {
        PSimHomeContract.View.super.searchAllMatchScore(allMatchScoreBean);
    }

    @Override
    public void searchLeagueMatchScore(PSimLeagueMatchBean leagueMatchBean) {
        PSimHomeContract.View.super.searchLeagueMatchScore(leagueMatchBean);
    }

    @Override
    public void searchMatchScore(PSimSportMatchScoreList sportMatchScoreList) {
        PSimHomeContract.View.super.searchMatchScore(sportMatchScoreList);
    }

    @Override
    public void searchTeamScore(PSimLeagueMatchBean leagueMatchBean) {
        PSimHomeContract.View.super.searchTeamScore(leagueMatchBean);
    }

    @Override
    public void getVideoInfo(PSimShortVideo shortVideo) {
        PSimHomeContract.View.super.getVideoInfo(shortVideo);
    }

    @Override
    public void getLiveExpertPlanList(ArrayList planBeanArrayList) {
        PSimHomeContract.View.super.getLiveExpertPlanList(planBeanArrayList);
    }

    @Override
    public void getExpertList(ArrayList list) {
        PSimHomeContract.View.super.getExpertList(list);
    }

    @Override
    public void getExpertHome(PSimGetExpertHome expertHome) {
        PSimHomeContract.View.super.getExpertHome(expertHome);
    }

    @Override
    public void getLiveInfo(boolean fromType, PSimInfo info) {
        PSimHomeContract.View.super.getLiveInfo(fromType, info);
    }

    @Override
    public void getFllowMatchList(PSimSportMatchList fllowMatchList) {
        PSimHomeContract.View.super.getFllowMatchList(fllowMatchList);
    }

    @Override
    public void getInviteFriendAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.getInviteFriendAward(data);
    }

    @Override
    public void getExpertPlan(PSimGetExpertPlan getExpertPlan) {
        PSimHomeContract.View.super.getExpertPlan(getExpertPlan);
    }

    @Override
    public void getFirstVipAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.getFirstVipAward(data);
    }

    @Override
    public void getNotifyMsg(PSimBaseResponse data) {
        PSimHomeContract.View.super.getNotifyMsg(data);
    }

    @Override
    public void getRecentMatchCount(Map result, String from) {
        PSimHomeContract.View.super.getRecentMatchCount(result, from);
    }

    @Override
    public void getShortVideoList(ArrayList shortVideoBeans) {
        PSimHomeContract.View.super.getShortVideoList(shortVideoBeans);
    }

    @Override
    public void getAnchorMatch(PSimBaseResponse data) {
        PSimHomeContract.View.super.getAnchorMatch(data);
    }

    @Override
    public void setPersonalAnchorInfo(PSimPersonalAnchorInfo personalAnchorInfo) {
        PSimHomeContract.View.super.setPersonalAnchorInfo(personalAnchorInfo);
    }

    @Override
    public void setMatchInfo(PSimMatchList matchInfo) {
        PSimHomeContract.View.super.setMatchInfo(matchInfo);
    }

    @Override
    public void getCheckIn(PSimBaseResponse data) {
        PSimHomeContract.View.super.getCheckIn(data);
    }

    @Override
    public void getRecommendList(PSimHomeRecommendData recommendData) {
        PSimHomeContract.View.super.getRecommendList(recommendData);
    }

    @Override
    public void getRecommendExpert(PSimBaseResponse data) {
        PSimHomeContract.View.super.getRecommendExpert(data);
    }

    @Override
    public void getProfitConsumeType(PSimBaseResponse data) {
        PSimHomeContract.View.super.getProfitConsumeType(data);
    }

    @Override
    public void updateThirdMember(PSimBaseResponse data) {
        PSimHomeContract.View.super.updateThirdMember(data);
    }

    @Override
    public void getTaskInfo(PSimBaseResponse data) {
        PSimHomeContract.View.super.getTaskInfo(data);
    }

    @Override
    public void addSendCommentStage(PSimBaseResponse data) {
        PSimHomeContract.View.super.addSendCommentStage(data);
    }

    @Override
    public void addWatchLiveStage(PSimBaseResponse data) {
        PSimHomeContract.View.super.addWatchLiveStage(data);
    }

    @Override
    public void getSendCommentAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.getSendCommentAward(data);
    }

    @Override
    public void getWatchLiveAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.getWatchLiveAward(data);
    }

    @Override
    public void getSendFirstGiftAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.getSendFirstGiftAward(data);
    }

    @Override
    public void attentAnchor(PSimBaseResponse data) {
        PSimHomeContract.View.super.attentAnchor(data);
    }

    @Override
    public void attentAnchorFollow(PSimBaseResponse data) {
        PSimHomeContract.View.super.attentAnchorFollow(data);
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        PSimHomeContract.View.super.attentMatch(data);
    }

    @Override
    public void availablePackage(PSimBaseResponse data) {
        PSimHomeContract.View.super.availablePackage(data);
    }

    @Override
    public void freeVipSenderHandle(String type, PSimBaseResponse data) {
        PSimHomeContract.View.super.freeVipSenderHandle(type, data);
    }

    @Override
    public void searchUser(PSimBaseResponse data) {
        PSimHomeContract.View.super.searchUser(data);
    }

    @Override
    public void getExpertPlanList(ArrayList planBeanArrayList, boolean isMore) {
        PSimHomeContract.View.super.getExpertPlanList(planBeanArrayList, isMore);
    }

    @Override
    public void getExpertPlanListHistory(ArrayList planBeanArrayList, boolean isMore) {
        PSimHomeContract.View.super.getExpertPlanListHistory(planBeanArrayList, isMore);
    }

    @Override
    public void getShareMessageAward(PSimBaseResponse data) {
        PSimHomeContract.View.super.getShareMessageAward(data);
    }

    @Override
    public void useCoupon(PSimBaseResponse data) {
        PSimHomeContract.View.super.useCoupon(data);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound by the fields above, plus the back arrow.
        return R.layout.activity_vip_pac;
    }

    @Override
    protected void initData() {
        // The check stops a repeated initData from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is attached before any request below, so its replies reach this view.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        hideBaseTitle(true);
        // Avatar, VIP level and VIP date all come from the cached user, not from a fresh server
        // call.
        PSimUserRegist userInfo = PsimUserInstance.getInstance().getUserinfo();
        // Crops the avatar to fill the view and shows the default image while it loads.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim)).load(userInfo.getAvatar()).into(iv_avatar);
        // A level above zero counts as an active membership: the button offers renewal and the
        // second line shows the expiry date. Zero or below offers activation with a
        // not-yet-activated note.
        if (userInfo.getVip_level() > 0) {
            tv_confirm.setText("续费VIP");
            tv_nickname.setText("VIP有效期 " + userInfo.getVip_date());
        } else {
            tv_confirm.setText("开通VIP");
            tv_nickname.setText("暂未开通");
        }
        initRvList();
        // Without the link movement method, the clickable span below would be drawn but would
        // ignore taps.
        tv_contract_tip.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the bracketed terms title gets the click span, because the span applies to the
        // piece appended just before it; the leading agreement phrase stays plain text.
        tv_contract_tip.setText(new SpanUtils().append("支付即表示同意")
                .append("《用户付费服务条款》").setClickSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Opens the web text screen, passing the terms title and the terms
                                // text from resources as extras.
                                Intent intent = new Intent(PSimVIPCenterActivity.this, PSimWebWithDataActivity.class);
                                intent.putExtra("title", "用户付费服务条款");
                                intent.putExtra("content", getResources().getString(R.string.pay_privacy));
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // Keeps the default link drawing, then sets the colour to blue and
                                // removes the underline.
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#2A93FF"));
                                ds.setUnderlineText(false);
                            }
                        }
                ).create());
        // The reply arrives in getVipModelList, which fills the list and picks the first package.
        mPresenter.getVipModelList();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Bound to the back arrow and the confirm button; any other id falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.iv_top_back,R.id.tv_confirm})
    public void onClick(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_top_back:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Both selection fields are checked. Since they are set together, this fails only
                // before the list has loaded or when it arrived empty with no earlier selection.
                if (!TextUtils.isEmpty(paymentId) && aiModelPac != null) {
                    // The dialog shows the VIP product label, the package's duration text and its
                    // discounted price.
                    OrderConfirmDialog dialog = OrderConfirmDialog.newInstance("看球VIP特权", aiModelPac.getDays_txt(), aiModelPac.getDiscount_price());
                    dialog.setFillWidth(false);
                    dialog.setOnBtnClick(new OrderConfirmDialog.OnBtnClick() {
                        @Override
                        public void onConfirm() {
                            // The order is sent only on confirm, and the dialog closes straight
                            // away, before the reply reaches createVIPOrder.
                            mPresenter.createVIPOrder(paymentId);
                            dialog.dismiss();
                        }
                    });
                    // Any exception raised while showing the dialog is printed and dropped,
                    // leaving the screen unchanged.
                    try {
                        dialog.show(getSupportFragmentManager());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shown when no package is selected, asking the user to choose one.
                    PsimToastUtils.showT("请选择套餐");
                }
                break;
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Errors from any presenter request only hide the progress indicator; no message is shown
        // here.
        hidePSimProgress();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the status bar setting on every focus change, including when focus comes back
        // after a dialog closes.
        setAndroidNativeLightStatusBar(false);
    }


    /**
     * Handles the package-list reply to the request sent at the end of initData.
     */
    @Override
    public void getVipModelList(PSimBaseResponse<ArrayList<PSimAIModelPac>> psimBaseResponse) {
        // An unsuccessful reply, or one without data, leaves the current list and selection as
        // they are.
        if (psimBaseResponse != null && psimBaseResponse.isSuccess() && psimBaseResponse.getData() != null) {
            // The loaded list replaces both the field and the adapter's data. With three packages,
            // the first one becomes aiModelPac and its id becomes paymentId.
            matchLists = psimBaseResponse.getData();
            aiOrderePacAdapter.setNewData(matchLists);
            // An empty list clears the adapter but leaves any earlier selection in place.
            if (matchLists != null && matchLists.size() > 0) {
                aiModelPac = matchLists.get(0);
                paymentId = aiModelPac.getId();
                aiOrderePacAdapter.setSelectId(aiModelPac.getId());
            }
        }
    }

    /**
     * Handles the reply to the order sent from the confirm dialog.
     */
    @Override
    public void createVIPOrder(PSimBaseResponse<PSimAICreateResult> aiResponse) {
        // A null reply is ignored with no message.
        if (aiResponse == null) return;
        if (aiResponse.isSuccess()) {
            // On success the user sees a toast, a success event goes to other subscribers, and the
            // presenter is asked to reload the user info.
            PsimToastUtils.showT("支付成功");
            EventBus.getDefault().post(new AiOrderSuccessEvent());
            mPresenter.getUserInfo();
        } else {
            // A message containing the insufficient-balance phrase opens the amount dialog titled
            // with the server's message; any other failure shows that message as a toast.
            if (!TextUtils.isEmpty(aiResponse.getMsg()) && aiResponse.getMsg().contains("余额不足")) {
                Bundle bundle = new Bundle();
                // The dialog receives the message through its argument bundle under the key title.
                bundle.putString("title", aiResponse.getMsg());
                PSimAiOrderAmountDialog tagTipDalog = new PSimAiOrderAmountDialog();
                tagTipDalog.setArguments(bundle);
                tagTipDalog.show(getSupportFragmentManager(), "tagTip");
            } else {
                PsimToastUtils.showT(aiResponse.getMsg());
            }
        }
    }
}
