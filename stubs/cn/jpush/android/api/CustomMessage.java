// Stand-in for the JPush Android SDK (not served in Maven Central): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String msgId;
    public String message;

    public CustomMessage() {
    }

    public CustomMessage(String msgId, String message) {
        this.msgId = msgId;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CustomMessage{msgId='" + msgId + "', message='" + message + "'}";
    }
}
