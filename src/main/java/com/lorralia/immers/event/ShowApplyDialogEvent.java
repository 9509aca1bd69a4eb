/*
 * Holds a message id and the text to display for it, both set by the constructor and replaceable
 * through setters.
 */
package com.lorralia.immers.event;

//显示申请对话框
public class ShowApplyDialogEvent {
    /**
     * Neither field is checked for null or emptiness, so a receiver gets whatever was passed in.
     */
    private String msdId;
    private String notificationContent;

    public ShowApplyDialogEvent(String msdId, String notificationContent) {
        this.msdId = msdId;
        this.notificationContent = notificationContent;
    }

    public String getMsdId() {
        return msdId;
    }

    public void setMsdId(String msdId) {
        this.msdId = msdId;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }
}
