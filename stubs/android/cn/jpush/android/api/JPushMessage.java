// Stand-in for JPush's alias-operation result (the JPush SDK is served by no registry here); only logged.
package cn.jpush.android.api;

public class JPushMessage {
}
