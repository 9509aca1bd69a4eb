/*
 * Immutable pair of fromId and the int ext; both are set once in the constructor.
 */
package com.lorralia.immers.event;

/*
   指定播放结果: 1 播放中, 6 操作频繁
* */
public class PlaySucessEvent {
    private String fromId;
    private int ext;

    public PlaySucessEvent(String fromId, int ext) {
        this.fromId = fromId;
        this.ext = ext;
    }

    public String getFromId() {
        return fromId;
    }

    public int getExt() {
        return ext;
    }
}
