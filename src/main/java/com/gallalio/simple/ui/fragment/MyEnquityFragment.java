package com.gallalio.simple.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.ReceiveVipDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.AdSenderHandleData;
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
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.ItemEnquityAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;
import com.tx.im.modules.chat.base.PsimChatInfo;

import contractdefaults.ViewDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page showing a two-column grid of Enquity coupons. Tapping an item opens ReceiveVipDialog for
 * it. Most contract callbacks are forwarded unchanged to ViewDispatcher. Only freeVipSenderHandle,
 * getCouponsList and useCoupon are handled here.
 */
public class MyEnquityFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {


    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    private ItemEnquityAdapter pSimMatchAdapter;

    private Dialog dialog;
    /**
     * Replaced in initView by the "Data" argument, then by every non-empty coupon list response.
     */
    private ArrayList<Enquity> matchLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cold_index_vp_psim;
    }


    /**
     * Must run after matchLists is read from the arguments, because the adapter is built on that
     * list reference.
     */
    private void initMatchList() {

        pSimMatchAdapter = new ItemEnquityAdapter(getContext(), matchLists);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_index.setLayoutManager(gridLayoutManager);
        pSimMatchAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Repeated taps in quick succession are dropped before any dialog is created.
            if (isFastClick())
                return;


            if (matchLists == null || matchLists.size() < i) {
                return;
            }
            // Coupons can only be used while logged in. Otherwise a toast is shown and no dialog
            // opens.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }


            // The dialog callbacks below capture this item. onConfirm therefore acts on the tapped
            // coupon even if matchLists is replaced while the dialog is open.
            Enquity enquity = matchLists.get(i);

            if (enquity == null) {
                return;
            }

            ReceiveVipDialog vipDialog = ReceiveVipDialog.newInstance(enquity.getStatus(), enquity.getType());

            vipDialog.setFillWidth(false);
            vipDialog.setOnBtnClick(new ReceiveVipDialog.OnBtnClick() {
                @Override
                public void onChatClick(String senderId) {
                    // The presenter's answer arrives in freeVipSenderHandle, which may open a
                    // chat.
                    presenter.freeVipSenderHandle(senderId);
                }

                @Override
                public void onConfirm() {
                    // Only status "2" consumes the coupon, and the result arrives in useCoupon.
                    // For any other status, confirm just closes the dialog.
                    if ("2".equals(enquity.getStatus())) {
                        presenter.useCoupon(enquity.getId());
                    }
                    vipDialog.dismiss();
                }
            });
            // A failure to show the dialog is only printed, so the tap then has no visible effect.
            try {
                vipDialog.show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        rv_index.setAdapter(pSimMatchAdapter);
    }

    /**
     * The list travels as a Serializable under "Data", and initView reads it back under the same
     * key.
     */
    public static MyEnquityFragment newInstance(ArrayList<Enquity> list) {
        MyEnquityFragment fragment = new MyEnquityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", list);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void addSendCommentStage(PSimBaseResponse data) {
        ViewDispatcher.addSendCommentStage(this, data);
    }

    @Override
    public void addWatchLiveStage(PSimBaseResponse data) {
        ViewDispatcher.addWatchLiveStage(this, data);
    }

    @Override
    public void attentAnchor(PSimBaseResponse data) {
        ViewDispatcher.attentAnchor(this, data);
    }

    @Override
    public void attentAnchorFollow(PSimBaseResponse data) {
        ViewDispatcher.attentAnchorFollow(this, data);
    }

    @Override
    public void attentMatch(PSimBaseResponse data) {
        ViewDispatcher.attentMatch(this, data);
    }

    @Override
    public void availablePackage(PSimBaseResponse data) {
        ViewDispatcher.availablePackage(this, data);
    }

    /**
     * Order matters: register for events, attach the presenter, read the arguments, build the
     * adapter, then request fresh coupons.
     */
    @Override
    protected void initView(View rootView) {
        // The guard avoids registering twice if initView runs again for a recreated view. EventBus
        // rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            matchLists = (ArrayList<Enquity>) getArguments().getSerializable("Data");
        }
        initMatchList();
        // The reply is delivered to getCouponsList, which swaps the grid's data.
        presenter.getCouponsList();
    }

    @Override
    public void checkFirstVipAward(PSimBaseResponse data) {
        ViewDispatcher.checkFirstVipAward(this, data);
    }

    @Override
    public void createVIPOrder(PSimBaseResponse data) {
        ViewDispatcher.createVIPOrder(this, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus bus) {

    }

    @Override
    public void freeVipSenderHandle(String code, PSimBaseResponse<AdSenderHandleData> response) {
        if (response == null) return;
        // Failures of this call raise no error toast.
        response.setShowErrToast(false);
        if (!response.isSuccess()) {
            return;
        }
        // Only type "1" with a non-empty attendant id leads anywhere. It fetches that user's
        // profile and opens a private chat. Other types are ignored.
        if (TextUtils.equals("1", response.getData().getType())
                && !TextUtils.isEmpty(response.getData().getAttendant_id())) {
            // open a private chat with the attendant
            PsimHttpUtils.getInstance().getUserBasicInfo(response.getData().getAttendant_id(), new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (response != null && response.body() != null && response.body() instanceof String) {
                        PsimToastUtils.showT(response.body());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // The request may finish after the fragment has left its activity. There is
                    // then nothing to start the chat from.
                    if (getActivity() == null) return;
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    if (jsonObject == null) return;
                    // In this response, status "0" marks success, and the user record is under
                    // "data".
                    if ("0".equals(jsonObject.getString("status"))) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject == null) return;
                        PSimUserRegist info = JSON.parseObject(jsonObject.toString(), PSimUserRegist.class);
                        if (info == null) return;
                        PsimChatInfo chatInfo = new PsimChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(info.getId());
                        chatInfo.setChatName(info.getNick_name());
                        // The chat is flagged as admin when the current user has either admin flag
                        // set.
                        boolean isService = "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())
                                || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert());

                        chatInfo.setAdmin(isService);
                        startActivity(new Intent(getActivity(), PSimChatActivity.class).putExtra("chatInfo", chatInfo));
                    } else {
                        Logger.e("getUserBasicInfo fail  ");
                    }
                }
            });
        }
    }

    @Override
    public void getAnchorMatch(PSimBaseResponse data) {
        ViewDispatcher.getAnchorMatch(this, data);
    }

    @Override
    public void getCheckIn(PSimBaseResponse data) {
        ViewDispatcher.getCheckIn(this, data);
    }

    @Override
    public void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> data) {
        // A failed or empty response keeps the current grid instead of clearing it.
        if (data == null || !data.isSuccess() || data.getData() == null || data.getData().isEmpty())
            return;
        // The same list is given to the adapter and kept in matchLists, so click positions index
        // what is shown.
        matchLists = data.getData();
        pSimMatchAdapter.setNewData(matchLists);
    }

    @Override
    public void getExpertHome(PSimGetExpertHome data) {
        ViewDispatcher.getExpertHome(this, data);
    }

    @Override
    public void getExpertList(ArrayList data) {
        ViewDispatcher.getExpertList(this, data);
    }

    @Override
    public void getExpertPlan(PSimGetExpertPlan data) {
        ViewDispatcher.getExpertPlan(this, data);
    }

    @Override
    public void getExpertPlanList(ArrayList data, boolean isRefresh) {
        ViewDispatcher.getExpertPlanList(this, data, isRefresh);
    }

    @Override
    public void getExpertPlanListHistory(ArrayList data, boolean isRefresh) {
        ViewDispatcher.getExpertPlanListHistory(this, data, isRefresh);
    }

    @Override
    public void getFirstVipAward(PSimBaseResponse data) {
        ViewDispatcher.getFirstVipAward(this, data);
    }

    @Override
    public void getFllowMatchList(PSimSportMatchList data) {
        ViewDispatcher.getFllowMatchList(this, data);
    }

    @Override
    public void getHomePopAd(PSimBaseResponse data) {
        ViewDispatcher.getHomePopAd(this, data);
    }

    @Override
    public void getHotLives(PSimBaseResponse data) {
        ViewDispatcher.getHotLives(this, data);
    }

    @Override
    public void getInviteFriendAward(PSimBaseResponse data) {
        ViewDispatcher.getInviteFriendAward(this, data);
    }

    @Override
    public void getLiveByAnchorLive(PSimBaseResponse data) {
        ViewDispatcher.getLiveByAnchorLive(this, data);
    }

    @Override
    public void getLiveByAnchorPerson(String id) {
        ViewDispatcher.getLiveByAnchorPerson(this, id);
    }

    @Override
    public void getLiveExpertPlanList(ArrayList data) {
        ViewDispatcher.getLiveExpertPlanList(this, data);
    }

    @Override
    public void getLiveInfo(boolean b, PSimInfo data) {
        ViewDispatcher.getLiveInfo(this, b, data);
    }

    @Override
    public void getMatchList(PSimBaseResponse data, String key) {
        ViewDispatcher.getMatchList(this, data, key);
    }

    @Override
    public void getMoneyProfitDetail(PSimBaseResponse data) {
        ViewDispatcher.getMoneyProfitDetail(this, data);
    }

    @Override
    public void getMoneyProfitList(PSimBaseResponse data) {
        ViewDispatcher.getMoneyProfitList(this, data);
    }

    @Override
    public void getNews(PSimBaseResponse data) {
        ViewDispatcher.getNews(this, data);
    }

    @Override
    public void getNotifyMsg(PSimBaseResponse data) {
        ViewDispatcher.getNotifyMsg(this, data);
    }

    @Override
    public void getProfitConsumeType(PSimBaseResponse data) {
        ViewDispatcher.getProfitConsumeType(this, data);
    }

    @Override
    public void getProfitList(PSimBaseResponse data) {
        ViewDispatcher.getProfitList(this, data);
    }

    @Override
    public void getQuizList(PSimBaseResponse data, boolean isRefresh) {
        ViewDispatcher.getQuizList(this, data, isRefresh);
    }

    @Override
    public void getRaceSubTab(ArrayList data) {
        ViewDispatcher.getRaceSubTab(this, data);
    }

    @Override
    public void getRaceTag(PSimRaceTagBean data) {
        ViewDispatcher.getRaceTag(this, data);
    }

    @Override
    public void getRealLives(PSimBaseResponse data) {
        ViewDispatcher.getRealLives(this, data);
    }

    @Override
    public void getRecentMatchCount(Map data, String rankCountKey) {
        ViewDispatcher.getRecentMatchCount(this, data, rankCountKey);
    }

    @Override
    public void getRecommendExpert(PSimBaseResponse data) {
        ViewDispatcher.getRecommendExpert(this, data);
    }

    @Override
    public void getRecommendList(PSimBaseResponse data) {
        ViewDispatcher.getRecommendList(this, data);
    }

    @Override
    public void getSendCommentAward(PSimBaseResponse data) {
        ViewDispatcher.getSendCommentAward(this, data);
    }

    @Override
    public void getSendFirstGiftAward(PSimBaseResponse data) {
        ViewDispatcher.getSendFirstGiftAward(this, data);
    }

    @Override
    public void getShareMessageAward(PSimBaseResponse data) {
        ViewDispatcher.getShareMessageAward(this, data);
    }

    @Override
    public void getShortVideoList(ArrayList data) {
        ViewDispatcher.getShortVideoList(this, data);
    }

    @Override
    public void getTaskInfo(PSimBaseResponse data) {
        ViewDispatcher.getTaskInfo(this, data);
    }

    @Override
    public void getTimeData(ArrayList data) {
        ViewDispatcher.getTimeData(this, data);
    }

    @Override
    public void getUserThirdPrivateAgent(PSimBaseResponse data) {
        ViewDispatcher.getUserThirdPrivateAgent(this, data);
    }

    @Override
    public void getVideoInfo(PSimShortVideo data) {
        ViewDispatcher.getVideoInfo(this, data);
    }

    @Override
    public void getVipModelList(PSimBaseResponse data) {
        ViewDispatcher.getVipModelList(this, data);
    }

    @Override
    public void getWatchLiveAward(PSimBaseResponse data) {
        ViewDispatcher.getWatchLiveAward(this, data);
    }

    @Override
    public void hidePSimProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * The loading dialog is dismissed before teardown. Event delivery stops only after
     * super.onDestroy().
     */
    @Override
    public void onDestroy() {
        hidePSimProgress();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    /**
     * No dialog is shown while the fragment is detached, its activity is finishing, or it is not
     * visible. An already showing dialog is reused, so at most one loading dialog exists.
     */
    @Override
    public void popPSimProgress() {
        if (isDetached() || getActivity() == null) return;
        if (getActivity().isFinishing() || !isVisible()) return;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = PsimDialogs.createLoadingDialog(getContext());
        if (!dialog.isShowing()) dialog.show();
    }

    @Override
    public void redFormHome(PSimBaseResponse data) {
        ViewDispatcher.redFormHome(this, data);
    }

    @Override
    public void renderFormRaces(List data, int count) {
        ViewDispatcher.renderFormRaces(this, data, count);
    }

    @Override
    public void searchAllMatchScore(PSimSearchAllMatchScoreBean data) {
        ViewDispatcher.searchAllMatchScore(this, data);
    }

    @Override
    public void searchLeagueMatchScore(PSimLeagueMatchBean data) {
        ViewDispatcher.searchLeagueMatchScore(this, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {

    }


    @Override
    public void searchMatchScore(PSimSportMatchScoreList data) {
        ViewDispatcher.searchMatchScore(this, data);
    }

    @Override
    public void searchTeamScore(PSimLeagueMatchBean data) {
        ViewDispatcher.searchTeamScore(this, data);
    }

    @Override
    public void searchUser(PSimBaseResponse data) {
        ViewDispatcher.searchUser(this, data);
    }

    @Override
    public void setAttentUser(ArrayList data) {
        ViewDispatcher.setAttentUser(this, data);
    }

    @Override
    public void setAttentUserNo(ArrayList data) {
        ViewDispatcher.setAttentUserNo(this, data);
    }

    @Override
    public void setMatchInfo(PSimMatchList data) {
        ViewDispatcher.setMatchInfo(this, data);
    }

    @Override
    public void setPersonalAnchorInfo(PSimPersonalAnchorInfo data) {
        ViewDispatcher.setPersonalAnchorInfo(this, data);
    }

    @Override
    public void setUserInfo(PSimUserRegist data) {
        ViewDispatcher.setUserInfo(this, data);
    }

    @Override
    public void showContent() {
        ViewDispatcher.showContent(this);
    }

    @Override
    public void showMgs(String msg) {
        ViewDispatcher.showMgs(this, msg);
    }

    @Override
    public void updateThirdMember(PSimBaseResponse data) {
        ViewDispatcher.updateThirdMember(this, data);
    }

    @Override
    public void useCoupon(PSimBaseResponse data) {
        // On success the list is fetched again so the used coupon's new state appears. On failure
        // the server message is shown.
        if (data == null) return;
        if (data.isSuccess()) {
            PsimToastUtils.showT("使用成功");
            presenter.getCouponsList();
        } else {
            PsimToastUtils.showT(data.getMsg());
        }
    }

    @Override
    public void votRaceTeam(PSimBaseResponse data) {
        ViewDispatcher.votRaceTeam(this, data);
    }

    @Override
    public void getRecommendList(PSimHomeRecommendData data) {
        ViewDispatcher.getRecommendList(this, data);
    }
}
