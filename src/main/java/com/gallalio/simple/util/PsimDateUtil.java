package com.gallalio.simple.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for lists. Unless a method says milliseconds, a time is in Unix seconds; a String
 * time is the same number as text, and text that is not a number gives "".
 */
public class PsimDateUtil {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long seconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Today's day key, e.g. "20240315".
     */
    public static String getNowTime() {
        return format("yyyyMMdd", System.currentTimeMillis());
    }

    /**
     * Now in Unix seconds (ten digits).
     */
    public static long getNowTimeTenByte() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * "MM-dd HH:mm", e.g. "03-15 19:30".
     */
    public static String allTimeToString2(long seconds) {
        return format("MM-dd HH:mm", seconds * 1000);
    }

    /**
     * From milliseconds: "MM-dd HH:mm" in the current year, "yyyy-MM-dd HH:mm" otherwise.
     */
    public static String allTimeToString3(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "0" when the time (seconds) falls today, "-1" yesterday, "1" tomorrow, else the signed
     * number of days from today.
     */
    public static String getTodayOrYesterday(Long seconds) {
        if (seconds == null) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        startOfDay(day);
        // Rounded, so a day that is 23 or 25 hours long still counts as one.
        long diff = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24d * 3600 * 1000));
        return String.valueOf(diff);
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * "HH:mm".
     */
    public static String Hourmin2(long seconds) {
        return format("HH:mm", seconds * 1000);
    }

    /**
     * "MM-dd".
     */
    public static String MonthDay2(long seconds) {
        return format("MM-dd", seconds * 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String YearMonthDayHour(String seconds) {
        long s = seconds(seconds);
        return s < 0 ? "" : format("yyyy-MM-dd HH:mm", s * 1000);
    }

    /**
     * From milliseconds: "yyyy-MM-dd".
     */
    public static String ms2Date(long millis) {
        return format("yyyy-MM-dd", millis);
    }
}
