/*
 * Pairs a sender id with an int code, both set in the constructor. It has the same shape as
 * OfflineEvent, so receivers tell them apart only by class.
 */
package com.lorralia.immers.event;

/*
   上线
* */
public class OnlineEvent {
    private String fromId;
    /**
     * Stored unchecked; its values are defined by the code that posts this event.
     */
    private int code;

    public OnlineEvent(String fromId, int code) {
        this.fromId = fromId;
        this.code = code;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
