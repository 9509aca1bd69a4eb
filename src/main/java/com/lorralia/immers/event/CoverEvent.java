/*
 * Read-only cover reply; with no setters, only Gson fills the fields, and keys missing from the
 * JSON leave them at 0, false or null.
 */
package com.lorralia.immers.event;

/*
   文件封面; built by Gson from the frame's reply
* */
public class CoverEvent {
    private int state;
    private boolean local;
    private String path;
    private String cover;

    public int getState() {
        return state;
    }

    public boolean isLocal() {
        return local;
    }

    public String getPath() {
        return path;
    }

    public String getCover() {
        return cover;
    }
}
