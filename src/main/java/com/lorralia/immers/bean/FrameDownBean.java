package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Tracks one download entry. It holds ids, a token, conversion and task status, progress, a
 * download value, twoImageUrl and a file type. The task id, both statuses, progress, download and
 * twoImageUrl have setters and can change in place. id, token, imageId and fileType are read-only.
 */
public class FrameDownBean implements Serializable {

    private int id;
    /**
     * taskId is a long, unlike the int id, and it is the only identifier with a setter, so it can
     * be assigned after the record exists.
     */
    private long taskId;
    private String token;
    private String imageId;
    private int convertStatus;
    private int status;
    private int downProgress;
    private int download;
    private String twoImageUrl;
    private int fileType;

    public int getId() {
        return id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getToken() {
        return token;
    }

    public String getImageId() {
        return imageId;
    }

    public int getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(int convertStatus) {
        this.convertStatus = convertStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getTwoImageUrl() {
        return twoImageUrl;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }

    public int getFileType() {
        return fileType;
    }
}
