package com.tx.im;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The chat kit's entry: its context is the application's (set up by Utils.init in PsimApp). */
public class PsimUIKit {

    public static Context getAppContext() {
        return Utils.getApp();
    }
}
