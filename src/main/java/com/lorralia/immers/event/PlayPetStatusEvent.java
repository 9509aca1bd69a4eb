/*
 * Wraps one int, ext, in a package-private field that code in the same package can also read
 * directly.
 */
package com.lorralia.immers.event;

public class PlayPetStatusEvent {
    int ext;

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public PlayPetStatusEvent(int ext) {
        this.ext = ext;
    }
}
