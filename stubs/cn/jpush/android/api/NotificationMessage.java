// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served here): the message type handed to JPushMessageService.
package cn.jpush.android.api;

public class NotificationMessage {
}
