/*
 * Turns view requests into okhttp FormBody requests, sends them through the model made in the
 * constructor, and hands each response to a PSimHomeContract.View callback. Each network method
 * returns early unless isViewAttached() is true. It then fills the form from its arguments plus
 * fixed values such as page sizes, composes the model's Flowable with
 * PsimRxScheduler.Flo_io_main() and view.disposeAuto(), and subscribes with a result consumer and
 * an error consumer that calls onErrOcurred. Some methods pop the progress indicator before
 * sending, and most hide it in their callbacks. getTimeData alone builds its list locally, without
 * the model.
 */
package com.gallalio.simple.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.net.PsimRxScheduler;
import com.gallalio.simple.util.PsimToastUtils;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Takes the view field, isViewAttached() and the view's disposeAuto() from PSimBasePresenter and
 * the view it is bound to. Apart from the model it keeps no state of its own. Calls can therefore
 * be made in any order, and several can be in flight at once, each result going independently to
 * its own view callback.
 */
public class PSimHomePresenter extends PSimBasePresenter<PSimHomeContract.View> implements PSimHomeContract.Presenter {
    /**
     * Created once in the constructor and never reassigned. Every request method except
     * getTimeData takes its Flowable from this model, so changing the data source means changing
     * only this field's initialiser.
     */
    private final PSimHomeContract.Model model;

    /**
     * Builds its own PSimHomeModel instead of receiving one, so each presenter instance owns a
     * separate model.
     */
    public PSimHomePresenter() {
        model = new PSimHomeModel();
    }

    /**
     * Sends the requested page, the stored channel and liveallcat fixed at 1, with no size field.
     * It does not pop the progress indicator itself, yet hides it in both callbacks.
     */
    @Override
    public void getRecommendList(int page) {
        // Returning before the body is built means nothing is sent and no callback fires while the
        // view is not attached. The same guard opens every network method below.
        if (!isViewAttached())return;
        // SPUtils.getString returns an empty string when the psim_channel key was never saved, so
        // in that case the channel field is sent empty rather than left out.
        FormBody formBody = new FormBody.Builder()
                .add("page",String.valueOf(page))
                .add("channel", SPUtils.getInstance().getString("psim_channel"))
                .add("liveallcat","1")
                .build();
        // Unlike getHomedata, this passes the whole response on. Both hide the progress on success,
        // failure and error alike.
        model.getRecommendList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    // The result arrives asynchronously, so the view field is read again here and
                    // the callback does nothing if it has become null in the meantime. Most
                    // callbacks below repeat this check.
                    if (view == null)return;
                    // A response whose isSuccess() is false is dropped without telling the view
                    // anything except that the progress should hide.
                    if(response.isSuccess()){
                        view.getRecommendList(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Always loads page 1 of the recommend endpoint and pops the progress first. On success it
     * passes the unwrapped data and switches the view to its content state. Both callbacks hide
     * the progress.
     */
    public void getHomedata() {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody formBody = new FormBody.Builder()
                .add("page","1")
                .add("channel",SPUtils.getInstance().getString("psim_channel"))
                .add("liveallcat","1")
                .build();
        model.getRecommendList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getRecommendList(response.getData());
                        // showContent runs only on success, so a failed response or an error on
                        // this first load leaves the view in whatever state it was already in.
                        view.showContent();
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends only matchid. sportId picks the endpoint and never goes into the form.
     */
    @Override
    public void getMatchInfo(String matchId,int sportId) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("matchid",matchId)
                .build();
        // sportId 1 uses model.getMatchInfo, and any other value, including 0 or negatives, uses
        // getBasketballMatchInfo. Both take the same form and return the same response type, so
        // only the endpoint differs.
        Flowable<PSimBaseResponse<PSimMatchList>> flo;
        if(sportId == 1){
            flo = model.getMatchInfo(formBody);
        }else{
            flo = model.getBasketballMatchInfo(formBody);
        }
        flo.compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        // Passes the unwrapped getData() payload, not the response wrapper.
                        view.setMatchInfo(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * page arrives as text and goes into the form unchanged. size is fixed at 120, and the stored
     * channel is added as in getRecommendList.
     */
    @Override
    public void getLiveList(String page,String categoryId) {
        if (!isViewAttached())return;

        FormBody formBody = new FormBody.Builder()
                .add("page",page)
                .add("categoryid",categoryId)
                .add("channel",SPUtils.getInstance().getString("psim_channel"))
                .add("size","120")
                .build();
        model.getLiveList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    // Forwards the whole response without checking isSuccess(), so the view has to
                    // look at the success flag itself.
                    view.getHotLives(response);
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends an empty form and neither pops nor hides the progress indicator. Only a successful
     * response reaches the view; an unsuccessful one produces no callback at all.
     */
    @Override
    public void addWatchLiveStage() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder().build();
        model.addWatchLiveStage(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.addWatchLiveStage(response);
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Same shape as addWatchLiveStage: an empty form, no progress handling, and a callback only on
     * success.
     */
    @Override
    public void addSendCommentStage() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder().build();
        model.addSendCommentStage(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.addSendCommentStage(response);
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Empty form. Only a successful response is delivered, while the progress is hidden in every
     * outcome, including errors.
     */
    @Override
    public void getTaskInfo() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder().build();
        model.getTaskInfo(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getTaskInfo(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * amount is sent as its decimal text, so 50 becomes 50 and -5 becomes -5. No range check is
     * made here before sending.
     */
    @Override
    public void getWatchLiveAward(int amount) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("amount",String.valueOf(amount))
                .build();
        model.getWatchLiveAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getWatchLiveAward(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Mirrors getWatchLiveAward but calls the send-comment model method and view callback.
     */
    @Override
    public void getSendCommentAward(int amount) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("amount",String.valueOf(amount))
                .build();
        model.getSendCommentAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getSendCommentAward(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * reCheckIn is sent as recheckin in decimal text. The response reaches getCheckIn whatever its
     * success flag, so the view decides how to treat failures.
     */
    @Override
    public void checkin(int reCheckIn) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("recheckin",String.valueOf(reCheckIn))
                .build();
        model.checkin(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getCheckIn(response);
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. The whole response is forwarded whatever its success flag, and neither callback
     * touches the progress indicator.
     */
    @Override
    public void getUserThirdPrivateAgent() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder().build();
        model.getUserThirdPrivateAgent(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getUserThirdPrivateAgent(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Same pattern as getUserThirdPrivateAgent: an empty form, the whole response forwarded, and
     * no progress handling.
     */
    @Override
    public void getFirstVipAward() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder().build();
        model.getFirstVipAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getFirstVipAward(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Pops the progress before building the form, so the indicator covers the whole request. Both
     * callbacks hide it again.
     */
    @Override
    public void getSendFirstGiftAward() {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody formBody = new FormBody.Builder().build();
        model.getSendFirstGiftAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if (response.isSuccess()) {
                        view.getSendFirstGiftAward(response);
                    }else{
                        // A failed response is reported through PsimToastUtils.showT with the
                        // response message rather than through a view callback, so the view hears
                        // only about success.
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends the page with a fixed size of 20.
     */
    @Override
    public void getShortVideoList(int page) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("size", "20")
                .build();
        model.getShortVideoList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    // This callback checks response for null before reading it. The progress is
                    // hidden only inside the success branch: a response with isSuccess() false
                    // leaves the progress as it was, while an error hides it.
                    if(response!=null && response.isSuccess()){
                        // Unwraps two levels, getData().getList(), so the view receives only the
                        // list and none of the other payload fields.
                        view.getShortVideoList(response.getData().getList());
                        view.hidePSimProgress();
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends only anchorid. The whole response goes to the view on success, and the progress is
     * hidden in every outcome.
     */
    @Override
    public void getAnchorMatch(String anchorId) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("anchorid", anchorId)
                .build();
        model.getAnchorMatch(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getAnchorMatch(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends anchorid and type. Success goes to attentAnchor, and a failure shows its message
     * through the view.
     */
    @Override
    public void attentAnchor(String anchorId,String type) {
        // A null anchorId or type returns before the form is built, because okhttp's
        // FormBody.Builder.add does not accept null values. Nothing is then sent and no callback
        // fires.
        if (!isViewAttached() || anchorId == null || type==null)return;
        FormBody formBody = new FormBody.Builder()
                .add("anchorid",anchorId)
                .add("type",type)
                .build();
        model.attentAnchor(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.attentAnchor(response);
                    }else{
                        // showMgs receives the server message on failure, unlike methods that use
                        // PsimToastUtils. Both branches then hide the progress.
                        view.showMgs(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends to the same model.attentAnchor endpoint as attentAnchor and adds notify to the form.
     * Success is reported to attentAnchorFollow, so the view can tell the two calls apart. notify
     * must also be non-null for the request to go out.
     */
    @Override
    public void attentAnchorFollow(String anchorId,String type,String notify) {
        if (!isViewAttached() || anchorId == null || type==null || notify == null)return;
        FormBody formBody = new FormBody.Builder()
                .add("anchorid",anchorId)
                .add("type",type)
                .add("notify",notify)
                .build();
        model.attentAnchor(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.attentAnchorFollow(response);

                    }else{
                        view.showMgs(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * matchid and type are sent unchecked. The result is the raw PSimBaseResponse with no typed
     * payload.
     */
    @Override
    public void attentMatch(String matchId,int sportId,String type) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("matchid",matchId)
                .add("type",type)
                .build();
        // As in getMatchInfo, sportId 1 chooses attentMatch and every other value chooses
        // attentBasketballMatch.
        Flowable<PSimBaseResponse> flo;
        if(sportId == 1){
            flo = model.attentMatch(formBody);
        }else {
            flo = model.attentBasketballMatch(formBody);
        }

        flo.compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.attentMatch(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * page and haslive become text through string concatenation, and size is fixed at 20. Success
     * delivers the unwrapped data to setAttentUser; failure shows the message through showMgs.
     */
    @Override
    public void getAttentAnchors(int page,int haslive) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("page", ""+page)
                .add("haslive", ""+haslive)
                .add("size", "20")
                .build();
        model.getAttentAnchors(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.setAttentUser(response.getData());
                    }else{
                        view.showMgs(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Same request as getAttentAnchors but with size 1000. It reports through the same
     * setAttentUser callback, so the view cannot tell from the arguments which of the two produced
     * the data.
     */
    @Override
    public void getAttentAnchorsHaslive(int page,int haslive) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("page", ""+page)
                .add("haslive", ""+haslive)
                .add("size", "1000")
                .build();
        model.getAttentAnchors(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.setAttentUser(response.getData());
                    }else{
                        view.showMgs(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Also asks for size 1000, but delivers to setAttentUserNo. That callback is what separates
     * its result from getAttentAnchorsHaslive's, even when the same haslive value is passed.
     */
    @Override
    public void getAttentAnchorsNo(int page,int haslive) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("page",""+page)
                .add("haslive", ""+haslive)
                .add("size", "1000")
                .build();
        model.getAttentAnchors(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.setAttentUserNo(response.getData());
                    }else{
                        view.showMgs(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. The whole response is forwarded without a success check, and the progress is
     * hidden in both callbacks.
     */
    @Override
    public void getHomePopAd() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .build();
        model.getHomePopAd(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getHomePopAd(response);
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * amount arrives as text and is sent unchanged.
     */
    @Override
    public void getShareMessageAward(String amount) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("amount",amount)
                .build();
        // The progress is popped after the form is built but still before the request is made.
        // Failed responses go to PsimToastUtils.showT rather than to a view callback.
        view.popPSimProgress();
        model.getShareMessageAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getShareMessageAward(response);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Reports through setAttentUser, the same callback getAttentAnchors uses, with size 20. So the
     * view receives both kinds of list through one entry point.
     */
    @Override
    public void getFans(int page) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("page",""+page)
                .add("size", "20")
                .build();
        model.getFans(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.setAttentUser(response.getData());
                    }else{
                        view.showMgs(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress, then asks by anchorid alone.
     */
    @Override
    public void getLiveByAnchor(String anchorId) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody formBody = new FormBody.Builder()
                .add("anchorid", anchorId)
                .build();
        model.getLiveByAnchor(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    // Branches on the response status instead of isSuccess(). Status 0 delivers
                    // the response to getLiveByAnchorLive, status 1 passes the requested anchorId
                    // back through getLiveByAnchorPerson, and any other status calls neither
                    // before the progress is hidden.
                    switch (response.getStatus()){
                        case 0:
                            view.getLiveByAnchorLive(response);
                            break;
                        case 1:
                            // anchorId is the method argument captured by the lambda, not a value
                            // read from the response.
                            view.getLiveByAnchorPerson(anchorId);
                            break;
                    }

                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends anchorid, noro, match_id, the page as text and size 1000, plus sport_id when it
     * applies.
     */
    @Override
    public void getRealLives(String sportId, String matchId,String anchorid,String noRo,int page) {
        if (!isViewAttached())return;
        // Null matchId, anchorid and sportId are replaced by empty strings, because
        // FormBody.Builder.add does not accept null values.
        if(matchId == null) {
            matchId = "";
        }
        if(anchorid == null) {
            anchorid = "";
        }
        if(sportId == null) {
            sportId = "";
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("anchorid", anchorid)
                .add("noro", noRo)
                .add("match_id", matchId)
                .add("page", ""+page)
                .add("size", "1000");
                // sport_id is left out when sportId is -1 or empty, and a null sportId has already
                // become empty. For example, null or -1 sends no sport_id, while 2 sends
                // sport_id=2. The other fields are always sent, empty if their argument was null.
                if(!"-1".equals(sportId) && !TextUtils.isEmpty(sportId)){
                    builder.add("sport_id", sportId);
                }
                FormBody formBody = builder.build();


        model.getRealLives(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getRealLives(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. Only a successful response reaches the view, and the progress is hidden in every
     * outcome.
     */
    @Override
    public void redFormHome() {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.redFormHome(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.redFormHome(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress, sends the page with size 20, and on success passes only
     * getData().getList() to the view.
     */
    @Override
    public void getExpertList(int page) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("size", "20");
        FormBody formBody = builder.build();
        model.getExpertList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getExpertList(response.getData().getList());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress and sends plan_id. On success it passes the unwrapped data.
     */
    @Override
    public void getExpertPlan(String planId) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("plan_id", planId);
        FormBody formBody = builder.build();
        model.getExpertPlan(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getExpertPlan(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Uses the same model.getExpertPlanList endpoint as getExpertPlanList below, but sends
     * is_history fixed at 1, with size 10. It pops the progress on every page.
     */
    @Override
    public void getExpertPlanListHistory(String sportId, String matchId, String expertId, String isFinished, int page) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("sport_id", sportId)
                .add("match_id", matchId)
                .add("expert_id", expertId)
                .add("is_history", "1")
                .add("page", String.valueOf(page))
                .add("size", "10");
        FormBody formBody = builder.build();
        model.getExpertPlanList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        boolean isend;
                        // isend is true while page * 10 is below the total count, that is, while
                        // more items exist beyond the pages loaded so far. With count 25, page 2
                        // gives 20 < 25, true, and page 3 gives 30 < 25, false. The factor 10
                        // matches the size field sent above.
                        if(page * 10 <response.getData().getCount()) {
                            isend = true;
                        }else{
                            isend = false;
                        }
                        // The view receives only the list and this flag, not the count itself.
                        view.getExpertPlanListHistory(response.getData().getList(),isend);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * is_finished carries the caller's value here, where the history call sends is_history=1
     * instead. Sport, match and expert ids are sent as given.
     */
    @Override
    public void getExpertPlanList(String sportId, String matchId, String expertId, String isFinished, int page) {
        if (!isViewAttached())return;
        // Pops the progress only for pages after the first, so page 1, and also page 0 or
        // negatives, runs without popping it. Both callbacks still hide it whatever the page.
        if(page>1) {
            view.popPSimProgress();
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("sport_id", sportId)
                .add("match_id", matchId)
                .add("expert_id", expertId)
                .add("is_finished", isFinished)
                .add("page", String.valueOf(page))
                .add("size", "10");
        FormBody formBody = builder.build();
        model.getExpertPlanList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        boolean isend;
                        // Same rule as the history call. Page 1 with count 8 gives 10 < 8, false,
                        // and page 1 with count 15 gives 10 < 15, true.
                        if(page * 10 <response.getData().getCount()) {
                            isend = true;
                        }else{
                            isend = false;
                        }
                        view.getExpertPlanList(response.getData().getList(),isend);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress and sends expert_id. On success it passes the unwrapped data.
     */
    @Override
    public void getExpertHome(String expertId) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("expert_id", expertId);
        FormBody formBody = builder.build();
        model.getExpertHome(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getExpertHome(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Delivers both the success flag and the data, so the view receives the payload even when the
     * request failed and must decide from the flag. Only a null response skips the callback, and
     * the progress is hidden either way.
     */
    public void getLiveInfo(String liveId) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("liveid", liveId)
                .build();
        model.getLiveInfo(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (response != null){
                        view.getLiveInfo(response.isSuccess(), response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress and sends sport_id and match_id. On success it passes the unwrapped data.
     */
    @Override
    public void getLiveExpertPlanList(String sportId, String matchId) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("sport_id", sportId)
                .add("match_id", matchId);
        FormBody formBody = builder.build();
        model.getLiveExpertPlanList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getLiveExpertPlanList(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * dext becomes the date field. Football and basketball event ids go in separate fields, detail
     * is fixed at 1 and size at 20, and isfc, ishot and use_recommend are passed through
     * unchanged.
     */
    @Override
    public void getDateMatch(int page,String dext, String eventIds, String bsEventIds, String isFinished,String isShow,String isHot,String useRecommend,String tag) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", String.valueOf(page))
                .add("date", dext)
                .add("size", "20")
                .add("football_eventids", eventIds)
                .add("basketball_eventids", bsEventIds)
                .add("detail", "1")
                .add("isfinished", isFinished)
                .add("isfc", isShow)
                .add("ishot", isHot)
                .add("use_recommend", useRecommend);
        // When isFinished equals 1 the request asks for sort=time_rev. Any other value, including
        // null, asks for multiple_days=1 instead, so exactly one of the two fields is always sent.
        if("1".equals(isFinished)){
            builder.add("sort", "time_rev");
        }else{
            builder.add("multiple_days","1");
        }
        FormBody formBody = builder.build();
        model.getDateMatch(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        // tag is passed back untouched so the view can match the result to the
                        // request that produced it when several are in flight.
                        view.getMatchList(response,tag);
                    }else {
                        // An unsuccessful response calls onErrOcurred with null. The view's error
                        // handler therefore has to accept a null argument here, as well as the
                        // real throwable from the error consumer.
                        view.onErrOcurred(null);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress and asks for a page of 5 entries.
     */
    @Override
    public void getFormRacePage(int page) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("size",String.valueOf(5));
        FormBody formBody = builder.build();
        model.getFormHomePageRaces(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        // page is handed back with the list so the view knows which page it is
                        // rendering.
                        view.renderFormRaces(response.getData().getList(),page);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends the football and basketball event ids and isfc, adding isfinished only in one case.
     */
    public void getRecentMatchCount(String eventIds, String bsEventIds, String isShow,String sportId,boolean showProgress) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("football_eventid", eventIds)
                .add("basketball_eventid", bsEventIds)
                .add("isfc", isShow);
        // isfinished is added only when sportId is exactly 23. For any other value, including
        // null, the variable stays empty and the TextUtils.isEmpty check keeps the field out of
        // the form.
        String isfinished= "";
        if("23".equals(sportId)){
            isfinished = "1";
        }
        if(!TextUtils.isEmpty(isfinished)){
            builder.add("isfinished",isfinished);
        }
        FormBody formBody = builder.build();
        model.getRecentMatchCount(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<Map<String, Integer>>>() {
                    @Override
                    public void accept(PSimBaseResponse<Map<String, Integer>> response) {
                        if (view == null)return;
                        if(response != null && response.isSuccess()){
                            view.getRecentMatchCount(response.getData(),sportId);
                        }
                        view.hidePSimProgress();
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends size 10 and the page. The whole response goes to the view on success, and the progress
     * is hidden in every outcome.
     */
    @Override
    public void getNotifyMsg(int page) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("size", "10")
                .add("page", String.valueOf(page));
        FormBody formBody = builder.build();
        model.getNotifyMsg(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getNotifyMsg(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * origin is sent under the key fr. There are no progress calls, and only successful responses
     * reach the view.
     */
    @Override
    public void getNews(String id, String origin) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("id",id)
                .add("fr",origin);

        FormBody formBody = builder.build();
        model.getNews(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getNews(response);
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Pops the progress. page arrives as text and is sent unchanged with size 20, and expIds goes
     * into exclude_match_id.
     */
    public void getQuizList(String sportId, String matchId, String expIds, String page, boolean noFinished, String isFinished, String category, String categoryId) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("sport_id", sportId)
                .add("match_id", matchId)
                .add("exclude_match_id", expIds)
                .add("is_finished", isFinished)
                .add("category", category)
                .add("category_id", categoryId)
                .add("page", page)
                .add("size", "20");
        FormBody formBody = builder.build();
        model.getQuizList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        // noFinished is never sent to the server; it is only handed back with the
                        // response for the view to use.
                        view.getQuizList(response,noFinished);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * type is sent as consume_type, with size 20. Failures go to PsimToastUtils.showT with the
     * response message.
     */
    @Override
    public void getProfitList(String type, int page) {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder()
                .add("consume_type", type)
                .add("size", "20")
                .add("page", ""+page);
        FormBody formBody = builder.build();
        model.getProfitList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getProfitList(response);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Neither pops nor hides the progress. The whole response goes to the view whatever its
     * success flag.
     */
    @Override
    public void createVIPOrder(String id) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        // An empty or null id leaves the form with no fields at all, rather than sending an empty
        // id.
        if(!TextUtils.isEmpty(id)) {
            builder.add("id", id);
        }
        FormBody formBody = builder.build();
        model.createVIPOrder(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.createVIPOrder(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Empty form. The whole response is forwarded without a success check, and there is no
     * progress handling.
     */
    @Override
    public void getCouponsList() {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.getCouponsList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getCouponsList(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Like createVIPOrder, it forwards the whole response and leaves the progress alone.
     */
    @Override
    public void useCoupon(String id) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        // An empty or null id sends a form with no coupon_id field.
        if(!TextUtils.isEmpty(id)) {
            builder.add("coupon_id", id);
        }
        FormBody formBody = builder.build();
        model.useCoupon(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.useCoupon(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Always sends size 20 and the page. The remaining fields depend on type.
     */
    @Override
    public void getMoneyProfitList(String type, int page) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("size", "20")
                .add("page", ""+page);
        // consume_type, type=1 and filter_trano=true are added together, and only when type is
        // non-empty. With an empty or null type and page 3, the form holds only size=20 and
        // page=3.
        if(!TextUtils.isEmpty(type)) {
            builder.add("consume_type", type);
            builder.add("type","1");
            builder.add("filter_trano","true");
        }
        // The progress is popped after the optional fields are added and before the request
        // starts.
        view.popPSimProgress();
        FormBody formBody = builder.build();
        model.getMoneyProfitList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getMoneyProfitList(response);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress and sends id. Success goes to the view, and failure shows the message
     * through PsimToastUtils.showT.
     */
    @Override
    public void getMoneyProfitDetail(String id) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",id);
        view.popPSimProgress();
        FormBody formBody = builder.build();
        model.getMoneyProfitDetail(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getMoneyProfitDetail(response);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form with the progress popped first. Success goes to the view, and failure shows the
     * message through PsimToastUtils.showT.
     */
    @Override
    public void getProfitConsumeType() {
        if (!isViewAttached())return;
        view.popPSimProgress();
        FormBody formBody = new FormBody.Builder().build();
        model.getProfitConsumeType(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getProfitConsumeType(response);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Same pattern as the other award calls: amount is sent as decimal text, only success reaches
     * the view, and the progress is hidden in every outcome.
     */
    @Override
    public void getInviteFriendAward(int amount) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("amount",String.valueOf(amount))
                .build();
        model.getInviteFriendAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getInviteFriendAward(response);
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends sport_id, match_id and vote_item as given, and forwards the whole response without
     * checking its success flag.
     */
    public void votRaceTeam(String sportId, String matchId,String voteItem) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("sport_id", sportId)
                .add("match_id", matchId)
                .add("vote_item", voteItem);
        FormBody formBody = builder.build();
        model.votRaceTeam(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    view.votRaceTeam(response);
                    view.hidePSimProgress();
                },err->{
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. The whole response is forwarded without a success check, and there is no
     * progress handling.
     */
    @Override
    public void getRecommendExpert() {
        if (!isViewAttached())return;

        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.getRecommendExpert(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getRecommendExpert(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * type is sent and also handed back with a successful response, so the view knows which
     * request the result answers.
     */
    @Override
    public void freeVipSenderHandle(String type) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("type",type);

        FormBody formBody = builder.build();
        model.freeVipSenderHandle(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        view.freeVipSenderHandle(type,response);
                    }
                    view.hidePSimProgress();
                },err->{
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends only anchorid and does not pop the progress.
     */
    @Override
    public void getPersonalAnchorInfo(String anchorId) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("anchorid",anchorId)
                .build();
        model.getPersonalAnchorInfo(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    // getData() is delivered without checking isSuccess(), so on failure the view
                    // receives whatever data the failed response carries.
                    view.setPersonalAnchorInfo(response.getData());
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * The type argument is sent under not_only_room, next to anchorid. Failures show the response
     * message through PsimToastUtils.showT.
     */
    @Override
    public void availablePackage(String anchorid, String type) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("anchorid",anchorid)
                .add("not_only_room",type);

        FormBody formBody = builder.build();
        model.availablePackage(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.availablePackage(response);
                    }else{
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. On success it passes the unwrapped data, and the progress is hidden in every
     * outcome.
     */
    @Override
    public void getRaceTag() {
        if(!isViewAttached())return;

        FormBody formBody = new FormBody.Builder().build();
        model.getRaceTag(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getRaceTag(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Pops the progress. sport_id is the int in text form, and taghandle is fixed at 1.
     */
    @Override
    public void getRaceSubTab(int sportId,String tagId) {
        if(!isViewAttached())return;
        view.popPSimProgress();

        FormBody.Builder builder = new FormBody.Builder()
                .add("taghandle","1")
                .add("sport_id",String.valueOf(sportId));
        // isfinished=1 is added only when tagId is exactly 23, the same rule getRecentMatchCount
        // applies to its sportId.
        if("23".equals(tagId)){
            builder.add("isfinished","1");
        }
        FormBody formBody = builder.build();
        model.getRaceSubTab(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response != null && response.isSuccess()){
                        view.getRaceSubTab(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * page becomes text, while size and isFinished are sent exactly as the caller gives them.
     */
    @Override
    public void getFllowAttentMatchlist(int page,String size,int sportId, String isFinished) {
        if(!isViewAttached())return;

        FormBody.Builder builder = new FormBody.Builder()
                .add("page",String.valueOf(page))
                .add("size",size)
                .add("isfinished",isFinished);
        FormBody formBody = builder.build();
        // sportId is passed to the model alongside the form rather than as a form field, so any
        // use of it is up to the model.
        model.getAttentMatchlist(formBody,sportId)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    if(response.isSuccess()){
                        view.getFllowMatchList(response.getData());
                    }
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Builds a list of 30 date entries without the network: today first, then each of the previous
     * 29 days, newest first. It has no isViewAttached() guard. The list is built on
     * Schedulers.io() and delivered on the Android main thread.
     */
    public void getTimeData() {
        io.reactivex.Observable<ArrayList<PSimSearchTimeBean>> setTime = io.reactivex.Observable.create(emitter -> {
            ArrayList<PSimSearchTimeBean> timeList = new ArrayList<>();
            // New SimpleDateFormat instances are created on each call inside the emitter, because
            // that class is not thread-safe.
            DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat labelFormat = new SimpleDateFormat("MM-dd");
            // calendar and today both start at the current time, read a moment apart. today
            // supplies only the first entry, and calendar walks backwards from there.
            Calendar calendar = Calendar.getInstance();

            Date today = new Date();
            Date day = calendar.getTime();
            String dateText = dayFormat.format(today);
            // The first entry uses a fixed label with the full yyyy-MM-dd date, and it is the only
            // entry whose last argument is true.
            timeList.add(new PSimSearchTimeBean("今天",dateText,0,true));
            // today plus the previous 29 days
            for(int i = 1; i<30; i++){
                // Each pass resets calendar to the previous day and subtracts one, so after pass
                // i, day lies i days back. Calendar.add rolls month and year boundaries, so the
                // first day of a month is followed by the last day of the month before.
                calendar.setTime(day);
                calendar.add(Calendar.DAY_OF_MONTH,-1);
                day = calendar.getTime();
                // Later entries use the MM-dd text as their label and the full date as their
                // value, so the year appears only in the value.
                dateText = labelFormat.format(day);
                String dayValue = dayFormat.format(day);
                timeList.add(new PSimSearchTimeBean(dateText,dayValue,0,false));
            }
            // Emits the whole list once and then completes; nothing is emitted per day.
            emitter.onNext(timeList);
            emitter.onComplete();
        });
        // subscribeOn runs the list building on an io thread, and observeOn delivers onNext and
        // onError on the Android main thread, where the view is updated.
        setTime.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<PSimSearchTimeBean>>() {

            // The Disposable handed to onSubscribe is not kept.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ArrayList<PSimSearchTimeBean> timeList) {
                if (view == null)return;
                view.getTimeData(timeList);
                view.hidePSimProgress();
            }

            @Override
            public void onError(Throwable e) {
                // Only hides the progress. No error is passed on to onErrOcurred.
                view.hidePSimProgress();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends videoid, and delivers through an anonymous typed Consumer.
     */
    public void getVideoInfo(String videoId) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("videoid", videoId);
        FormBody formBody = builder.build();
        model.getVideoInfo(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse<PSimShortVideo>>() {
                    @Override
                    public void accept(PSimBaseResponse<PSimShortVideo> response) {
                        if (view == null)return;
                        // Hides the progress before looking at the response, so it goes away on
                        // success, on failure and on a null response alike. Only a successful
                        // response delivers the unwrapped data.
                        view.hidePSimProgress();
                        if(response != null && response.isSuccess()){
                            view.getVideoInfo(response.getData());
                        }
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. The whole response is forwarded without a success check, and there is no
     * progress handling.
     */
    @Override
    public void getVipModelList() {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.getVipModelList(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.getVipModelList(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Sends only keyword.
     */
    @Override
    public void searchAllMatchScore(String keyword) {
        if (!isViewAttached())return;

        FormBody.Builder builder = new FormBody.Builder()
                .add("keyword", keyword);

        FormBody formBody = builder.build();
        model.searchAllMatchScore(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    // The search methods hide the progress first and then deliver getData() only
                    // when the response is non-null and successful.
                    view.hidePSimProgress();
                    if(response != null && response.isSuccess()){
                        view.searchAllMatchScore(response.getData());
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends keyword and page with size 20, following the same hide-then-deliver order as
     * searchAllMatchScore.
     */
    @Override
    public void searchLeagueMatchScore(int page, String keyword) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("keyword", keyword)
                .add("page", String.valueOf(page))
                .add("size", "20");

        FormBody formBody = builder.build();
        model.searchLeagueMatchScore(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.hidePSimProgress();
                    if(response != null && response.isSuccess()){
                        view.searchLeagueMatchScore(response.getData());
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Same form and callback order as searchLeagueMatchScore, but uses the team search endpoint.
     */
    @Override
    public void searchTeamScore(int page, String keyword) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("keyword", keyword)
                .add("page", String.valueOf(page))
                .add("size", "20");

        FormBody formBody = builder.build();
        model.searchTeamScore(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.hidePSimProgress();
                    if(response != null && response.isSuccess()){
                        view.searchTeamScore(response.getData());
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * sport_id is the int in text form, leagueId goes under event_id and teamId under team_id,
     * with size 20.
     */
    @Override
    public void searchMatchScore(int page, String keyword, int sportId, String leagueId,String teamId,String isFinished) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("keyword", keyword)
                .add("sport_id", String.valueOf(sportId))
                .add("event_id", leagueId)
                .add("team_id",teamId)
                .add("page", String.valueOf(page))
                .add("size", "20");
        // Any non-empty isFinished sends isfinished=1 whatever its value, so 0 and 1 both send 1,
        // while empty or null sends nothing.
        if(!TextUtils.isEmpty(isFinished)){
            builder.add("isfinished",String.valueOf(1));
        }

        FormBody formBody = builder.build();
        model.searchMatchScore(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.hidePSimProgress();
                    if(response != null && response.isSuccess()){
                        view.searchMatchScore(response.getData());
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * Empty form. The whole response is forwarded without a success check, and there is no
     * progress handling.
     */
    @Override
    public void updateThirdMember() {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.updateThirdMember(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.updateThirdMember(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Empty form. The whole response is forwarded without a success check, and there is no
     * progress handling.
     */
    @Override
    public void checkFirstVipAward() {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.checkFirstVipAward(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.checkFirstVipAward(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

    /**
     * Empty form, and the progress is not popped here.
     */
    @Override
    public void getUserInfo() {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder().build();
        model.getUserInfo(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    // The progress is hidden before the success check, so it goes away even when
                    // the response fails. Only success delivers the unwrapped data.
                    view.hidePSimProgress();
                    if(response.isSuccess()){
                        view.setUserInfo(response.getData());
                    }
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * The whole response goes to the view without a success check, and there is no progress
     * handling.
     */
    @Override
    public void searchUser(String keyword) {
        if (!isViewAttached())return;
        FormBody.Builder builder = new FormBody.Builder();
        // An empty or null keyword sends an empty form rather than a blank keyword field.
        if(!TextUtils.isEmpty(keyword)) {
            builder.add("keyword", keyword);
        }
        FormBody formBody = builder.build();
        model.searchUser(formBody)
                .compose(PsimRxScheduler.Flo_io_main())
                .as(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    view.searchUser(response);
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                });
    }

}
