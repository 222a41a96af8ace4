/*
 * Runs once per process: it publishes itself as a static context, initialises the utility,
 * logging, push and IM libraries, registers the activity tracker and restores saved state from
 * SharedPreferences before any screen starts. The IM listener feeds user status changes into a
 * static LiveData. imLogin, called at the end of onCreate, logs a restored user into the IM and
 * announces success over EventBus.
 */
package com.gallalio.simple.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.util.PsimUserInstance;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: initialises the libraries the code uses, tracks the activities and restores
 * the saved user (SP "USER_REGIST"), the H5 domain and the unopened push extras.
 */
public class PsimApp extends Application {

    /** The app id of the IM service. */
    private static final int IM_SDK_APP_ID = 1400000001;
    /**
     * Set first in onCreate; both static getters return null before that.
     */
    private static PsimApp sInstance;
    /**
     * Empty string, not null, when nothing was saved.
     */
    public static String site_h5_prep_domain;
    public static MutableLiveData<List<V2TIMFriendInfo>> friendsList = new MutableLiveData<>();
    public static MutableLiveData<List<V2TIMUserStatus>> userStatusList = new MutableLiveData<>();

    /** msgId -> extras of the push notifications not opened yet, saved in SP "jpushMsg". */
    public Map<String, String> jpushMsg = new HashMap<>();
    private boolean login_mode;

    public static Context getContextInstance() {
        return sInstance;
    }

    public static PsimApp getsInstance() {
        return sInstance;
    }

    public boolean isLogin_mode() {
        return login_mode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Comes before the SPUtils reads below; PsimActivityManager also falls back to
        // Utils.getApp when it has no application yet.
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Registered before any activity is created, so the tracked stack misses none.
        registerActivityLifecycleCallbacks(PsimActivityManager.getAppManager());
        site_h5_prep_domain = SPUtils.getInstance().getString("site_h5_prep_domain", "");
        String user = SPUtils.getInstance().getString("USER_REGIST");
        if (!TextUtils.isEmpty(user)) {
            // Restored before imLogin runs, so a user saved by an earlier session is logged into
            // the IM at start.
            PsimUserInstance.getInstance().setUserInfo(JSON.parseObject(user, PSimUserRegist.class));
        }
        String push = SPUtils.getInstance().getString("jpushMsg");
        if (!TextUtils.isEmpty(push)) {
            // The anonymous TypeReference subclass keeps the Map<String, String> type for
            // fastjson; putAll adds to the empty map.
            jpushMsg.putAll(JSON.parseObject(push, new TypeReference<Map<String, String>>() {
            }));
        }
        JPushInterface.init(this);
        // initSDK comes before adding the listener and before the login at the end.
        V2TIMManager.getInstance().initSDK(this, IM_SDK_APP_ID, new V2TIMSDKConfig());
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> statuses) {
                // Replaces the whole list each time with the batch the SDK reports.
                userStatusList.setValue(statuses);
            }
        });
        imLogin();
    }

    /**
     * Logs the logged-in user into the IM, then posts ImLoginSuccessEvent. The user's token goes as
     * the userSig.
     */
    public void imLogin() {
        PSimUserRegist user = PsimUserInstance.getInstance().getUserinfo();
        // user is read first but used only past this check.
        if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
            return;
        }
        V2TIMManager.getInstance().login(user.getId(), user.getToken(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new ImLoginSuccessEvent());
            }

            @Override
            public void onError(int code, String desc) {
                // Failure is only logged; nothing is posted and no retry is made.
                Logger.e("IM login failed: " + code + " " + desc);
            }
        });
    }
}
