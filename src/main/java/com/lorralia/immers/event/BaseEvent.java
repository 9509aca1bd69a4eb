/*
 * Holds the shared fields of an incoming message (cmd, ext, sender id, text and message id) and
 * builds one from JSON text with Gson.
 */
package com.lorralia.immers.event;

import com.google.gson.Gson;

import java.io.Serializable;

/*
   基础数据
* */
public class BaseEvent<T> implements Serializable {
    private int cmd;
    private int ext;
    private String fromId;
    private String msg;
    private String msgId;

    public static BaseEvent objectFromData(String str) {
        return new Gson().fromJson(str, BaseEvent.class);
    }
}
