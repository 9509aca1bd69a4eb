package com.lorralia.immers.jpush;

/**
 * The extras of a push notification: {"type":..,"msgId":..}. msgId may arrive as a number; Gson
 * reads it into the String field.
 */
public class JpushCustomMsg {

    private String type;
    private String msgId;

    public String getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }
}
