package com.lorralia.immers.event;

/*
   配网结果: 1 已连接, 2 连接中; built by Gson from the frame's reply
* */
public class WIFIStateEvent {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
