/*
 * Pairs a sender id with one boolean flag, ext. It has the same shape as PlayTimeEvent and
 * PlayTypeEvent, so a receiver tells them apart only by class.
 */
package com.lorralia.immers.event;

public class PlayModelEvent {
    private String fromId;
    private boolean ext;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public boolean isExt() {
        return ext;
    }

    public void setExt(boolean ext) {
        this.ext = ext;
    }

    public PlayModelEvent(String fromId, boolean ext) {
        this.fromId = fromId;
        this.ext = ext;
    }
}
