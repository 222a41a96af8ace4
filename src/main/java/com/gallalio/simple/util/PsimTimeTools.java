/*
 * Converts a count of seconds into an "mm:ss" string; it also computes hours but only logs them.
 */
package com.gallalio.simple.util;

import android.util.Log;

public class PsimTimeTools {
    public static String getMinSecond(long time) {
        long s = time;
        String second = (int) (s % 60) + "";        //        秒
        s = s / 60;
        String minute = (int) (s % 60) + "";        //        分
        s = s / 60;
        String hour = (int) s + "";                 //        时
        Log.i("TAG", "hour:" + hour);
        Log.i("TAG", "minute:" + minute);
        Log.i("TAG", "second:" + second);
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        // Minutes are taken modulo 60, so hours are left out of the result: 3725 splits into 1 h,
        // 2 min and 5 s and returns "02:05".
        return minute +
                ":" + second;
    }
}
