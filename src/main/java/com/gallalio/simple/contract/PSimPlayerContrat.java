/*
 * Declares the contract for a live match player screen. Model methods send FormBody requests and
 * return Flowable streams of PSimBaseResponse for match details, attention toggles, live info,
 * online counts, chat, ad and VIP sender handling, red packets, gifts and quiz balance. View
 * callbacks take either the whole wrapper or an already unwrapped payload. Because every View
 * method has an empty default body, an implementing screen overrides only the callbacks it uses.
 * Presenter exposes a smaller set of actions keyed by match id, chat id or handle type.
 */
package com.gallalio.simple.contract;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseCommonView;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimDrawHistory;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimQuizBean;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.model.entity.PSimSendRedpResult;

import io.reactivex.Flowable;

import java.util.ArrayList;

import okhttp3.FormBody;

public interface PSimPlayerContrat {
    interface Model{
        /**
         * Football and basketball variants of the match info and attention calls are separate
         * methods, but they share the PSimMatchList payload type, so one view callback can render
         * either.
         */
        Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody params);
        Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody params);
        Flowable<PSimBaseResponse> attentMatch(FormBody params);
        Flowable<PSimBaseResponse> attentBasketballMatch(FormBody params);
        Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody params);
        Flowable<PSimBaseResponse<PSimOnline>> getOnline(FormBody params);
        Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(FormBody params);
        Flowable<PSimBaseResponse<AdSenderHandleData>> adSenderHandle(FormBody params);
        Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody params);
        Flowable<PSimBaseResponse<String>> addOperateFriend(FormBody params);
        /**
         * availablePackage returns the whole list of red packet messages in one response, while
         * the three history calls and packageWinnerList return PSimPageInfo pages, so callers of
         * those must track paging themselves.
         */
        Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody params);
        Flowable<PSimBaseResponse<PSimRedPacketResult>> drawPackage(FormBody params);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> drawHistoryList(FormBody params);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> sendHistoryList(FormBody params);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> returnHistoryList(FormBody params);
        Flowable<PSimBaseResponse<PSimSendRedpResult>> sendPackage(FormBody params);
        Flowable<PSimBaseResponse<PSimRedpacketList>> packageList(FormBody params);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> packageWinnerList(FormBody params);
        Flowable<PSimBaseResponse> sendGift(FormBody params);
        Flowable<PSimBaseResponse<PSimQuizBean>> getQuizBalance(FormBody params);
    }
    interface View extends PSimBaseCommonView{
        /**
         * setMatchInfo, getOnline and setLiveChat take the unwrapped payload rather than
         * PSimBaseResponse, so any status check for those calls has to happen before the view is
         * invoked.
         */
        default void setMatchInfo(PSimMatchList response) {}
        default void attentMatch(PSimBaseResponse response) {}
        default void getLiveInfo(PSimBaseResponse<PSimInfo> response) {}

        /**
         * Second overload of getLiveInfo, passing live info and chat data together with a
         * needGetChat flag. An implementer must override the overload its caller actually invokes,
         * because the other one stays a silent no-op.
         */
        default void getLiveInfo(boolean needGetChat, PSimInfo infoData, PSimChatResponse chatData) {}

        default void getOnline(PSimOnline onlineData) {}
        default void setLiveChat(PSimChatResponse chatResponse) {}
        default void setNotalk(ArrayList<PSimUserRegist> resposneList) {}
        /**
         * Both sender-handling callbacks receive the original handle type string beside the
         * response, so one implementation can branch on which action produced the result.
         */
        default void adSenderHandle(String param, PSimBaseResponse<AdSenderHandleData> response) {}
        default void freeVipSenderHandle(String param, PSimBaseResponse<AdSenderHandleData> response) {}
        default void addOperateFriend(String toHelperUid) {}
        default void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> response) {}
        default void drawPackage(PSimBaseResponse<PSimRedPacketResult> response) {}
        default void drawHistoryList(PSimBaseResponse<PSimPageInfo<PSimDrawHistory>> response) {}
        default void sendHistoryList(PSimBaseResponse<PSimPageInfo<PSimSendHistory>> response) {}
        default void returnHistoryList(PSimBaseResponse<PSimPageInfo<PSimReturnHistory>> response) {}
        default void sendPackage(PSimBaseResponse<PSimSendRedpResult> response) {}
        default void packageList(PSimBaseResponse<PSimRedpacketList> response) {}
        default void packageWinnerList(PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>> response) {}
        default void sendSuccess(String s) {}
        default void getQuizBalance(PSimBaseResponse<PSimQuizBean> response) {}
        /**
         * Since the default body is empty, a view that does not override showMessage drops any
         * message passed here without error.
         */
        default void showMessage(String message) {}
    }
    interface Presenter{
    void getMatchInfo(String mid, int source);
    void attentMatch(String mid, int isAttent, String switch_voice);
    void getOnline(String chatId);
    void adSenderHandle(String handleType);
    void freeVipSenderHandle(String handleType);
    }
}
