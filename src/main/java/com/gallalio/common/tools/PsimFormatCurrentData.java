/*
 * Turns a past moment into a short Chinese relative-time label. The moment comes in as a
 * "yyyy-MM-dd HH:mm:ss" string or as a timestamp in seconds; the elapsed seconds are then sorted
 * into ranges set by the constants below. getConvernTime and getTimeRange3 switch to an absolute
 * date once a day has passed and add the year only when it differs from the current one, while
 * getTimeRange keeps relative labels up to whole years.
 */
package com.gallalio.common.tools;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PsimFormatCurrentData {

    /**
     * A month counts as 30 days and a year as 12 such months, 360 days, which is 31,104,000
     * seconds and fits easily in an int.
     */
    private static final int seconds_of_1minute = 60;
    private static final int seconds_of_30minutes = 30 * 60;
    private static final int seconds_of_1hour = 60 * 60;
    private static final int seconds_of_1day = 24 * 60 * 60;
    private static final int seconds_of_15days = seconds_of_1day * 15;
    private static final int seconds_of_30days = seconds_of_1day * 30;
    private static final int seconds_of_6months = seconds_of_30days * 6;
    private static final int seconds_of_1year = seconds_of_30days * 12;

    @SuppressLint("SimpleDateFormat")
    public static String getConvernTime(String time) {
        int seconds;
        Date currentTime = null, pastTime = null;
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Formatting the current time and parsing it back drops its milliseconds, so both times
        // are whole seconds and the difference divides exactly.
        Date date = new Date(System.currentTimeMillis());
        String strTime = sdf.format(date);
        try {
            currentTime = sdf.parse(strTime);//当前时间
            pastTime = sdf.parse(time);//过去时间
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparseable input yields an empty string instead of an exception.
        if (pastTime == null || currentTime == null) return "";


        Calendar pastCalendar = Calendar.getInstance();

        pastCalendar.setTime(pastTime);

        int year = pastCalendar.get(Calendar.YEAR);

        Calendar curCalendar = Calendar.getInstance();

        curCalendar.setTime(currentTime);
        int currentYear = curCalendar.get(Calendar.YEAR);

        // A future time gives a negative difference and so falls into the first range.
        seconds = (int) ((currentTime.getTime() - pastTime.getTime()) / 1000);//距离当前时间多久，单位秒

        if (seconds < seconds_of_1minute) {
            return "刚刚";
        } else if (seconds < seconds_of_30minutes) {
            // Integer division rounds down, so 1500 seconds gives "25分钟前".
            return seconds / seconds_of_1minute + "分钟前";
        } else if (seconds < seconds_of_1hour) {
            // Every gap from 30 to 59 minutes gets the same label.
            return "半小时前";
        } else if (seconds < seconds_of_1day) {
            // 5400 seconds, for example, gives 5400 / 3600 = 1 hour.
            return seconds / seconds_of_1hour + "小时前";
        } else {
            //精确到分
            //跨年时才显示年，默认不显示年
            try {
                // Within the same calendar year only the month, day and time are shown.
                if (currentYear == year) {

                    return new SimpleDateFormat("MM-dd HH:mm")
                            .format(pastTime);
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(pastTime);
                }

            } catch (Exception e) {
                return "";
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeRange(String time) {
        int seconds;
        Date currentTime = null, pastTime = null;
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = new Date(System.currentTimeMillis());
        String strTime = sdf.format(date);
        try {
            currentTime = sdf.parse(strTime);//当前时间
            pastTime = sdf.parse(time);//过去时间
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (pastTime == null || currentTime == null) return "";

        seconds = (int) ((currentTime.getTime() - pastTime.getTime()) / 1000);//距离当前时间多久，单位秒

        if (seconds < seconds_of_1minute) {
            return "刚刚";
        } else if (seconds < seconds_of_30minutes) {
            return seconds / seconds_of_1minute + "分钟前";
        } else if (seconds < seconds_of_1hour) {
            return "半小时前";
        } else if (seconds < seconds_of_1day) {
            return seconds / seconds_of_1hour + "小时前";
        } else if (seconds < seconds_of_15days) {
            // Whole days up to 14; from 15 to 29 days the next branch returns a fixed label.
            return seconds / seconds_of_1day + "天前";
        } else if (seconds < seconds_of_30days) {
            return "半个月前";
        } else if (seconds < seconds_of_6months) {
            // 100 days is 8,640,000 seconds; divided by 2,592,000 that gives 3, so "3月前".
            return seconds / seconds_of_30days + "月前";
        } else if (seconds < seconds_of_1year) {
            // 180 to 359 days share one label.
            return "半年前";
        } else if (seconds >= seconds_of_1year) {
            // 400 days is 34,560,000 seconds; divided by 31,104,000 that gives 1, so "1年前".
            return seconds / seconds_of_1year + "年前";
        }

        return "";

    }

    /**
     * 传入秒级时间戳转换日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeRange3(long timeStamp) {
        int seconds;

        Calendar pastCalendar = Calendar.getInstance();

        // The seconds are multiplied by a long 1000L, so the conversion to milliseconds cannot
        // overflow int.
        pastCalendar.setTime(new Date(timeStamp * 1000L));
        int year = pastCalendar.get(Calendar.YEAR);


        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date(System.currentTimeMillis());//当前时间
        String strTime = sdf.format(currentTime);

        try {
            // This truncates the current time to whole seconds, as in the other methods; if
            // parsing fails, the unrounded time is kept.
            currentTime = sdf.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(currentTime);
        int currentYear = curCalendar.get(Calendar.YEAR);

        seconds = (int) ((currentTime.getTime() - timeStamp * 1000L) / 1000);//距离当前时间多久，单位秒

        if (seconds < seconds_of_1minute) {
            return "刚刚";
        } else if (seconds < seconds_of_30minutes) {
            return seconds / seconds_of_1minute + "分钟前";
        } else if (seconds < seconds_of_1hour) {
            return "半小时前";
        } else if (seconds < seconds_of_1day) {
            return seconds / seconds_of_1hour + "小时前";
        } else {
            //精确到分
            //跨年时才显示年，默认不显示年
            try {
                if (currentYear == year) {

                    return new SimpleDateFormat("MM-dd HH:mm")
                            .format(new Date(timeStamp * 1000L));
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new Date(timeStamp * 1000L));
                }

            } catch (Exception e) {
                return "";
            }
        }

    }
}
