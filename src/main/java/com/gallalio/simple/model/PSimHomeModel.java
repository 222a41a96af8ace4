/*
 * Implements the home contract's model by mapping each request to a service method and returning
 * that method's Flowable. It adds no caching, retry, thread switching or response mapping, so
 * scheduling and error handling rest with whoever subscribes, and nothing runs until then. The
 * caller builds every request body, and the model neither reads nor adds fields. Most methods take
 * a FormBody; getLiveList takes any RequestBody, and getAttentMatchlist is the only method that
 * chooses between endpoints by an argument.
 */
package com.gallalio.simple.model;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.MoneyProfitDetail;
import com.gallalio.simple.model.entity.PSimAICreateResult;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAnchorMatch;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCheckVipAwardResult;
import com.gallalio.simple.model.entity.PSimGetExpertHome;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.model.entity.PSimHomeAd;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimListBean;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimMatchVot;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.model.entity.PSimNotifyMsg;
import com.gallalio.simple.model.entity.PSimNotifyPageInfo;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.model.entity.PSimQuizList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimRedFormExpertList;
import com.gallalio.simple.model.entity.PSimRedFormExpertPlanList;
import com.gallalio.simple.model.entity.PSimRedFormHome;
import com.gallalio.simple.model.entity.PSimRedFormRacesList;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.gallalio.simple.model.entity.ThirdMemberData;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.net.PSimTaskCheck;
import com.gallalio.simple.net.PsimRetrofitClient;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Home model: each call asks PsimRetrofitClient for a fresh PSimAPIService (so the common params
 * and the login state are read at call time) and returns its Flowable unchanged.
 */
public class PSimHomeModel implements PSimHomeContract.Model {

    @Override
    public Flowable<PSimBaseResponse<PSimHomeRecommendData>> getRecommendList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRecommendList(formBody);
    }

    /**
     * dateType picks the sport, as the presenter's callers pass it: 1 football, 2 basketball,
     * anything else (0) the list of every sport.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist(FormBody formBody, int dateType) {
        // For example, dateType 2 goes to the basketball endpoint, while 3 or -1 falls through to
        // the all-sports list just as 0 does.
        if (dateType == 1) {
            return PsimRetrofitClient.getInstance().getApi().getFootballAttentMatchlist(formBody);
        } else if (dateType == 2) {
            return PsimRetrofitClient.getInstance().getApi().getBasketballAttentMatchlist(formBody);
        }
        return PsimRetrofitClient.getInstance().getApi().getAttentMatchlist(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getFans(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getFans(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getAttentAnchors(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getAttentAnchors(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimAnchorMatch>> getAnchorMatch(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getAnchorMatch(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getMatchInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getDateMatch(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse> attentBasketballMatch(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().attentBasketballMatch(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getBasketballMatchInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRealLives(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getLiveList(RequestBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getLiveList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getLiveInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getUserInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimHotLive>> getLiveByAnchor(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getLiveByAnchor(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimShortVideo>> getVideoInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getVideoInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPersonalAnchorInfo>> getPersonalAnchorInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getPersonalAnchorInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchVot>> votRaceTeam(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().votRaceTeam(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimQuizList>> getQuizList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getQuizList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimListBean>> getShortVideoList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getShortVideoList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse> attentAnchor(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().attentAnchor(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimProfit>>> getProfitList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getProfitList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> checkin(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().checkin(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getInviteFriendAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getInviteFriendAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getWatchLiveAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getWatchLiveAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getSendCommentAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getSendCommentAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskInfo>> getTaskInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getTaskInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimProfitConsumeType>>> getProfitConsumeType(FormBody formBody) {
        // The consume types come back as a plain list, while the money profits below arrive paged
        // inside PSimPageInfo.
        return PsimRetrofitClient.getInstance().getApi().getProfitConsumeType(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<MoneyProfit>>> getMoneyProfitList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getMoneyProfitList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>>> getNotifyMsg(FormBody formBody) {
        // Notifications use their own page wrapper, PSimNotifyPageInfo, rather than PSimPageInfo.
        return PsimRetrofitClient.getInstance().getApi().getNotifyMsg(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimNews>> getNews(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getNews(params);
    }

    @Override
    public Flowable<PSimBaseResponse<MoneyProfitDetail>> getMoneyProfitDetail(FormBody formBody) {
        // The model and service names differ here: getMoneyProfitDetail forwards to the service's
        // getProfitDetails.
        return PsimRetrofitClient.getInstance().getApi().getProfitDetails(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedFormRacesList>> getFormHomePageRaces(FormBody formBody) {
        // Forwards to the service's getRaceList under a different name.
        return PsimRetrofitClient.getInstance().getApi().getRaceList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<Enquity>>> getCouponsList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getCouponsList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getVipModelList(FormBody formBody) {
        // Forwards to the service's getviplevelslist under a different name.
        return PsimRetrofitClient.getInstance().getApi().getviplevelslist(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<Map<String , Integer>>> getRecentMatchCount(FormBody formBody) {
        // The data is a map from text keys to integer counts, with keys set by the server.
        return PsimRetrofitClient.getInstance().getApi().getRecentMatchCount(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<String>> addWatchLiveStage(FormBody formBody) {
        // The two stage-reporting calls return plain String data, not a PSimTaskCheck like the
        // award calls.
        return PsimRetrofitClient.getInstance().getApi().addWatchLiveStage(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<String>> addSendCommentStage(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().addSendCommentStage(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimAICreateResult>> createVIPOrder(FormBody formBody) {
        // Creating the VIP order returns a PSimAICreateResult.
        return PsimRetrofitClient.getInstance().getApi().createVIPOrder(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse> getFirstVipAward(FormBody formBody) {
        // Claiming the first-VIP award returns raw data, while checkFirstVipAward below returns a
        // typed PSimCheckVipAwardResult.
        return PsimRetrofitClient.getInstance().getApi().getFirstVipAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().checkFirstVipAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimHomeAd>> getHomePopAd(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getHomePopAd(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimGetExpertHome>> getExpertHome(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getExpertHome(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimGetExpertPlan>> getExpertPlan(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getExpertPlan(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedFormExpertList>> getExpertList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getExpertList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedFormExpertPlanList>> getExpertPlanList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getExpertPlanList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimGetExpertPlan>>> getLiveExpertPlanList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getLiveExpertPlanList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRaceTagBean>> getRaceTag(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRaceTag(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRaceSubTab(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedFormHome>> redFormHome(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().redFormHome(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getSendFirstGiftAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getSendFirstGiftAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse> attentMatch(FormBody formBody) {
        // A separate endpoint from attentBasketballMatch above, taking the same kind of form body.
        return PsimRetrofitClient.getInstance().getApi().attentMatch(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimSportMatchScoreList>> searchMatchScore(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchMatchScore(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchLeagueMatchScore(FormBody formBody) {
        // The league search and the team search below share the PSimLeagueMatchBean result type.
        return PsimRetrofitClient.getInstance().getApi().searchLeagueMatchScore(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchTeamScore(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchTeamScore(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimSearchAllMatchScoreBean>> searchAllMatchScore(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchAllMatchScore(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getShareMessageAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getShareMessageAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> searchUser(FormBody formBody) {
        // The user search and getRecommendExpert below both return lists of RecommendExpert.
        return PsimRetrofitClient.getInstance().getApi().searchUser(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRecommendExpert(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().availablePackage(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ThirdMemberData>> updateThirdMember(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().updateThirdMember(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<List<ThirdPrivateAgent>>> getUserThirdPrivateAgent(FormBody formBody) {
        // Declared as a List rather than an ArrayList, unlike the other list results here.
        return PsimRetrofitClient.getInstance().getApi().getUserThirdPrivateAgent(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().freeVipSenderHandle(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse> useCoupon(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().useCoupon(formBody);
    }
}
