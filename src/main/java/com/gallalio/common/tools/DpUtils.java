package com.gallalio.common.tools;

import android.content.Context;

public class DpUtils {

    /**
     * dp to pixels with the context's density, rounded: 10dp at density 3 gives 30.
     */
    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
