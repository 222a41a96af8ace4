package contractdefaults;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.contract.PSimHomeContract;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static forms of the PSimHomeContract.View default callbacks, for views that forward each
 * callback here (MyEnquityFragment). Each takes the view first, then the callback's arguments,
 * and does what the View default does: nothing.
 */
public final class ViewDispatcher {

    private ViewDispatcher() {
    }

    public static void addSendCommentStage(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void addWatchLiveStage(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void attentAnchor(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void attentAnchorFollow(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void attentMatch(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void availablePackage(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void checkFirstVipAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void createVIPOrder(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getAnchorMatch(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getCheckIn(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getExpertHome(PSimHomeContract.View view, PSimGetExpertHome data) {
    }

    public static void getExpertList(PSimHomeContract.View view, ArrayList data) {
    }

    public static void getExpertPlan(PSimHomeContract.View view, PSimGetExpertPlan data) {
    }

    public static void getExpertPlanList(PSimHomeContract.View view, ArrayList data, boolean isRefresh) {
    }

    public static void getExpertPlanListHistory(PSimHomeContract.View view, ArrayList data, boolean isRefresh) {
    }

    public static void getFirstVipAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getFllowMatchList(PSimHomeContract.View view, PSimSportMatchList data) {
    }

    public static void getHomePopAd(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getHotLives(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getInviteFriendAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getLiveByAnchorLive(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getLiveByAnchorPerson(PSimHomeContract.View view, String id) {
    }

    public static void getLiveExpertPlanList(PSimHomeContract.View view, ArrayList data) {
    }

    public static void getLiveInfo(PSimHomeContract.View view, boolean b, PSimInfo data) {
    }

    public static void getMatchList(PSimHomeContract.View view, PSimBaseResponse data, String key) {
    }

    public static void getMoneyProfitDetail(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getMoneyProfitList(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getNews(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getNotifyMsg(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getProfitConsumeType(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getProfitList(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getQuizList(PSimHomeContract.View view, PSimBaseResponse data, boolean isRefresh) {
    }

    public static void getRaceSubTab(PSimHomeContract.View view, ArrayList data) {
    }

    public static void getRaceTag(PSimHomeContract.View view, PSimRaceTagBean data) {
    }

    public static void getRealLives(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getRecentMatchCount(PSimHomeContract.View view, Map data, String rankCountKey) {
    }

    public static void getRecommendExpert(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getRecommendList(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getSendCommentAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getSendFirstGiftAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getShareMessageAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getShortVideoList(PSimHomeContract.View view, ArrayList data) {
    }

    public static void getTaskInfo(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getTimeData(PSimHomeContract.View view, ArrayList data) {
    }

    public static void getUserThirdPrivateAgent(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getVideoInfo(PSimHomeContract.View view, PSimShortVideo data) {
    }

    public static void getVipModelList(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getWatchLiveAward(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void redFormHome(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void renderFormRaces(PSimHomeContract.View view, List data, int count) {
    }

    public static void searchAllMatchScore(PSimHomeContract.View view, PSimSearchAllMatchScoreBean data) {
    }

    public static void searchLeagueMatchScore(PSimHomeContract.View view, PSimLeagueMatchBean data) {
    }

    public static void searchMatchScore(PSimHomeContract.View view, PSimSportMatchScoreList data) {
    }

    public static void searchTeamScore(PSimHomeContract.View view, PSimLeagueMatchBean data) {
    }

    public static void searchUser(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void setAttentUser(PSimHomeContract.View view, ArrayList data) {
    }

    public static void setAttentUserNo(PSimHomeContract.View view, ArrayList data) {
    }

    public static void setMatchInfo(PSimHomeContract.View view, PSimMatchList data) {
    }

    public static void setPersonalAnchorInfo(PSimHomeContract.View view, PSimPersonalAnchorInfo data) {
    }

    public static void setUserInfo(PSimHomeContract.View view, PSimUserRegist data) {
    }

    public static void showContent(PSimHomeContract.View view) {
    }

    public static void showMgs(PSimHomeContract.View view, String msg) {
    }

    public static void updateThirdMember(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void votRaceTeam(PSimHomeContract.View view, PSimBaseResponse data) {
    }

    public static void getRecommendList(PSimHomeContract.View view, PSimHomeRecommendData data) {
    }
}
