package com.gallalio.simple.widget;

/**
 * Basketball match status codes (sports-data numbering) and their display names.
 */
public class PSimRedFormBasketBallStatus {

    private static final String[] NAMES = {
            "比赛异常", // 0
            "未开赛",   // 1
            "第一节",   // 2
            "第一节完", // 3
            "第二节",   // 4
            "第二节完", // 5
            "第三节",   // 6
            "第三节完", // 7
            "第四节",   // 8
            "加时",     // 9
            "完场",     // 10
            "中断",     // 11
            "取消",     // 12
            "延期",     // 13
            "腰斩",     // 14
            "待定",     // 15
    };

    /**
     * The name of status, or "" for a code outside 0..15.
     */
    public static String getName(int status) {
        return status >= 0 && status < NAMES.length ? NAMES[status] : "";
    }
}
