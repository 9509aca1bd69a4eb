package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Envelope of every HTTP answer: {code, errMsg, msg, data}. The main API uses code 0 and errMsg,
 * the upload server code 1 and msg.
 */
public class BaseResult<T> implements Serializable {

    private int code;
    private String errMsg;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
