/*
 * Builds a Retrofit implementation of PSimAPIService on every getApi call, backed by a new OkHttp
 * client with 30-second timeouts. The client's interceptors add common parameters, pass the
 * request on unchanged, and finally log it at level NONE. The singleton itself holds no state.
 * Login token, channel and base URL are read each time getApi runs, so callers should fetch a new
 * service after those values change.
 */
package com.gallalio.simple.net;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.util.PsimStringUtil;
import com.gallalio.simple.util.PsimUrlManager;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PsimRetrofitClient {

    /**
     * volatile keeps other threads from seeing a partly constructed instance in the double-checked
     * locking of getInstance.
     */
    private static volatile PsimRetrofitClient instance = null;

    private PsimRetrofitClient() {

    }

    /**
     * 请求头
     */
    private Interceptor getHeaderInterceptor() {
        // Rebuilds the request from its own builder with nothing changed, so it reaches the next
        // interceptor exactly as received.
        return chain -> {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
    }

    public static PsimRetrofitClient getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first from creating two instances.
        if (instance == null) {
            synchronized (PsimRetrofitClient.class) {
                if (instance == null) {
                    instance = new PsimRetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 日志拦截器
     */
    private Interceptor getInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this logger write nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    public PSimAPIService getApi() {
        //统一添加基础的请求参数
        PsimBasicParamsInterceptor.Builder builder = new PsimBasicParamsInterceptor.Builder();
        //平台
        builder.addParam("platform", "2");
        //口令分享来源
        builder.addParam("sp_source", SPUtils.getInstance().getString("SP_SOURCE_LOCAL"));
        //版本号
        builder.addParam("app_version", PsimStringUtil.getVersionName(PsimApp.getContextInstance()));
        //手机名称
        builder.addParam("mobile_model", Build.BRAND + Build.MODEL);
        //系统版本
        builder.addParam("system_ver", "" + Build.VERSION.SDK_INT);
        //渠道 码
        builder.addParam("channel_code", SPUtils.getInstance().getString("psim_channel"));
        //登录态
        if (PsimUserInstance.getInstance().visitorIsLogin2() && PsimUserInstance.getInstance().getUserinfo() != null
                && !TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getToken())) {
            // Token and uid are sent only when the visitor is logged in, user info exists and the
            // token is non-empty; otherwise requests go out without them.
            builder.addParam("token", PsimUserInstance.getInstance().getUserinfo().getToken());
            builder.addParam("uid", PsimUserInstance.getInstance().getUserinfo().getId());
        }
        // OkHttp runs these interceptors in the order added, so basic parameters are applied first
        // and the logger sees the final request.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(builder.build())
                .addInterceptor(getHeaderInterceptor())
                .addInterceptor(getInterceptor())   //拦截器  按顺序执行
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(PsimUrlManager.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(PSimAPIService.class);
    }
}
