package com.tx.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time texts of the chat list. */
public class PsimTimeUtil {

    /** 5 -> 5", 75 -> 1'15" */
    public static String formatAudioSeconds(int seconds) {
        return seconds < 60 ? seconds + "\"" : seconds / 60 + "'" + seconds % 60 + "\"";
    }

    /** The date line between days: today "HH:mm", yesterday "昨天 HH:mm", this year "MM月dd日 HH:mm". */
    public static String getChatMidTimeStr(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年MM月dd日 HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM月dd日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getMsgTimeStr(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /** Same minute: consecutive messages of one sender then share one time label. */
    public static boolean isSameTime(Date a, Date b) {
        return a.getTime() / 60000 == b.getTime() / 60000;
    }
}
