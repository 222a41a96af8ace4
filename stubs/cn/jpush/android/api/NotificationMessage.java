// Stand-in for the JPush Android SDK (not served in Maven Central): a notification pushed to the device.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    /** The notification's extras as a JSON string. */
    public String notificationExtras;

    public NotificationMessage() {
    }

    public NotificationMessage(String msgId, String notificationExtras) {
        this.msgId = msgId;
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationExtras='" + notificationExtras + "'}";
    }
}
