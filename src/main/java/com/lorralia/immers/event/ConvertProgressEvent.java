/*
 * Carries one conversion task's progress, tagged with a sender id and a task id, as a plain
 * mutable holder whose constructor sets all three fields.
 */
package com.lorralia.immers.event;

//任务进度
public class ConvertProgressEvent {
    private String fromId;
    private String convertId;
    /**
     * Stored as given: neither the constructor nor the setter limits it to any range such as 0 to
     * 100.
     */
    private int progress;

    public ConvertProgressEvent(String fromId, String convertId, int progress) {
        this.fromId = fromId;
        this.convertId = convertId;
        this.progress = progress;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getConvertId() {
        return convertId;
    }

    public void setConvertId(String convertId) {
        this.convertId = convertId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
