/*
 * Pairs a sender id with one boolean flag, ext. Unlike the matching PlayModelEvent and
 * PlayTimeEvent, it implements Serializable, so instances can be written with Java serialization.
 */
package com.lorralia.immers.event;

import java.io.Serializable;

public class PlayTypeEvent implements Serializable {
    private String fromId;
    private boolean ext;

    public PlayTypeEvent(String fromId, boolean ext) {
        this.fromId = fromId;
        this.ext = ext;
    }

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
}
