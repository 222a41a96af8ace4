/*
 * Special sender ids; the fields are not final, so any code can reassign them.
 */
package com.gallalio.simple.im;

public class PSimImUserId {
    public static String ADMINISTRATOR = "administrator";       // 通知消息UserId
    public static String BROADCAST = "broadcast";//播报
}
