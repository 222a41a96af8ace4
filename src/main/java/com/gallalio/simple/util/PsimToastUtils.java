package com.gallalio.simple.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.gallalio.simple.base.PsimApp;

public class PsimToastUtils {

    /**
     * A short toast on the application context. Empty text shows nothing; a call off the main
     * thread is posted to it.
     */
    public static void showT(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showT(msg));
            return;
        }
        Context context = PsimApp.getContextInstance();
        if (context == null) {
            context = Utils.getApp();
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
