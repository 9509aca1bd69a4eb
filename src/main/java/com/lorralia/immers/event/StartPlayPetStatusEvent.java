/*
 * Wraps one int, ext, in a package-private field. It has the same shape as PlayPetStatusEvent, so
 * only the class tells them apart.
 */
package com.lorralia.immers.event;

public class StartPlayPetStatusEvent {
    int ext;

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public StartPlayPetStatusEvent(int ext) {
        this.ext = ext;
    }
}
