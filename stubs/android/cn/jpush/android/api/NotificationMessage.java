// Stand-in for JPush's notification message (the JPush SDK is served by no registry here).
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationContent;
    /** The extras as a JSON string. */
    public String notificationExtras;
}
