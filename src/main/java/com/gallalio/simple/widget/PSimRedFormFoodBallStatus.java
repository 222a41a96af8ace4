package com.gallalio.simple.widget;

/**
 * Football match status codes (sports-data numbering) and their display names.
 */
public class PSimRedFormFoodBallStatus {

    private static final String[] NAMES = {
            "比赛异常", // 0
            "未开赛",   // 1
            "上半场",   // 2
            "中场",     // 3
            "下半场",   // 4
            "加时赛",   // 5
            "加时赛",   // 6, the retired second overtime code
            "点球决战", // 7
            "完场",     // 8
            "推迟",     // 9
            "中断",     // 10
            "腰斩",     // 11
            "取消",     // 12
            "待定",     // 13
    };

    /**
     * The name of status, or "" for a code outside 0..13.
     */
    public static String getName(int status) {
        return status >= 0 && status < NAMES.length ? NAMES[status] : "";
    }
}
