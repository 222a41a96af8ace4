/*
 * Issues the player screen's network requests and hands the results back to its view. Each public
 * method packs its arguments into a form body and gets a Flowable from the one PSimPlayerModel. It
 * runs that Flowable through PsimRxScheduler.Flo_io_main() and the view's disposeAuto() converter,
 * then subscribes with a success Consumer and an error Consumer. Most methods return early when
 * isViewAttached() is false, and four of them show the progress indicator before the request.
 * Success callbacks often forward the response only when isSuccess() holds and otherwise toast the
 * server message; error callbacks pass the Throwable to view.onErrOcurred, and most callbacks end
 * by hiding progress. sendGift also reads a gold amount from an untyped response and sends the
 * user back to login on status 2.
 */
package com.gallalio.simple.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.PSimPlayerModel;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimDrawHistory;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
import com.gallalio.simple.model.entity.PSimQuizBean;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.net.PsimRxScheduler;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import okhttp3.FormBody;

/**
 * PSimPlayerContrat.View is the type of the inherited view field that isViewAttached() and every
 * callback below work with.
 */
public class PSimPlayerPresenter extends PSimBasePresenter<PSimPlayerContrat.View> implements PSimPlayerContrat.Presenter {

    /**
     * Created once with the presenter and final, so every request method below draws its Flowable
     * from this single instance.
     */
    private final PSimPlayerContrat.Model model = new PSimPlayerModel();


    /**
     * Sends video_ad_id as the only form field. The final id is captured by the success Consumer
     * and handed back with the response so the view can match the reply to the ad. A response
     * where isSuccess() is false only hides progress and shows no message.
     */
    @Override
    public void adSenderHandle(final String video_ad_id) {
        if (!isViewAttached()) return;

        // FormBody sends its fields url-encoded, in the order they are added.
        FormBody requestBody = new FormBody.Builder()
                .add("video_ad_id", video_ad_id)
                .build();

        // The pipeline used throughout: the model supplies the Flowable, Flo_io_main() transforms
        // it, and view.disposeAuto() converts it into the object whose subscribe takes the success
        // and error Consumers.
        model.adSenderHandle(requestBody).compose(PsimRxScheduler.<PSimBaseResponse> Flo_io_main())
                .as(view.<PSimBaseResponse>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse res) throws Exception {
                        if (res.isSuccess()){
                            view.adSenderHandle(video_ad_id,res);
                        }
                        // Runs after the isSuccess() check on both outcomes, so progress is hidden
                        // whether or not the view was called.
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures during the request skip the success Consumer entirely; the view
                        // gets the Throwable first and progress is hidden after it.
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Sends operate_uid and liveid. On success the view receives only the String payload, not the
     * wrapper. On failure the server message is shown through the static PsimToastUtils, which
     * does not go through the view.
     */
    public void addOperateFriend(String liveId,String operateUid) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("operate_uid",operateUid)
                .add("liveid",liveId)
                .build();
        model.addOperateFriend(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<String>> Flo_io_main())
                .as(view.<PSimBaseResponse<String>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<String>>() {
                    @Override
                    public void accept(PSimBaseResponse<String> ret) throws Exception {
                        if(ret.isSuccess()){
                            view.addOperateFriend(ret.getData());
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * matchKind picks the endpoint. 1 calls model.attentMatch, and any other value, for example 2
     * or 0, calls attentBasketballMatch. Both get the same matchid and type form.
     */
    @Override
    public void attentMatch(String matchId, int matchKind, String type) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("matchid", matchId)
                .add("type", type)
                .build();
        // Declared before the branch so both endpoints share the single subscribe chain that
        // follows.
        Flowable<PSimBaseResponse> result;
        if(matchKind == 1 ){
            result = model.attentMatch(requestBody);
        }else{
            result = model.attentBasketballMatch(requestBody);
        }
        result.compose(PsimRxScheduler.Flo_io_main())
                .as(view.<PSimBaseResponse>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse res) throws Exception {
                        // The attach check at the top only covers the moment of the request, so
                        // view is checked for null again when the response arrives.
                        if(view == null) return;
                        if (res.isSuccess()){
                            view.attentMatch(res);
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view == null) return;
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Shows progress before the request, and both callbacks hide it again. The view receives the
     * whole response wrapper with its list of PSimRedPacketMsg.
     */
    public void availablePackage(String anchorid) {
        if (!isViewAttached()) return;
        view.popPSimProgress();
        FormBody requestBody = new FormBody.Builder()
                .add("anchorid",anchorid)
                .build();
        model.availablePackage(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> Flo_io_main())
                .as(view.<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>>() {
                    @Override
                    public void accept(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> ret) throws Exception {
                        // A failed response is shown as a toast of its message, and the view is
                        // not called.
                        if(ret.isSuccess()){
                            view.availablePackage(ret);
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Fetches one page of draw history; String.valueOf turns page 3 into the form value "3". On
     * success the view gets the full response, including its PSimPageInfo.
     */
    public void drawHistoryList(final int page) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .build();
        model.drawHistoryList(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimPageInfo<PSimDrawHistory>> ret) throws Exception {
                        if(ret.isSuccess()){
                            view.drawHistoryList(ret);
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Shows progress, then forwards the result without checking isSuccess(). The view must inspect
     * the PSimRedPacketResult response itself to tell a failed draw from a successful one.
     */
    public void drawPackage(String orderid) {
        if (!isViewAttached()) return;
        view.popPSimProgress();
        FormBody requestBody = new FormBody.Builder()
                .add("orderid",orderid)
                .build();
        model.drawPackage(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimRedPacketResult>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimRedPacketResult>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimRedPacketResult>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimRedPacketResult> ret) throws Exception {
                        view.drawPackage(ret);

                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Same flow as adSenderHandle, with type as the echoed key: the final type is captured by the
     * success Consumer and passed back with the response.
     */
    @Override
    public void freeVipSenderHandle(final String type) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("type", type)
                .build();

        model.freeVipSenderHandle(requestBody).compose(PsimRxScheduler.<PSimBaseResponse> Flo_io_main())
                .as(view.<PSimBaseResponse>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse res) throws Exception {
                        if (res.isSuccess()) {
                            view.freeVipSenderHandle(type,res);
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * No isViewAttached() check runs before view.disposeAuto() is called, so callers need a view
     * to be present. Inside the callbacks the view is checked for null again.
     */
    public void getLiveChat(String liveid) {
        FormBody requestBody = new FormBody.Builder()
                .add("liveid",liveid)
                .build();
        model.getLiveChat(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimChatResponse>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimChatResponse>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimChatResponse>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimChatResponse> psimChatRet) throws Exception {
                        if(view == null) return;
                        // Only a null response is skipped. getData() can still be null and is
                        // passed on as is, and progress is hidden in either case.
                        if(psimChatRet != null)
                            view.setLiveChat(psimChatRet.getData());
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view == null) return;
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Shows progress, then forwards the full PSimInfo response without an isSuccess() check, so
     * the view decides how to treat a failed response.
     */
    public void getLiveInfo(String liveid) {
        if (!isViewAttached()) return;
        if (model == null) return;
        view.popPSimProgress();
        FormBody requestBody = new FormBody.Builder()
                .add("liveid", liveid)
                .build();
        model.getLiveInfo(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimInfo>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimInfo>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimInfo>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimInfo> res) throws Exception {
                        if(view == null) return;
                        view.getLiveInfo(res);
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view == null) return;
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Same matchKind rule as attentMatch: 1 picks getMatchInfo and anything else picks
     * getBasketballMatchInfo. On success only the PSimMatchList payload reaches setMatchInfo; a
     * failed response only hides progress.
     */
    @Override
    public void getMatchInfo(String matchid, int matchKind) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("matchid",matchid)
                .build();
        Flowable<PSimBaseResponse<PSimMatchList>> result;
        if(matchKind == 1){
            result = model.getMatchInfo(requestBody);
        }else{
            result = model.getBasketballMatchInfo(requestBody);
        }
        result.compose(PsimRxScheduler.<PSimBaseResponse<PSimMatchList>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimMatchList>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimMatchList>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimMatchList> res) throws Exception {
                        if(view == null) return;
                        if (res.isSuccess()){
                            view.setMatchInfo(res.getData());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view == null) return;
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Neither callback shows or hides the progress indicator. A null or unsuccessful response is
     * ignored, and only getData() reaches the view.
     */
    @Override
    public void getOnline(String userId) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("userid",userId)
                .build();
        model.getOnline(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimOnline>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimOnline>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimOnline>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimOnline> res) throws Exception {
                        // The response itself is tested for null before isSuccess() is called, and
                        // the view is checked because the callback runs after the request.
                        if(view == null || res == null) return;
                        if (res.isSuccess()){
                            view.getOnline(res.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view == null) return;
                        view.onErrOcurred(throwable);
                    }
                });
    }

    /**
     * The balance arrives as a PSimQuizBean inside the response, which is passed whole to the view
     * on success.
     */
    public void getQuizBalance(final String quiz_id) {
        // Only the quiz_id field is sent; a failed response shows a toast of the server message
        // instead of calling the view.
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("quiz_id", quiz_id)
                .build();

        model.getQuizBalance(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimQuizBean>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimQuizBean>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimQuizBean>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimQuizBean> res) throws Exception {
                        if (res.isSuccess()){
                            view.getQuizBalance(res);
                        }else{
                            PsimToastUtils.showT(res.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Sends an empty form body because the request takes no parameters. Like getLiveChat, it calls
     * view.disposeAuto() without first checking isViewAttached(), so the view must be present.
     */
    public void packageList() {
        model.packageList(new FormBody.Builder().build()).compose(PsimRxScheduler.<PSimBaseResponse<PSimRedpacketList>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimRedpacketList>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimRedpacketList>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimRedpacketList> ret) throws Exception {
                        if(ret.isSuccess()){
                            view.packageList(ret);
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Requests the winners of one red packet order. orderid selects the order and page is sent as
     * text, so page 2 adds page=2 after the orderid field.
     */
    public void packageWinnerList(String orderid, int page) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("orderid",orderid)
                .add("page",String.valueOf(page))
                .build();
        model.packageWinnerList(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>> ret) throws Exception {
                        // On success the view gets the whole page of PSimRedPacketRecord; on
                        // failure only the toast and the hidden progress follow.
                        if(ret.isSuccess()){
                            view.packageWinnerList(ret);
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Same shape as drawHistoryList, but the pages hold PSimReturnHistory records.
     */
    public void returnHistoryList(int page) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .build();
        model.returnHistoryList(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimPageInfo<PSimReturnHistory>> ret) throws Exception {
                        if(ret.isSuccess()){
                            view.returnHistoryList(ret);
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Sends count, anchorid, bag, liveid and giftid, all as strings. No attach check runs first,
     * so the view must be present when view.disposeAuto() is called.
     */
    public void sendGift(String count, String anchorid, String liveid, String giftid, String bag) {

        FormBody requestBody = new FormBody.Builder()
                .add("count",count)
                .add("anchorid",anchorid)
                .add("bag",bag)
                .add("liveid",liveid)
                .add("giftid",giftid)
                .build();
        model.sendGift(requestBody).compose(PsimRxScheduler.<PSimBaseResponse> Flo_io_main())
                .as(view.<PSimBaseResponse>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse response) throws Exception {
                        if(response.isSuccess()){
                            // The raw PSimBaseResponse leaves getData() untyped, so Gson turns the
                            // JSON object into a LinkedTreeMap. This cast needs data to be a JSON
                            // object that contains a gold key.
                            LinkedTreeMap<String,Object> map = (LinkedTreeMap<String, Object>) response.getData();
                            // Gson reads untyped JSON numbers as Double, so gold is parsed from
                            // its string form and truncated toward zero. For example, 150.0 gives
                            // 150 and 99.9 gives 99, and the view receives "150" or "99".
                            Double gold = Double.valueOf(map.get("gold").toString());
                            int money = gold.intValue();
                            view.sendSuccess(money+"");
                        }else if(response.getStatus() == 2){
                            // session is no longer valid: clear the user and go back to login
                            SPUtils.getInstance().remove("USER_REGIST");
                            // Both the stored USER_REGIST entry and the in-memory user info are
                            // cleared before the login screen is started.
                            PsimUserInstance.getInstance().setUserInfo(null);
                            // The new screen is PSimPhoneLoginActivity, and the same class is then
                            // passed to finishOthersActivity.
                            PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                            PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                        }else{
                            // Other failed statuses go through view.showMessage rather than the
                            // static toast used by the other methods.
                            view.showMessage(response.getMsg());
                        }
                        // Reached after all three branches, including the logout branch, so
                        // progress is hidden on every outcome.
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * A history query that takes only a page: page 1 posts page=1. On success the view receives
     * the whole PSimPageInfo of PSimSendHistory.
     */
    public void sendHistoryList(int page) {
        if (!isViewAttached()) return;
        FormBody requestBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .build();
        model.sendHistoryList(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimPageInfo<PSimSendHistory>> ret) throws Exception {
                        // A failed page request shows a toast of the message and leaves the view's
                        // list untouched.
                        if(ret.isSuccess()){
                            view.sendHistoryList(ret);
                        }else {
                            PsimToastUtils.showT(ret.getMsg());
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * Posts the five red packet fields exactly as given, with only_room and only_attent sent as
     * strings. Progress is shown before the request.
     */
    public void sendPackage(String lm_id, String anchorid, String liveid, String only_room, String only_attent) {
        if (!isViewAttached()) return;
        view.popPSimProgress();
        FormBody requestBody = new FormBody.Builder()
                .add("lm_id",lm_id)
                .add("anchorid",anchorid)
                .add("liveid",liveid)
                .add("only_room",only_room)
                .add("only_attent",only_attent)
                .build();
        model.sendPackage(requestBody).compose(PsimRxScheduler.<PSimBaseResponse<PSimSendRedpResult>> Flo_io_main())
                .as(view.<PSimBaseResponse<PSimSendRedpResult>>disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimSendRedpResult>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimSendRedpResult> ret) throws Exception {

                        // Called for failed responses too, as in drawPackage, so the view must
                        // inspect ret to decide between success and failure.
                        view.sendPackage(ret);

                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });
    }
}
