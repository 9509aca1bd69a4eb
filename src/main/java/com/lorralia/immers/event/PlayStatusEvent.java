/*
 * Immutable pair of fromId and the status code playStatus; codes other than 0, 1 and 4 get no name
 * here.
 */
package com.lorralia.immers.event;

/*
   播放状态: 0 空闲, 1 播放, 4 暂停
* */
public class PlayStatusEvent {
    private String fromId;
    private int playStatus;

    public PlayStatusEvent(String fromId, int playStatus) {
        this.fromId = fromId;
        this.playStatus = playStatus;
    }

    public String getFromId() {
        return fromId;
    }

    public int getPlayStatus() {
        return playStatus;
    }
}
