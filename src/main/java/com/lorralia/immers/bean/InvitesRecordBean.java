package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only invite record holding an id, the inviter's name, a frame photo name and a status int.
 */
public class InvitesRecordBean implements Serializable {

    private int id;
    private String inviterName;
    private String framePhotoName;
    private int status;

    public int getId() {
        return id;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getFramePhotoName() {
        return framePhotoName;
    }

    public int getStatus() {
        return status;
    }
}
