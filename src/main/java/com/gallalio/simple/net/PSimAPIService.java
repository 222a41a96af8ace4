/*
 * Declares the app's HTTP API for Retrofit and gathers the endpoint paths and H5 page URLs that go
 * with it. Each abstract method maps one server route to a call whose body the caller builds. The
 * reply is wrapped in PSimBaseResponse, typed by the data it carries, and emitted through an
 * RxJava Flowable. The string fields fall into two groups. Relative API paths are plain literals.
 * Full page URLs are built once, when the interface is first initialized, from the prefix in
 * H5_prep and from values read out of PsimUserInstance.
 */
package com.gallalio.simple.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.MoneyProfitDetail;
import com.gallalio.simple.model.entity.PSimAICreateResult;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAnchorMatch;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimCheckThirdBindPhoneRes;
import com.gallalio.simple.model.entity.PSimCheckVipAwardResult;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimDrawHistory;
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
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.model.entity.PSimQuizBean;
import com.gallalio.simple.model.entity.PSimQuizList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimRedFormExpertList;
import com.gallalio.simple.model.entity.PSimRedFormExpertPlanList;
import com.gallalio.simple.model.entity.PSimRedFormHome;
import com.gallalio.simple.model.entity.PSimRedFormRacesList;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.gallalio.simple.model.entity.ThirdMemberData;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.util.PsimUserInstance;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations, and the request goes out
 * only when the returned Flowable is subscribed. Because every method returns Flowable, the
 * Retrofit instance needs an RxJava 2 call adapter. A path that starts with "/" resolves against
 * the host root and drops any path in the base URL, while one without it is appended to the base
 * URL's path. With a base path of /v1/, "api/live/getLiveList" becomes /v1/api/live/getLiveList
 * but "/api/user/login" becomes /api/user/login.
 */
public interface PSimAPIService {


    /**
     * Interface fields are implicitly public static final. A plain string literal like this one is
     * a compile-time constant, so callers inline it and reading it does not run the initializers
     * of the computed URLs further down.
     */
    String CheckDayRetention = "api/user/checkDayRetention";

    /**
     * Has no leading slash, so a request built from it resolves under the base URL's own path
     * rather than from the host root.
     */
    String CheckActivation = "api/user/checkActivation";

    /**
     * 直播间欢迎
     * api/live/addOperateFriend
     */
    String addOperateFriend = "api/live/addOperateFriend";

    String EditUserInfo = "api/User/editUserInfo";

    /**
     * Evaluated once, at interface initialization. The in-memory PsimApp.site_h5_prep_domain wins
     * if it is neither null nor empty. Otherwise the value stored under "site_h5_prep_domain" in
     * the default SPUtils preferences is used, falling back to an empty string. A later change to
     * either source updates neither this field nor any URL built from it.
     */
    String H5_prep = !TextUtils.isEmpty(PsimApp.site_h5_prep_domain) ? PsimApp.site_h5_prep_domain : SPUtils.getInstance().getString("site_h5_prep_domain", "");

    /**
     * The "%s" format only prefixes H5_prep, so a prefix P yields P + "/mobile/privacy/2". H5_prep
     * therefore needs to carry no trailing slash, or the result contains a double slash.
     */
    String Privacy_2 = String.format("%s/mobile/privacy/2",H5_prep);

    /**
     * Static fields are initialized in textual order, so H5_prep must stay declared above every
     * URL that reads it. Otherwise those URLs would be built while it is still null.
     */
    String Privacy_1 = String.format("%s/mobile/privacy/1", H5_prep);

    String GET_TempKeysForCos = "api/Config/getTempKeysForCos";

    String GETgtForCos = "api/config/gt";
    /**
     * 取消账号
     */
    String cancelAccountApply = "api/user/cancelAccountApply";
    /**
     * 新闻详情
     */
    String NewsInfo = "api/sportnews/getNews";
    /**
     * 完成分享消息任务
     */
    String addShareMessageStage = "api/task/addShareMessageStage";

    /**
     * Built from the site domain that PsimUserInstance returns at interface initialization. The
     * trailing slash lets a caller append a segment directly: domain D plus "7" gives D +
     * "/h5/activity/7".
     */
    String GetActivityId = PsimUserInstance.getInstance().getSiteDoMain() + "/h5/activity/";

    /**
     * Evaluated during interface initialization, so the first read of any computed field here,
     * H5_prep for example, also runs this getUserConfig().getConfig() chain. PsimUserInstance must
     * return a non-null user config and config object at that moment. Later config updates are not
     * reflected in this field.
     */
    String Friend = PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url();
    /**
     * 关于
     */
    String About = String.format("%s/mobile/about",H5_prep);

    /**
     * Plain concatenation gives the same shape as the String.format used for About: H5_prep
     * followed by the page path.
     */
    String Package_rule = H5_prep + "/mobile/package-rules";

    /**
     * Report and FeedBack share the "/mobile/c2c-feedback/" page and differ only in the last
     * segment, complain versus suggest.
     */
    String Report = H5_prep + "/mobile/c2c-feedback/complain";

    String FeedBack = H5_prep + "/mobile/c2c-feedback/suggest";
    /**
     * 充值
     */
    String RECHARGE = H5_prep + "/mobile/recharge?android=1";

    /**
     * Starts with "/" and names the same route checkBindPhone is bound to, so both resolve from
     * the host root.
     */
    String CheckThirdBindPhone = "/api/user/checkThirdBindPhone";

    /**
     * Moment, Anchor and shortvideo each have their own reoprt route; only the module segment in
     * the path differs.
     */
    String ReoprtMoment = "api/Moment/reoprt";

    /**
     * Names the same route as the useCoupon method below, and both are written without a leading
     * slash.
     */
    String useCoupon = "api/Coupons/useCoupon";
    /**
     * 赛事详情：基础数据
     */
    String FootballMatchInfo = "api/Football/getMatchInfo";
    /**
     * 赛事详情：基础数据
     */
    String BasketballMatchInfo = "api/basketball/getMatchInfo";

    String CheckAttent = "api/Anchor/checkAttent";

    String ReoprtAnchor = "api/Anchor/reoprt";

    /**
     * A separate route from "/api/user/sendCode", which is the one getCode posts to.
     */
    String sendVerifyCode = "api/user/sendVerifyCode";
    /**
     * 用户详情基础信息
     */
    String GetUserBasicInfo = "api/user/getUserBasicInfo";

    /**
     * 红单 --解锁专家方案
     */
    String unlockExpertPlan = "api/redform/unlockExpertPlan";

    /**
     * 获取礼物清单
     */
    String GetGiftList = "api/Gift/getGiftList";

    /**
     * Same route as the getCommonConfig method, whose reply is parsed as PSimUserConfig.
     */
    String getCommonConfig = "api/config/getCommonConfig";

    String GetSystemMsg = "api/PSimMessage/getSystemMsg";

    /**
     * Carries a leading slash, matching the route the updateThirdMember method posts to.
     */
    String updateThirdMember = "/api/user/updateThirdMember";

    String userbagList = "api/gift/userbagList";

    String getRecommendExpert = "api/Agent/getRecommendExpert";

    String ReoprtShortvideo = "api/shortvideo/reoprt";

    String getLiveChat = "api/live/getLiveChat";

    String getLiveByAnchor = "api/live/getLiveByAnchor";

    String AttentAnchor = "api/Anchor/attentAnchor";

    /**
     * Written without the leading slash that the availablePackage method uses. Under a base URL
     * with an empty path both resolve alike. Under a non-empty base path they point to different
     * URLs.
     */
    String availablePackage = "api/luckymoney/availablePackage";

    /**
     * Matches the route of checkFirstVipAward; getFirstVipAward below is its claiming counterpart.
     */
    String checkFirstVipAward = "/api/task/checkFirstVipAward";

    String getFirstVipAward = "/api/task/getFirstVipAward";

    String GetLiveInfo = "api/Live/getLiveInfo";

    /**
     * Same route as the createVIPOrder method, which returns PSimAICreateResult.
     */
    String createVIPOrder = "/api/VipLevels/createOrder";

    String voteQuiz = "api/racequiz/voteQuiz";

    String getTempKeysForCosLog = "api/config/getTempKeysForCosLog";

    /**
     * H5 subscription page with the fixed final segment 2, computed from H5_prep at initialization
     * like the other page URLs.
     */
    String SUBSCRIBE_PRIVACY = H5_prep + "/mobile/model/subscribe/2";

    /**
     * The four AI_* URLs share the "/mobile/model/detail/" prefix and end in "/", differing only
     * in the model segment. The trailing slash lets an identifier be appended: AI_DIFF + "42"
     * gives H5_prep + "/mobile/model/detail/diversity/42".
     */
    String AI_DIFF = H5_prep + "/mobile/model/detail/diversity/";

    String AI_SBARR = H5_prep + "/mobile/model/detail/poisson/";

    String AI_MARGIN = H5_prep + "/mobile/model/detail/margin/";

    String AI_COLDINDEX = H5_prep + "/mobile/model/detail/upset/";

    /**
     * Same relative route as the getviplevelslist method, whose reply is a list of PSimAIModelPac.
     */
    String getviplevelslist = "api/VipLevels/getviplevelslist";

    /**
     * Same route as the getCouponsList method, which replies with a list of Enquity.
     */
    String getCouponsList = "api/Coupons/getCouponsList";

    /**
     * Both agent routes, this one and freeVipSenderHandle, are bound to methods below that reply
     * with AdSenderHandleData.
     */
    String adSenderHandle = "/api/agent/adSenderHandle";

    String freeVipSenderHandle = "/api/agent/freeVipSenderHandle";

    /**
     * 判断网址域名是否可用
     */
    @GET("/status.txt")
    Flowable<PSimBaseResponse> getMaintanceStatus();


    /**
     * 登录
     *
     * @return
     */
    @POST("/api/user/login")
    Flowable<PSimBaseResponse<PSimUserRegist>> userLogin(@Body RequestBody body);

    /**
     * QQ登录
     *
     * @return
     */
    @POST("/api/user/qqlogin")
    Flowable<PSimBaseResponse<PSimUserRegist>> qqlogin(@Body FormBody body);

    /**
     * 微信登录
     *
     * @return
     */
    @POST("/api/user/wxlogin")
    Flowable<PSimBaseResponse<PSimUserRegist>> wxlogin(@Body FormBody body);

    /**
     * 注册
     *
     * @param body
     * @return
     */
    @POST("/api/user/regist")
    Flowable<PSimBaseResponse<PSimUserRegist>> userRegist(@Body RequestBody body);


    /**
     * 重置密码
     *
     * @param body
     * @return
     */
    @POST("/api/user/changePwd")
    Flowable<PSimBaseResponse<PSimUserRegist>> changePwd(@Body RequestBody body);


    /**
     * 发送验证码
     *
     * @return
     */
    @POST("/api/user/sendCode")
    Flowable<PSimBaseResponse<PSimCodeMsg>> getCode(@Body RequestBody body);


    /**
     * 首页推荐
     *
     * @return
     */
    @POST("/api/home/getHomeData")
    Flowable<PSimBaseResponse<PSimHomeRecommendData>> getRecommendList(@Body FormBody body);

    /**
     * 直播中的主播
     *
     * @return
     */
    @POST("api/live/getLiveList")
    Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getLiveList(@Body RequestBody body);

    /**
     * 账户信息
     *
     * @return
     */
    @POST("/api/User/getUserInfo")
    Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(@Body FormBody body);

    /**
     * 绑定手机号
     *
     * @param body
     * @return
     */
    @POST("/api/User/bindPhone")
    Flowable<PSimBaseResponse> bindPhone(@Body FormBody body);

    /**
     * 业务收益记录
     *
     * @param body
     * @return
     */
    @POST("/api/user/getProfitList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimProfit>>> getProfitList(@Body FormBody body);

    /**
     * 收益类型
     *
     * @param body
     * @return
     */
    @POST("/api/user/getProfitConsumeType")
    Flowable<PSimBaseResponse<ArrayList<PSimProfitConsumeType>>> getProfitConsumeType(@Body FormBody body);

    /**
     * 资金流水
     *
     * @param body
     * @return
     */
    @POST("/api/Order/getMoneyProfitList")
    Flowable<PSimBaseResponse<PSimPageInfo<MoneyProfit>>> getMoneyProfitList(@Body FormBody body);

    /**
     * Takes the same FormBody kind of request as getMoneyProfitList. It replies with one
     * MoneyProfitDetail object rather than a page of MoneyProfit entries.
     */
    @POST("/api/Order/getProfitDetails")
    Flowable<PSimBaseResponse<MoneyProfitDetail>> getProfitDetails(@Body FormBody body);

    /**
     * 获取挑战任务状态
     *
     * @return
     */
    @POST("/api/task/getTaskInfo")
    Flowable<PSimBaseResponse<PSimTaskInfo>> getTaskInfo(@Body FormBody body);

    /**
     * 签到
     *
     * @return
     */
    @POST("/api/task/checkin")
    Flowable<PSimBaseResponse<PSimTaskCheck>> checkin(@Body FormBody body);

    /**
     * 领取赠送礼物任务积分
     *
     * @return
     */
    @Deprecated
    @POST("/api/task/getSendGiftAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getSendGiftAward(@Body FormBody body);

    /**
     * 邀请好友:领取邀请好友任务积分
     *
     * @return
     */
    @POST("/api/task/getInviteFriendAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getInviteFriendAward(@Body FormBody body);

    /**
     * 赠送礼物:领取赠送礼物任务积分
     *
     * @return
     */
    @POST("/api/task/getSendFirstGiftAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getSendFirstGiftAward(@Body FormBody body);

    /**
     * 观看直播:领取出席直播间任务积分
     *
     * @return
     */
    @POST("/api/task/getWatchLiveAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getWatchLiveAward(@Body FormBody body);

    /**
     * 观看直播:完成观看直播任务阶段
     */
    @POST("/api/task/addWatchLiveStage")
    Flowable<PSimBaseResponse<String>> addWatchLiveStage(@Body FormBody body);

    /**
     * 分享直播:领取分享直播任务积分
     *
     * @return
     */
    @POST("/api/task/getShareLiveAward")
    @Deprecated
    Flowable<PSimBaseResponse<PSimTaskCheck>> getShareLiveAward(@Body FormBody body);

    /**
     * 分享消息:领取分享消息任务积分
     *
     * @return
     */
    @POST("/api/task/getShareMessageAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getShareMessageAward(@Body FormBody body);

    /**
     * 短视频列表
     *
     * @return
     */
    @POST("/api/Shortvideo/getList")
    Flowable<PSimBaseResponse<PSimListBean>> getShortVideoList(@Body FormBody body);

    /**
     * 短视频详情
     *
     * @return
     */
    @POST("/api/Shortvideo/getVideoInfo")
    Flowable<PSimBaseResponse<PSimShortVideo>> getVideoInfo(@Body FormBody body);

    /**
     * 主播赛事
     *
     * @return
     */
    @POST("api/anchor/getAnchorMatch")
    Flowable<PSimBaseResponse<PSimAnchorMatch>> getAnchorMatch(@Body FormBody body);

    /**
     * 红单 - 专家列表
     *
     * @return
     */
    @POST("api/redform/getExpertList")
    Flowable<PSimBaseResponse<PSimRedFormExpertList>> getExpertList(@Body FormBody body);

    /**
     * 红单 - 首页
     *
     * @return
     */
    @POST("api/redform/home")
    Flowable<PSimBaseResponse<PSimRedFormHome>> redFormHome(@Body FormBody body);

    /**
     * 红单 - 赛事列表
     *
     * @return
     */
    @POST("api/redform/getRaceList")
    Flowable<PSimBaseResponse<PSimRedFormRacesList>> getRaceList(@Body FormBody body);

    /**
     * 获取专家方案列表
     *
     * @return
     */
    @POST("api/redform/getExpertPlanList")
    Flowable<PSimBaseResponse<PSimRedFormExpertPlanList>> getExpertPlanList(@Body FormBody body);

    /**
     * 获取专家方案
     *
     * @return
     */
    @POST("api/redform/getExpertPlan")
    Flowable<PSimBaseResponse<PSimGetExpertPlan>> getExpertPlan(@Body FormBody body);

    /**
     * 方案列表专家包含回报率&普通推荐
     *
     * @return
     */
    @POST("api/redform/getLiveExpertPlanList")
    Flowable<PSimBaseResponse<ArrayList<PSimGetExpertPlan>>> getLiveExpertPlanList(@Body FormBody body);

    /**
     * 专家首页
     *
     * @return
     */
    @POST("api/redform/getExpertHome")
    Flowable<PSimBaseResponse<PSimGetExpertHome>> getExpertHome(@Body FormBody body);

    /**
     * 通知消息
     *
     * @return
     */
    @POST("/api/message/getNotifyMsg")
    Flowable<PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>>> getNotifyMsg(@Body FormBody body);

    /**
     * Replies with PSimSportMatchList, the same type as getDateMatch, getFootballAttentMatchlist
     * and getBasketballAttentMatchlist, so one consumer can handle any of them.
     */
    @POST("/api/race/getAttentMatchlist")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist(@Body FormBody body);

    /**
     * The data is decoded into a map whose keys arrive as strings and whose values arrive as
     * Integer counts.
     */
    @POST("/api/race/getRecentMatchCount")
    Flowable<PSimBaseResponse<Map<String, Integer>>> getRecentMatchCount(@Body FormBody body);

    /**
     * Shares its reply type with getAttentMatchlist; only the route and the form fields the caller
     * sends differ.
     */
    @POST("/api/race/getDateMatch")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch(@Body FormBody body);

    /**
     * Replies with a single PSimRaceTagBean, while getRaceSubTab returns a list of
     * PSimRaceSubTabBean.
     */
    @POST("/api/race/getRaceTag")
    Flowable<PSimBaseResponse<PSimRaceTagBean>> getRaceTag(@Body FormBody body);


    /**
     * 赛事二级标签TAB（例如 意甲、欧冠）
     *
     * @param body
     * @return
     */
    @POST("/api/race/getRaceSubTab")
    Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab(@Body FormBody body);

    /**
     * Football and basketball follows use separate routes with the same shape: a form in and a raw
     * PSimBaseResponse out, with no typed data.
     */
    @POST("/api/Football/attentMatch")
    Flowable<PSimBaseResponse> attentMatch(@Body FormBody body);

    /**
     * Basketball counterpart of attentMatch. Callers pick the route by sport, since the request
     * shape and reply type are identical.
     */
    @POST("/api/basketball/attentMatch")
    Flowable<PSimBaseResponse> attentBasketballMatch(@Body FormBody body);

    /**
     * 发红包
     *
     * @param body
     * @return
     */
    @POST("/api/luckymoney/sendPackage")
    Flowable<PSimBaseResponse<PSimSendRedpResult>> sendPackage(@Body FormBody body);

    /**
     * 抢红包
     */
    @POST("/api/luckymoney/drawPackage")
    Flowable<PSimBaseResponse<PSimRedPacketResult>> drawPackage(@Body FormBody body);

    /**
     * The four luckymoney history calls share one pattern: a form in and a PSimPageInfo page out.
     * Only the item type differs.
     */
    @POST("/api/luckymoney/drawHistoryList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> drawHistoryList(@Body FormBody body);

    /**
     * Pages of PSimSendHistory items, using the same paging wrapper as drawHistoryList.
     */
    @POST("/api/luckymoney/sendHistoryList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> sendHistoryList(@Body FormBody body);

    /**
     * Pages of PSimReturnHistory items from the returnHistoryList route.
     */
    @POST("/api/luckymoney/returnHistoryList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> returnHistoryList(@Body FormBody body);

    /**
     * Pages of PSimRedPacketRecord items, one page per call.
     */
    @POST("/api/luckymoney/packageWinnerList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> packageWinnerList(@Body FormBody body);

    /**
     * Has no leading slash, unlike the luckymoney routes around it. The reply is an unpaged list
     * of Enquity.
     */
    @POST("api/Coupons/getCouponsList")
    Flowable<PSimBaseResponse<ArrayList<Enquity>>> getCouponsList(@Body FormBody body);

    /**
     * Same route name as the availablePackage constant but with a leading slash. The reply is a
     * list of PSimRedPacketMsg.
     */
    @POST("/api/luckymoney/availablePackage")
    Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(@Body FormBody body);

    /**
     * Not paged through PSimPageInfo: the whole reply is a single PSimRedpacketList object.
     */
    @POST("/api/luckymoney/packageList")
    Flowable<PSimBaseResponse<PSimRedpacketList>> packageList(@Body FormBody body);

    /**
     * Football counterpart of getAttentMatchlist, with the same PSimSportMatchList reply.
     */
    @POST("/api/football/getAttentMatchlist")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getFootballAttentMatchlist(@Body FormBody body);

    /**
     * Basketball counterpart of getAttentMatchlist, with the same PSimSportMatchList reply.
     */
    @POST("/api/basketball/getAttentMatchlist")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getBasketballAttentMatchlist(@Body FormBody body);

    /**
     * Replies with one PSimRealLives object, while getLiveList returns an ArrayList of
     * PSimHotLive.
     */
    @POST("api/live/getRealLives")
    Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(@Body FormBody body);

    /**
     * The route uses underscores, vote_race_team, unlike the camel-case routes elsewhere, and is
     * sent exactly as written.
     */
    @POST("api/race/vote_race_team")
    Flowable<PSimBaseResponse<PSimMatchVot>> votRaceTeam(@Body FormBody body);

    /**
     * The Java name differs from the route, checkThirdBindPhone, which the CheckThirdBindPhone
     * constant also names.
     */
    @POST("/api/user/checkThirdBindPhone")
    Flowable<PSimBaseResponse<PSimCheckThirdBindPhoneRes>> checkBindPhone(@Body FormBody body);

    /**
     * 主播 → 关注 & 取消关注
     */
    @POST("/api/Anchor/attentAnchor")
    Flowable<PSimBaseResponse> attentAnchor(@Body FormBody body);
    /**
     * 主播个人信息
     */
    @POST("/api/Anchor/getAnchorInfo")
    Flowable<PSimBaseResponse<PSimPersonalAnchorInfo>> getPersonalAnchorInfo(@Body FormBody body);

    /**
     * 新闻详情
     */
    @POST("/api/sportnews/getNews")
    Flowable<PSimBaseResponse<PSimNews>> getNews(@Body FormBody body);

    /**
     * 比赛详情接口
     */
    @POST("/api/Football/getMatchInfo")
    Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(@Body FormBody body);

    /**
     * 篮球详情接口
     */
    @POST("/api/basketball/getMatchInfo")
    Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(@Body FormBody body);


    /**
     * 使用优惠券 前置
     */
    @POST("api/Coupons/useCoupon")
    Flowable<PSimBaseResponse> useCoupon(@Body FormBody body);

    /**
     * 直播间接口
     */
    @POST("api/Live/getLiveInfo")
    Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(@Body FormBody body);

    /**
     * 获取配置信息
     */
    @POST("api/config/getCommonConfig")
    Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(@Body FormBody body);

    /**
     * 聊天接口信息
     */
    @POST("api/live/getLiveChat")
    Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(@Body FormBody body);

    /**
     * 赠送礼物接口
     */
    @POST("/api/Gift/sendGift")
    Flowable<PSimBaseResponse> sendGift(@Body FormBody body);

    /**
     * Replies with a PSimOnline object built from the form the caller supplies.
     */
    @POST("api/user/getUserLastOnline")
    Flowable<PSimBaseResponse<PSimOnline>> getUserLastOnline(@Body FormBody body);

    /**
     * 关于主播
     */
    @POST("api/live/getLiveByAnchor")
    Flowable<PSimBaseResponse<PSimHotLive>> getLiveByAnchor(@Body FormBody body);

    /**
     * 主播 → 关注列表
     */
    @POST("/api/Anchor/getAttentAnchors")
    Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getAttentAnchors(@Body FormBody body);

    /**
     * 用户第三方专属代理
     */
    @POST("/api/user/getUserThirdPrivateAgent")
    Flowable<PSimBaseResponse<List<ThirdPrivateAgent>>> getUserThirdPrivateAgent(@Body FormBody body);

    /**
     * 推荐潮流达人
     */
    @POST("api/Agent/getRecommendExpert")
    Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(@Body FormBody body);

    /**
     * Posts to getUserByKeyword and reuses RecommendExpert as its item type, so search results
     * have the same shape as getRecommendExpert.
     */
    @POST("/api/Agent/getUserByKeyword")
    Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> searchUser(@Body FormBody body);

    /**
     * Returns fans as PSimAttentUser items, the same item type as getAttentAnchors.
     */
    @POST("/api/User/getFans")
    Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getFans(@Body FormBody body);

    /**
     * Its reply data is a bare String, like addWatchLiveStage and addSendCommentStage.
     */
    @POST("api/live/addOperateFriend")
    Flowable<PSimBaseResponse<String>> addOperateFriend(@Body FormBody body);

    /**
     * 是否弹出窗口
     */
    @POST("/api/config/getHomePopAd")
    Flowable<PSimBaseResponse<PSimHomeAd>> getHomePopAd(@Body FormBody body);

    /**
     * 更新第三方会员
     */
    @POST("/api/user/updateThirdMember")
    Flowable<PSimBaseResponse<ThirdMemberData>> updateThirdMember(@Body FormBody body);

    /**
     * 首次充值大礼包检查
     */
    @POST("/api/task/checkFirstVipAward")
    Flowable<PSimBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(@Body FormBody body);

    /**
     * Pairs with checkFirstVipAward: the check returns PSimCheckVipAwardResult, while this claim
     * call returns an untyped response.
     */
    @POST("/api/task/getFirstVipAward")
    Flowable<PSimBaseResponse> getFirstVipAward(@Body FormBody body);

    /**
     * 发表评论：领取发表评论任务积分
     *
     * @return
     */
    @POST("/api/task/getSendCommentAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getSendCommentAward(@Body FormBody body);

    /**
     * 发表评论：完成发表评论任务阶段
     */
    @POST("/api/task/addSendCommentStage")
    Flowable<PSimBaseResponse<String>> addSendCommentStage(@Body FormBody body);

    /**
     * 竞猜余额
     */
    @POST("/api/racequiz/getQuizBalance")
    Flowable<PSimBaseResponse<PSimQuizBean>> getQuizBalance(@Body FormBody body);

    /**
     * 竞猜列表
     */
    @POST("/api/racequiz/getQuizList")
    Flowable<PSimBaseResponse<PSimQuizList>> getQuizList(@Body FormBody body);

    /**
     * 搜索：综合
     */
    @POST("/api/search/raceHome")
    Flowable<PSimBaseResponse<PSimSearchAllMatchScoreBean>> searchAllMatchScore(@Body FormBody body);

    /**
     * 搜索：赛事
     */
    @POST("/api/search/events")
    Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchLeagueMatchScore(@Body FormBody body);

    /**
     * 搜索：比赛
     */
    @POST("/api/search/matches")
    Flowable<PSimBaseResponse<PSimSportMatchScoreList>> searchMatchScore(@Body FormBody body);

    /**
     * 搜索：球队
     */
    @POST("/api/search/teams")
    Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchTeamScore(@Body FormBody body);

    /**
     * Relative route, so it resolves under the base URL's path. Each item of the reply list is a
     * PSimAIModelPac.
     */
    @POST("api/VipLevels/getviplevelslist")
    Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getviplevelslist(@Body FormBody body);

    /**
     * Carries a leading slash, unlike getviplevelslist above it, and replies with
     * PSimAICreateResult.
     */
    @POST("/api/VipLevels/createOrder")
    Flowable<PSimBaseResponse<PSimAICreateResult>> createVIPOrder(@Body FormBody body);

    /**
     * Replies with AdSenderHandleData, the same type as freeVipSenderHandle.
     */
    @POST("/api/agent/adSenderHandle")
    Flowable<PSimBaseResponse<AdSenderHandleData>> adSenderHandle(@Body FormBody body);

    /**
     * Same request and reply shape as adSenderHandle; only the route differs.
     */
    @POST("/api/agent/freeVipSenderHandle")
    Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(@Body FormBody body);

}
