/*
 * Reports a conversion task's status code and an optional link for the sender and task it names.
 * The constructor sets all four fields, and each can later be replaced through its setter.
 */
package com.lorralia.immers.event;

//任务状态
public class ConvertStatusEvent {
    private String fromId;
    private String convertId;
    /**
     * An int code stored unchecked, so its meanings are set by whichever code creates the event.
     */
    private int status;
    private String twoDimensionUrl;//二维码地址

    /**
     * Takes the link last, so a caller with no link yet can pass null and the getter will return
     * null.
     */
    public ConvertStatusEvent(String fromId, String convertId, int status, String twoDimensionUrl) {
        this.fromId = fromId;
        this.convertId = convertId;
        this.status = status;
        this.twoDimensionUrl = twoDimensionUrl;
    }

    public String getTwoDimensionUrl() {
        return twoDimensionUrl;
    }

    public void setTwoDimensionUrl(String twoDimensionUrl) {
        this.twoDimensionUrl = twoDimensionUrl;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getConvertId() {
        return convertId;
    }

    public void setConvertId(String convertId) {
        this.convertId = convertId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
