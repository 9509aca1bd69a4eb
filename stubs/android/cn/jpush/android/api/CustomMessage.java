// Stand-in for JPush's in-app message (the JPush SDK is served by no registry here).
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
