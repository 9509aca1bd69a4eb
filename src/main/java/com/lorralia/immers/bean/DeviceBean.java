package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Describes one device: id, name, image, online flag, share flag, holoVersion, two capacities, a
 * bind status and the bound user. Only onlineStatus and the client-side isSelect flag have
 * setters, so those are the only values that can change on an instance already held.
 */
public class DeviceBean implements Serializable {

    private String id;
    private String name;
    private String imageUrl;
    private boolean onlineStatus;
    /**
     * share is a boxed Boolean, so it stays null when never filled, unlike the primitive
     * onlineStatus, which defaults to false; unboxing a null share throws.
     */
    private Boolean share;
    private String holoVersion;
    private long surplusCapacity;
    private long totalCapacity;
    private int bindStatus;
    private BindingUserBean bindingUser;
    // Client-side selection flag (SelectFrameActivity), not sent by the server.
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public Boolean getShare() {
        return share;
    }

    public String getHoloVersion() {
        return holoVersion;
    }

    public long getSurplusCapacity() {
        return surplusCapacity;
    }

    public long getTotalCapacity() {
        return totalCapacity;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public BindingUserBean getBindingUser() {
        return bindingUser;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
