/*
 * Immutable holder of a single fromId, set in the constructor.
 */
package com.lorralia.immers.event;

/*
   播放列表变化
* */
public class PlayListEvent {
    private String fromId;

    public PlayListEvent(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }
}
