package com.gallalio.simple.util;

import android.content.res.Resources;

public class PsimDpUtil {

    /**
     * dp to pixels with the system display density, rounded.
     */
    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
