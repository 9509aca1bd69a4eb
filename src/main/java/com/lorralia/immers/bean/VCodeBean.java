package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only wrapper for a single string, msgId.
 */
public class VCodeBean implements Serializable {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
