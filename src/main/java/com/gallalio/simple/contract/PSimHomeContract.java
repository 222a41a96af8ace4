/*
 * Groups three nested interfaces that split one feature set into callbacks, data fetching and
 * commands. Each Model method takes an OkHttp request body and returns an RxJava Flowable of a
 * PSimBaseResponse wrapper, so a result arrives only when something subscribes. Each View method
 * is an empty default that receives either that wrapper or its payload already unwrapped.
 * Presenter methods are void commands taking plain values such as ids, dates and page numbers.
 * Many operations share a name across the three, though some differ, as with Presenter.checkin,
 * Model.checkin and View.getCheckIn.
 */
package com.gallalio.simple.contract;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseCommonView;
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
import com.gallalio.simple.model.entity.PSimRedFormExpert;
import com.gallalio.simple.model.entity.PSimRedFormExpertList;
import com.gallalio.simple.model.entity.PSimRedFormExpertPlanList;
import com.gallalio.simple.model.entity.PSimRedFormHome;
import com.gallalio.simple.model.entity.PSimRedFormPlans;
import com.gallalio.simple.model.entity.PSimRedFormRace;
import com.gallalio.simple.model.entity.PSimRedFormRacesList;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.gallalio.simple.model.entity.ThirdMemberData;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.net.PSimTaskCheck;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public interface PSimHomeContract {

    /**
     * Because every callback has an empty default body, an implementer compiles while overriding
     * only the callbacks it needs. A callback it leaves alone does nothing when called, with no
     * error. The interface also inherits whatever PSimBaseCommonView declares.
     */
    interface View extends PSimBaseCommonView {
        /**
         * Overloaded with a variant taking the bare PSimHomeRecommendData. The two are separate
         * methods, so overriding one does not receive calls made to the other, and an implementer
         * must override whichever one its caller invokes.
         */
        default void getRecommendList(PSimBaseResponse<PSimHomeRecommendData> data) {}
        default void getHotLives(PSimBaseResponse<ArrayList<PSimHotLive>> data) {}

        default void setAttentUser(ArrayList<PSimAttentUser> items) {}

        default void setAttentUserNo(ArrayList<PSimAttentUser> items) {}

        default void getAnchorMatch(PSimBaseResponse<PSimAnchorMatch> data) {}

        default void setPersonalAnchorInfo(PSimPersonalAnchorInfo data) {}

        /**
         * Receives the PSimSportMatchList type that both Model.getDateMatch and
         * Model.getAttentMatchlist emit, together with a separate String. getFllowMatchList takes
         * the same payload type without the response wrapper.
         */
        default void getMatchList(PSimBaseResponse<PSimSportMatchList> data, String msg) {}

        default void setMatchInfo(PSimMatchList data) {}

        default void votRaceTeam(PSimBaseResponse<PSimMatchVot> data) {}

        default void getQuizList(PSimBaseResponse<PSimQuizList> data, boolean isClear) {}

        default void getTimeData(ArrayList<PSimSearchTimeBean> data) {}

        default void getFllowMatchList(PSimSportMatchList data) {}

        default void getNews(PSimBaseResponse<PSimNews> data) {}

        default void getLiveInfo(boolean isResetRefresh, PSimInfo data) {}

        default void setUserInfo(PSimUserRegist data) {}

        /**
         * Model.getLiveByAnchor has two View callbacks here. This one gets only a String, while
         * the next one gets the full PSimHotLive response.
         */
        default void getLiveByAnchorPerson(String data) {}

        default void getLiveByAnchorLive(PSimBaseResponse<PSimHotLive> data) {}

        /**
         * Takes the payload without its wrapper, whereas Model.getRecommendList emits it inside
         * PSimBaseResponse.
         */
        default void getRecommendList(PSimHomeRecommendData data) {}

        default void getUserThirdPrivateAgent(PSimBaseResponse<List<ThirdPrivateAgent>> data) {}

        default void getRealLives(PSimBaseResponse<PSimRealLives> data) {}

        /**
         * Takes a bare ArrayList of PSimShortVideo, while Model.getShortVideoList is declared to
         * emit a PSimBaseResponse of PSimListBean, a different declared type.
         */
        default void getShortVideoList(ArrayList<PSimShortVideo> beans) {}

        default void getVideoInfo(PSimShortVideo bean) {}

        /**
         * Uses the raw PSimBaseResponse type, so the compiler checks no payload type and any
         * generic data read from it comes back erased. attentAnchorFollow, getFirstVipAward,
         * attentMatch and useCoupon use the same raw form.
         */
        default void attentAnchor(PSimBaseResponse data) {}

        default void getProfitList(PSimBaseResponse<PSimPageInfo<PSimProfit>> data) {}

        /**
         * This callback, getInviteFriendAward, getWatchLiveAward, getSendCommentAward,
         * getSendFirstGiftAward and getShareMessageAward each receive a PSimTaskCheck response.
         * This one pairs with Presenter.checkin and Model.checkin, even though its name differs.
         */
        default void getCheckIn(PSimBaseResponse<PSimTaskCheck> data) {}

        default void getInviteFriendAward(PSimBaseResponse<PSimTaskCheck> data) {}

        default void getWatchLiveAward(PSimBaseResponse<PSimTaskCheck> data) {}

        default void getSendCommentAward(PSimBaseResponse<PSimTaskCheck> data) {}

        default void getTaskInfo(PSimBaseResponse<PSimTaskInfo> data) {}

        default void getProfitConsumeType(PSimBaseResponse<ArrayList<PSimProfitConsumeType>> data) {}

        default void getMoneyProfitList(PSimBaseResponse<PSimPageInfo<MoneyProfit>> data) {}

        default void getNotifyMsg(PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>> data) {}

        default void getMoneyProfitDetail(PSimBaseResponse<MoneyProfitDetail> responseBody) {}

        default void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> pSimBaseResponse) {}

        default void getVipModelList(PSimBaseResponse<ArrayList<PSimAIModelPac>> pSimBaseResponse) {}

        /**
         * Receives the Map<String, Integer> unwrapped, plus a String. Model.getRecentMatchCount
         * emits the same map type inside a response.
         */
        default void getRecentMatchCount(Map<String, Integer> matchList, String match) {}

        default void createVIPOrder(PSimBaseResponse<PSimAICreateResult> data) {}

        default void attentAnchorFollow(PSimBaseResponse data) {}

        default void getFirstVipAward(PSimBaseResponse data) {}

        default void checkFirstVipAward(PSimBaseResponse<PSimCheckVipAwardResult> data) {}

        default void getHomePopAd(PSimBaseResponse<PSimHomeAd> data) {}

        default void getExpertHome(PSimGetExpertHome data) {}

        default void getExpertPlan(PSimGetExpertPlan data) {}

        /**
         * Plan lists arrive as a bare ArrayList of PSimRedFormPlans with a boolean, while
         * Model.getExpertPlanList is declared to emit a PSimRedFormExpertPlanList. The history
         * callback below has the same shape, and the Model declares no history counterpart.
         */
        default void getExpertPlanList(ArrayList<PSimRedFormPlans> data, boolean isClear) {}

        default void getExpertPlanListHistory(ArrayList<PSimRedFormPlans> data, boolean isClear) {}

        /**
         * Takes a list of PSimRedFormExpert, while Model.getExpertList emits a
         * PSimRedFormExpertList.
         */
        default void getExpertList(ArrayList<PSimRedFormExpert> data) {}

        default void getLiveExpertPlanList(ArrayList<PSimGetExpertPlan> pSimRedFormPlans) {}

        default void getRaceTag(PSimRaceTagBean data) {}

        default void getRaceSubTab(ArrayList<PSimRaceSubTabBean> data) {}

        default void redFormHome(PSimBaseResponse<PSimRedFormHome> data) {}

        default void renderFormRaces(List<PSimRedFormRace> redFormRaces , int raceType) {}

        default void getSendFirstGiftAward(PSimBaseResponse<PSimTaskCheck> data) {}

        default void attentMatch(PSimBaseResponse data) {}

        default void searchMatchScore(PSimSportMatchScoreList pSimBaseResponse) {}

        default void searchLeagueMatchScore(PSimLeagueMatchBean pSimBaseResponse) {}

        default void searchTeamScore(PSimLeagueMatchBean data) {}

        default void searchAllMatchScore(PSimSearchAllMatchScoreBean data) {}

        default void getShareMessageAward(PSimBaseResponse<PSimTaskCheck> responseBody) {}

        default void searchUser(PSimBaseResponse<ArrayList<RecommendExpert>> pSimBaseResponse) {}

        default void getRecommendExpert(PSimBaseResponse<ArrayList<RecommendExpert>> pSimBaseResponse) {}

        default void addWatchLiveStage(PSimBaseResponse<String> data) {}

        default void addSendCommentStage(PSimBaseResponse<String> data) {}

        default void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> pSimBaseResponse) {}

        default void updateThirdMember(PSimBaseResponse<ThirdMemberData> data) {}

        default void freeVipSenderHandle(String data , PSimBaseResponse<AdSenderHandleData> responseBody) {}

        default void useCoupon(PSimBaseResponse data) {}

        /**
         * The View also extends PSimBaseCommonView. If that base declares these same signatures
         * abstractly, these defaults override them under Java's interface rules, so implementers
         * need not supply them.
         */
        default void showContent() {}

        default void showMgs(String msg) {}
    }

    /**
     * Each method takes an already built request body and returns a Flowable of PSimBaseResponse.
     * Building the body's fields is left to the caller, and a subscriber receives the response
     * through the stream rather than as a return value.
     */
    interface Model {

        Flowable<PSimBaseResponse<PSimHomeRecommendData>> getRecommendList(FormBody formBody);

        /**
         * The only Model method with a parameter besides the body. Its dateType is passed as its
         * own int, outside the form fields.
         */
        Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist(FormBody formBody, int dateType);

        Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getFans(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getAttentAnchors(FormBody formBody);

        Flowable<PSimBaseResponse<PSimAnchorMatch>> getAnchorMatch(FormBody formBody);

        Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody formBody);

        Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch(FormBody formBody);

        Flowable<PSimBaseResponse> attentBasketballMatch(FormBody formBody);

        /**
         * Emits the same PSimMatchList as getMatchInfo, so results of either call fit
         * View.setMatchInfo, which takes that type unwrapped.
         */
        Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody formBody);

        Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(FormBody formBody);

        /**
         * The only Model method typed with RequestBody instead of FormBody. Since OkHttp's
         * FormBody is itself a RequestBody, a caller may pass a form or any other body, such as
         * JSON.
         */
        Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getLiveList(RequestBody formBody);

        Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody formBody);

        Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(FormBody formBody);

        Flowable<PSimBaseResponse<PSimHotLive>> getLiveByAnchor(FormBody formBody);

        Flowable<PSimBaseResponse<PSimShortVideo>> getVideoInfo(FormBody formBody);

        Flowable<PSimBaseResponse<PSimPersonalAnchorInfo>> getPersonalAnchorInfo(FormBody formBody);

        Flowable<PSimBaseResponse<PSimMatchVot>> votRaceTeam(FormBody formBody);

        Flowable<PSimBaseResponse<PSimQuizList>> getQuizList(FormBody formBody);

        Flowable<PSimBaseResponse<PSimListBean>> getShortVideoList(FormBody formBody);

        Flowable<PSimBaseResponse> attentAnchor(FormBody formBody);

        Flowable<PSimBaseResponse<PSimPageInfo<PSimProfit>>> getProfitList(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskCheck>> checkin(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskCheck>> getInviteFriendAward(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskCheck>> getWatchLiveAward(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskCheck>> getSendCommentAward(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskInfo>> getTaskInfo(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<PSimProfitConsumeType>>> getProfitConsumeType(FormBody formBody);

        Flowable<PSimBaseResponse<PSimPageInfo<MoneyProfit>>> getMoneyProfitList(FormBody formBody);

        Flowable<PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>>> getNotifyMsg(FormBody formBody);

        Flowable<PSimBaseResponse<PSimNews>> getNews(FormBody params);

        Flowable<PSimBaseResponse<MoneyProfitDetail>> getMoneyProfitDetail(FormBody formBody);

        Flowable<PSimBaseResponse<PSimRedFormRacesList>> getFormHomePageRaces(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<Enquity>>> getCouponsList(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getVipModelList(FormBody formBody);

        Flowable<PSimBaseResponse<Map<String , Integer>>> getRecentMatchCount(FormBody formBody);

        Flowable<PSimBaseResponse<String>> addWatchLiveStage(FormBody formBody);

        Flowable<PSimBaseResponse<String>> addSendCommentStage(FormBody formBody);

        Flowable<PSimBaseResponse<PSimAICreateResult>> createVIPOrder(FormBody formBody);

        Flowable<PSimBaseResponse> getFirstVipAward(FormBody formBody);

        Flowable<PSimBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(FormBody formBody);

        Flowable<PSimBaseResponse<PSimHomeAd>> getHomePopAd(FormBody formBody);

        Flowable<PSimBaseResponse<PSimGetExpertHome>> getExpertHome(FormBody formBody);

        Flowable<PSimBaseResponse<PSimGetExpertPlan>> getExpertPlan(FormBody formBody);

        Flowable<PSimBaseResponse<PSimRedFormExpertList>> getExpertList(FormBody formBody);

        Flowable<PSimBaseResponse<PSimRedFormExpertPlanList>> getExpertPlanList(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<PSimGetExpertPlan>>> getLiveExpertPlanList(FormBody formBody);

        Flowable<PSimBaseResponse<PSimRaceTagBean>> getRaceTag(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab(FormBody formBody);

        Flowable<PSimBaseResponse<PSimRedFormHome>> redFormHome(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskCheck>> getSendFirstGiftAward(FormBody formBody);

        Flowable<PSimBaseResponse> attentMatch(FormBody formBody);

        Flowable<PSimBaseResponse<PSimSportMatchScoreList>> searchMatchScore(FormBody formBody);

        Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchLeagueMatchScore(FormBody formBody);

        Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchTeamScore(FormBody formBody);

        Flowable<PSimBaseResponse<PSimSearchAllMatchScoreBean>> searchAllMatchScore(FormBody formBody);

        Flowable<PSimBaseResponse<PSimTaskCheck>> getShareMessageAward(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> searchUser(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(FormBody formBody);

        Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody formBody);

        Flowable<PSimBaseResponse<ThirdMemberData>> updateThirdMember(FormBody formBody);

        Flowable<PSimBaseResponse<List<ThirdPrivateAgent>>> getUserThirdPrivateAgent(FormBody formBody);

        Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody formBody);

        Flowable<PSimBaseResponse> useCoupon(FormBody formBody);
    }

    /**
     * Every command returns void, so results come back through side effects such as View
     * callbacks, not through return values. Parameters are plain values, whereas the Model side
     * accepts only request bodies.
     */
    interface Presenter {

        void getRecommendList(int sportType);

        void getHomePopAd();

        void getFans(int Status);

        /**
         * dateType matches by name the separate int parameter of Model.getAttentMatchlist, the one
         * value that method takes outside its FormBody.
         */
        void getFllowAttentMatchlist(int Status, String sessions, int dateType, String date);

        /**
         * Three variants share the status and sportType signature and differ only in name. On the
         * View side, PSimAttentUser lists arrive through setAttentUser and setAttentUserNo. On the
         * Model side, getAttentAnchors and getFans emit that list type.
         */
        void getAttentAnchors(int status , int sportType);

        void getAttentAnchorsHaslive(int status , int sportType);

        void getAttentAnchorsNo(int status , int sportType);

        void getAnchorMatch(String accountId);

        void getMatchInfo(String accountId, int live);

        /**
         * Model.getDateMatch takes only a FormBody, so none of these nine values has a parameter
         * of its own there. Every one except sportsType is passed as a String, including week and
         * displayHandicap.
         */
        void getDateMatch(int sportsType, String date, String week, String scheduleTime, String plate, String activeList, String leagueId, String sessions, String displayHandicap);

        void attentAnchor(String scheduleName, String accountId);

        void getLiveList(String accountId, String classifyId);

        void getUserInfo();

        void getRealLives(String ip, String accountId, String classifyId, String matchIds, int sportTypeId);

        void getShortVideoList(int flag);

        void attentAnchorFollow(String scheduleName, String id,String isCancel);

        void getLiveByAnchor(String anchorId);

        void getPersonalAnchorInfo(String userId);

        void getProfitList(String userId, int payType);

        /**
         * This command and the three award commands after it take an int active_id.
         * getShareMessageAward instead takes a String sourceActiveId, and getSendFirstGiftAward
         * takes nothing.
         */
        void checkin(int active_id);

        void getInviteFriendAward(int active_id);

        void getWatchLiveAward(int active_id);

        void getSendCommentAward(int active_id);

        void getTaskInfo();

        void getProfitConsumeType();

        void getMoneyProfitList(String order_by, int goldType);

        void getNotifyMsg(int limit);

        void getMoneyProfitDetail(String id);

        void getCouponsList();

        void addSendCommentStage();

        void addWatchLiveStage();

        void getVipModelList();

        void attentMatch(String scheduleName , int sportType , String menu_path);

        void getNews(String article_type, String limit);

        void searchTeamScore(int sportType, String queryCon);

        /**
         * The only search command with paging and a date range: page, date, begin and end come on
         * top of sportType and queryCon. searchAllMatchScore and searchUser take queryCon alone.
         */
        void searchMatchScore(int sportType, String queryCon, int page, String date, String begin, String end);

        void searchLeagueMatchScore(int sportType, String queryCon);

        void searchAllMatchScore(String queryCon);

        void getShareMessageAward(String sourceActiveId);

        void searchUser(String queryCon);

        void getRecommendExpert();

        void availablePackage(String date, String name);

        void checkFirstVipAward();

        void getFirstVipAward();

        void getRaceTag();

        void getRaceSubTab(int chooseRace, String date);

        void getExpertHome(String expertId);

        void getExpertPlan(String planId);

        void getExpertList(int type);

        /**
         * sportType is a String here, unlike the int used by most other commands. The history
         * command has an identical parameter list, and the View receives the two results through
         * separate callbacks.
         */
        void getExpertPlanList(String sportType,String startDate,String endDate,String userId,int rows);

        void getSendFirstGiftAward();

        void getLiveExpertPlanList(String sportType, String time);

        void getExpertPlanListHistory(String sportType,String startDate,String endDate,String userId,int rows);

        /**
         * Takes a page number. Model.getFormHomePageRaces emits a PSimRedFormRacesList, while
         * View.renderFormRaces takes a List of PSimRedFormRace plus a raceType int, not the page.
         */
        void getFormRacePage(int page);

        void useCoupon(String couponId);

        void redFormHome();

        void updateThirdMember();

        void getUserThirdPrivateAgent();
        /**
         * Model.createVIPOrder emits a PSimAICreateResult, which View.createVIPOrder receives
         * still wrapped in PSimBaseResponse.
         */
        void createVIPOrder(String productsId);

        /**
         * Takes one String code. The matching View callback receives a String alongside the
         * AdSenderHandleData response, so an implementer gets two arguments rather than the
         * response alone.
         */
        void freeVipSenderHandle(String code);
    }
}
