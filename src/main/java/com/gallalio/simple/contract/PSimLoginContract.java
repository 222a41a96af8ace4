/*
 * Declares the login screen's three-part contract. Model methods take prepared OkHttp request
 * bodies and return RxJava Flowable streams of PSimBaseResponse wrappers. View methods receive
 * those same wrapper types, and Presenter methods take plain strings such as phone numbers, SMS
 * codes and third-party openids. Because the layers share payload types, changing a Model return
 * type means changing the matching View callback as well.
 */
package com.gallalio.simple.contract;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseCommonView;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCheckThirdBindPhoneRes;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimUserConfig;

import io.reactivex.Flowable;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public interface PSimLoginContract {
    interface Model{

        /**
         * userLogin, userRegist, getCode and changePwd accept any RequestBody, while the other
         * calls require the FormBody subtype, so only these four can carry non-form bodies such as
         * JSON.
         */
        Flowable<PSimBaseResponse<PSimUserRegist>> userLogin(RequestBody params);
        Flowable<PSimBaseResponse<PSimUserRegist>> wxLogin(FormBody params);
        Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody params);
        Flowable<PSimBaseResponse<PSimUserRegist>> qqlogin(FormBody params);
        Flowable<PSimBaseResponse<PSimCheckThirdBindPhoneRes>> thirdCheckPhone(FormBody params);
        /**
         * bindPhone and getMaintanceStatus return a raw PSimBaseResponse, so their payload is
         * untyped and the compiler does not check how callers read its data.
         */
        Flowable<PSimBaseResponse> bindPhone(FormBody params);
        Flowable<PSimBaseResponse> getMaintanceStatus();
        Flowable<PSimBaseResponse<PSimCodeMsg>> getCode(RequestBody params);
        Flowable<PSimBaseResponse<PSimUserRegist>> userRegist(RequestBody params);
        Flowable<PSimBaseResponse<PSimUserRegist>> changePwd(RequestBody params);

    }
    interface View extends PSimBaseCommonView{
        void userLogin(PSimBaseResponse<PSimUserRegist> response);
        void userRegist(PSimBaseResponse<PSimUserRegist> response);
        void getCommonConfig(PSimBaseResponse<PSimUserConfig> response);
        void getCode(PSimBaseResponse<PSimCodeMsg> response);
        void bindPhone(PSimBaseResponse response);
        void getMaintanceStatus(PSimBaseResponse response);
        /**
         * Unlike the other callbacks, this one receives the third-party credentials and a new-user
         * flag rather than a server response, giving the view what it needs to start a
         * phone-binding step.
         */
        void thirdBindPhone(String openid, String accessToken, String pf, boolean isNewUser);
    }
    interface Presenter{
    void userLogin(String mobile, String code);
    void wxLogin(String openid, String accesstoken);
    void getCommonConfig();
    void qqLogin(String openid, String accesstoken);
    void checkThirdBindPhone(String openid, String accesstoken, String pf);
    void bindPhone(String mobile, String sms_code, String token);
    void getMaintanceStatus();
    void getCode(String phone, String sms_type, String token);
    void userRegist(String phone, String sms_code, String password, String re_password, String inviteCode);
    void changePwd(String account, String sms_code, String re_password);
    void qqLoginWithPhone(String openid, String accesstoken, String mobile, String sms_code);
    void wxLoginWithPhone(String openid, String accesstoken, String mobile, String sms_code);
    }
}
