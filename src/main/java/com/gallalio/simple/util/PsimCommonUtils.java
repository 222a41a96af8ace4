package com.gallalio.simple.util;

import android.content.Context;

public class PsimCommonUtils {

    /**
     * The app's versionName, e.g. "1.0.3"; "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        return PsimStringUtil.getVersionName(context);
    }
}
