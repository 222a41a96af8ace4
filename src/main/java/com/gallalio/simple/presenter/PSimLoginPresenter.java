package com.gallalio.simple.presenter;

import android.text.TextUtils;

import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.net.PsimRxScheduler;
import com.gallalio.simple.util.PsimToastUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import okhttp3.FormBody;

/**
 * Presenter for the login contract. Each request pops the progress, builds its form from the
 * method's parameters (the field names are the parameter names), calls the model and hands the
 * whole response to the view, whether it succeeded or not, so the view shows the server's message.
 * The progress is hidden after every reply and error.
 */
public class PSimLoginPresenter extends PSimBasePresenter<PSimLoginContract.View> implements PSimLoginContract.Presenter {
    private final PSimLoginContract.Model model;

    public PSimLoginPresenter() {
        model = new PSimLoginModel();
    }

    @Override
    public void userLogin(String mobile, String code) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("mobile", orEmpty(mobile))
                .add("code", orEmpty(code))
                .build();
        request(model.userLogin(formBody), response -> view.userLogin(response));
    }

    @Override
    public void wxLogin(String openid, String accesstoken) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("openid", orEmpty(openid))
                .add("accesstoken", orEmpty(accesstoken))
                .build();
        // A third-party login answers with the user, as a phone login does.
        request(model.wxLogin(formBody), response -> view.userLogin(response));
    }

    @Override
    public void getCommonConfig() {
        if (!isViewAttached())return;
        // Saving the config (PsimUserInstance.setUserConfig) is left to the view.
        request(model.getCommonConfig(new FormBody.Builder().build()), response -> view.getCommonConfig(response));
    }

    @Override
    public void qqLogin(String openid, String accesstoken) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("openid", orEmpty(openid))
                .add("accesstoken", orEmpty(accesstoken))
                .build();
        request(model.qqlogin(formBody), response -> view.userLogin(response));
    }

    /**
     * Status 0: the third-party account already has a phone, so it is not a new user. Status 1:
     * no phone is bound yet, so it is a new user who must bind one (qqLoginWithPhone /
     * wxLoginWithPhone). Any other answer is an error and is toasted.
     */
    @Override
    public void checkThirdBindPhone(String openid, String accesstoken, String pf) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("openid", orEmpty(openid))
                .add("accesstoken", orEmpty(accesstoken))
                .add("pf", orEmpty(pf))
                .build();
        request(model.thirdCheckPhone(formBody), response -> {
            if (response.isSuccess() || response.getStatus() == 1) {
                view.thirdBindPhone(openid, accesstoken, pf, response.getStatus() == 1);
            } else {
                PsimToastUtils.showT(response.getMsg());
            }
        });
    }

    @Override
    public void bindPhone(String mobile, String sms_code, String token) {
        if (!isViewAttached())return;
        FormBody formBody = withToken(new FormBody.Builder()
                .add("mobile", orEmpty(mobile))
                .add("sms_code", orEmpty(sms_code)), token);
        request(model.bindPhone(formBody), response -> view.bindPhone(response));
    }

    @Override
    public void getMaintanceStatus() {
        if (!isViewAttached())return;
        request(model.getMaintanceStatus(), response -> view.getMaintanceStatus(response));
    }

    @Override
    public void getCode(String phone, String sms_type, String token) {
        if (!isViewAttached())return;
        FormBody formBody = withToken(new FormBody.Builder()
                .add("phone", orEmpty(phone))
                .add("sms_type", orEmpty(sms_type)), token);
        request(model.getCode(formBody), response -> view.getCode(response));
    }

    @Override
    public void userRegist(String phone, String sms_code, String password, String re_password, String inviteCode) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("phone", orEmpty(phone))
                .add("sms_code", orEmpty(sms_code))
                .add("password", orEmpty(password))
                .add("re_password", orEmpty(re_password))
                .add("inviteCode", orEmpty(inviteCode))
                .build();
        request(model.userRegist(formBody), response -> view.userRegist(response));
    }

    /**
     * The View has no changePwd callback. The reply has the same type as a login, so it goes to
     * userLogin; its data may be empty (the password is reset, nobody is logged in).
     */
    @Override
    public void changePwd(String account, String sms_code, String re_password) {
        if (!isViewAttached())return;
        FormBody formBody = new FormBody.Builder()
                .add("account", orEmpty(account))
                .add("sms_code", orEmpty(sms_code))
                .add("re_password", orEmpty(re_password))
                .build();
        request(model.changePwd(formBody), response -> view.userLogin(response));
    }

    /**
     * QQ login of a new user, with the phone and SMS code to bind: the qqlogin endpoint with the
     * phone fields added. The user it answers with goes to userLogin.
     */
    @Override
    public void qqLoginWithPhone(String openid, String accesstoken, String mobile, String sms_code) {
        if (!isViewAttached())return;
        request(model.qqlogin(withPhone(openid, accesstoken, mobile, sms_code)), response -> view.userLogin(response));
    }

    /**
     * Same as qqLoginWithPhone, through the wxlogin endpoint.
     */
    @Override
    public void wxLoginWithPhone(String openid, String accesstoken, String mobile, String sms_code) {
        if (!isViewAttached())return;
        request(model.wxLogin(withPhone(openid, accesstoken, mobile, sms_code)), response -> view.userLogin(response));
    }

    private FormBody withPhone(String openid, String accesstoken, String mobile, String sms_code) {
        return new FormBody.Builder()
                .add("openid", orEmpty(openid))
                .add("accesstoken", orEmpty(accesstoken))
                .add("mobile", orEmpty(mobile))
                .add("sms_code", orEmpty(sms_code))
                .build();
    }

    /**
     * Runs one request: progress on, io to main thread, bound to the view's lifecycle, then the
     * reply to deliver, or an error to onErrOcurred, and the progress off.
     */
    private <R> void request(Flowable<R> flo, Consumer<R> deliver) {
        view.popPSimProgress();
        flo.compose(PsimRxScheduler.<R>Flo_io_main())
                .as(view.<R>disposeAuto())
                .subscribe(response -> {
                    if (view == null)return;
                    deliver.accept(response);
                    view.hidePSimProgress();
                },err->{
                    if (view == null)return;
                    view.onErrOcurred(err);
                    view.hidePSimProgress();
                });
    }

    /**
     * The token field is sent only when given. Otherwise the common params add the logged-in
     * user's token (PsimBasicParamsInterceptor keeps a field the form already has).
     */
    private static FormBody withToken(FormBody.Builder builder, String token) {
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        return builder.build();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
