/*
 * Holds one local media file's store id, names, type, path, duration and size, all set once in the
 * constructor and read through getters; Serializable lets instances go through Java serialization.
 */
package com.lorralia.immers.storage;

import java.io.Serializable;

/**
 * A local image (fileType 1) or video (fileType 2). duration is in ms, size in bytes.
 */
public class FileBean implements Serializable {

    private long id;
    private String name;
    private String displayName;
    private int fileType;
    private String path;
    private long duration;
    private long size;

    /**
     * Values are stored as given, with no checks on type or ranges.
     */
    public FileBean(long id, String name, String displayName, int fileType, String path, long duration, long size) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.fileType = fileType;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
