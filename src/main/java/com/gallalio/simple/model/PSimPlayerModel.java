/*
 * Wraps the live-room endpoints: football and basketball match info and following, room info,
 * last-online status, operator chat, reward and free-VIP handling, gifts, quiz balance, and the
 * red packet flow of listing, drawing, sending and paged histories. Each method forwards the
 * caller's FormBody to the matching API method, obtained through
 * PsimRetrofitClient.getInstance().getApi() on every call, and returns the Flowable without
 * subscribing. The class has no fields, so instances share no state and calls can be made in any
 * order. Sequencing, such as drawing only after availablePackage lists a packet, is left to the
 * caller.
 */
package com.gallalio.simple.model;

import com.gallalio.simple.contract.PSimPlayerContrat;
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
import com.gallalio.simple.net.PsimRetrofitClient;
import io.reactivex.Flowable;
import java.util.ArrayList;
import okhttp3.FormBody;

/**
 * Live-room model: each call goes to the PSimAPIService endpoint of the same name (getOnline is
 * getUserLastOnline), through a fresh PsimRetrofitClient.getApi().
 */
public class PSimPlayerModel implements PSimPlayerContrat.Model {

    /**
     * Football and basketball use separate endpoints that answer with the same PSimMatchList type.
     * The caller picks the method by sport, and one consumer can handle both results.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getMatchInfo(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getBasketballMatchInfo(params);
    }

    /**
     * Following a match gives back a raw PSimBaseResponse. The outcome is carried only by status
     * and msg, with no typed data.
     */
    @Override
    public Flowable<PSimBaseResponse> attentMatch(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().attentMatch(params);
    }

    @Override
    public Flowable<PSimBaseResponse> attentBasketballMatch(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().attentBasketballMatch(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getLiveInfo(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimOnline>> getOnline(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getUserLastOnline(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getLiveChat(params);
    }

    /**
     * adSenderHandle and freeVipSenderHandle both decode to AdSenderHandleData. One handler can
     * therefore read type and attendant_id from either answer.
     */
    @Override
    public Flowable<PSimBaseResponse<AdSenderHandleData>> adSenderHandle(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().adSenderHandle(params);
    }

    @Override
    public Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().freeVipSenderHandle(params);
    }

    /**
     * The data here is a plain String, not an entity.
     */
    @Override
    public Flowable<PSimBaseResponse<String>> addOperateFriend(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().addOperateFriend(params);
    }

    /**
     * The available packets come back as a bare ArrayList with no PSimPageInfo wrapper, so this
     * answer carries no paging data.
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().availablePackage(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedPacketResult>> drawPackage(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().drawPackage(params);
    }

    /**
     * The draw, send and return histories share the PSimPageInfo wrapper and differ only in item
     * type. Any paging fields travel inside the FormBody the caller builds.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> drawHistoryList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().drawHistoryList(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> sendHistoryList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().sendHistoryList(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> returnHistoryList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().returnHistoryList(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimSendRedpResult>> sendPackage(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().sendPackage(params);
    }

    /**
     * This answer is a PSimRedpacketList, a different type from availablePackage's list of
     * PSimRedPacketMsg. The two results are not interchangeable.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimRedpacketList>> packageList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().packageList(params);
    }

    /**
     * Winners come back paged as PSimRedPacketRecord items, like the three history lists.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> packageWinnerList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().packageWinnerList(params);
    }

    /**
     * Sending a gift returns a raw PSimBaseResponse, so success can be read only from status.
     */
    @Override
    public Flowable<PSimBaseResponse> sendGift(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().sendGift(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimQuizBean>> getQuizBalance(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getQuizBalance(params);
    }
}
