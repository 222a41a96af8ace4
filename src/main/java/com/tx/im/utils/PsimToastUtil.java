package com.tx.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tx.im.PsimUIKit;

/** Short toasts of the chat kit, shown on the main thread from any thread. */
public class PsimToastUtil {

    public static void toastShortMessage(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(PsimUIKit.getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
