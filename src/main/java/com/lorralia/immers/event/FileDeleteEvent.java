/*
 * Immutable result holding a fromId and the boolean ext; neither changes after construction.
 */
package com.lorralia.immers.event;

/*
   删除文件结果
* */
public class FileDeleteEvent {
    private String fromId;
    private boolean ext;

    public FileDeleteEvent(String fromId, boolean ext) {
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
