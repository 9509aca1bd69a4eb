/*
 * Immutable pair of a fromId and the boolean ext, both set once in the constructor.
 */
package com.lorralia.immers.event;

/*
   添加到播放列表结果
* */
public class FileAddEvent {
    private String fromId;
    private boolean ext;

    public FileAddEvent(String fromId, boolean ext) {
        this.fromId = fromId;
        this.ext = ext;
    }

    public String getFromId() {
        return fromId;
    }

    public boolean isExt() {
        return ext;
    }
}
