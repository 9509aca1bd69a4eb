/*
 * Holds one download's progress; fromId alone is writable, and everything else comes from the
 * JSON.
 */
package com.lorralia.immers.event;

/*
   下载状态: 1/7 完成或移除, 4 下载中; built by Gson, then fromId is set
* */
public class DownStatusEvent {
    /**
     * Not part of the parsed reply, so it stays null until setFromId is called.
     */
    private String fromId;
    private String serviceId;
    private int state;
    private int percent;
    private String coverUrl;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getState() {
        return state;
    }

    public int getPercent() {
        return percent;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
