/*
 * Wraps the login and account endpoints for the login contract. Each method takes the request body
 * the caller built, looks the API up through PsimRetrofitClient.getInstance().getApi() on every
 * call, and returns that call's Flowable unchanged. The model keeps no fields and never
 * subscribes. When a request runs, on which thread it runs, and what a non-zero status leads to
 * are all decided by the subscriber, usually the presenter behind PSimLoginContract.
 */
package com.gallalio.simple.model;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCheckThirdBindPhoneRes;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.net.PsimRetrofitClient;
import io.reactivex.Flowable;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Login model: each call goes to the PSimAPIService endpoint of the same name (wxLogin is
 * wxlogin, thirdCheckPhone is checkBindPhone), through a fresh PsimRetrofitClient.getApi().
 */
public class PSimLoginModel implements PSimLoginContract.Model {

    /**
     * This method takes a general RequestBody instead of a FormBody, as do getCode, userRegist and
     * changePwd. Since OkHttp's FormBody is itself a RequestBody, callers may pass form fields or
     * any other encoding. The FormBody methods accept form-encoded fields only.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> userLogin(RequestBody params) {
        return PsimRetrofitClient.getInstance().getApi().userLogin(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> wxLogin(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().wxlogin(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getCommonConfig(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> qqlogin(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().qqlogin(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimCheckThirdBindPhoneRes>> thirdCheckPhone(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().checkBindPhone(params);
    }

    /**
     * The answer is a raw PSimBaseResponse, so data has no declared type. A subscriber can rely
     * only on status, msg and isSuccess().
     */
    @Override
    public Flowable<PSimBaseResponse> bindPhone(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().bindPhone(params);
    }

    /**
     * This is the only method here that takes nothing from the caller. Whatever the request
     * carries is added by the API interface or the client.
     */
    @Override
    public Flowable<PSimBaseResponse> getMaintanceStatus() {
        return PsimRetrofitClient.getInstance().getApi().getMaintanceStatus();
    }

    @Override
    public Flowable<PSimBaseResponse<PSimCodeMsg>> getCode(RequestBody params) {
        return PsimRetrofitClient.getInstance().getApi().getCode(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> userRegist(RequestBody params) {
        return PsimRetrofitClient.getInstance().getApi().userRegist(params);
    }

    /**
     * A password change answers with the same PSimUserRegist payload as userLogin and userRegist,
     * so one success handler can serve all three.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> changePwd(RequestBody params) {
        return PsimRetrofitClient.getInstance().getApi().changePwd(params);
    }
}
