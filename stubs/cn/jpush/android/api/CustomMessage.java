// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served here): a pass-through (custom) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
