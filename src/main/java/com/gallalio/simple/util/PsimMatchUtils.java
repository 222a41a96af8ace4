package com.gallalio.simple.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.R;

public class PsimMatchUtils {

    /**
     * url with the skin parameter added ("skin=" + SP "skin", default "default"), so callers can go
     * on with "&amp;...": "?" is used when url has no query yet, "&amp;" otherwise.
     */
    public static String getSkinH5Url(String url) {
        if (url == null) {
            url = "";
        }
        String skin = SPUtils.getInstance().getString("skin", "default");
        return url + (url.contains("?") ? "&" : "?") + "skin=" + skin;
    }

    /**
     * The label of a recorded video: its type name, with "录像" added unless the name already ends
     * in 录像, 回放 or 集锦; "录像" when empty.
     */
    public static String getRecordVideoText(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return "录像";
        }
        if (typeName.endsWith("录像") || typeName.endsWith("回放") || typeName.endsWith("集锦")) {
            return typeName;
        }
        return typeName + "录像";
    }

    /**
     * The label of a live source: its type name, or "直播信号" when empty.
     */
    public static String getVideoSourceText(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return "直播信号";
        }
        return typeName;
    }

    /**
     * The icon of a video source; all sources share the play icon.
     */
    public static int getVideoSourceImg(String typeName) {
        return R.mipmap.ic_vod_play_normal_psim;
    }
}
