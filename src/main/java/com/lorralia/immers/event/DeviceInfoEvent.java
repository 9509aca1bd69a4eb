/*
 * Bundles a device status snapshot: language, current Wi-Fi entry, playback settings and state,
 * task count, storage capacity, volume range, FTP access settings, update location, version and
 * sender id. The constructor fills every field except device type, battery and charging state,
 * which stay null, 0 and false until their setters run. Three nested Serializable classes hold the
 * grouped volume, FTP and update values. Every field has a plain getter and setter with no
 * validation.
 */
package com.lorralia.immers.event;

import android.util.Log;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfoEvent implements Serializable {
    /**
     * Not set by the constructor, so it stays null until setDeviceType is called.
     */
    private String deviceType;//设备型号
    private String currentLanguage;
    /**
     * Reuses the list item type from WIFIListEvent, so any change to that type also changes the
     * shape of this snapshot.
     */
    private WIFIListEvent.ListBean currentWifiInfo;
    private String playType;
    private int playModel;
    private int taskNum;
    private int imageStayTime;
    /**
     * Not set by the constructor, so it reads 0 until setBattery is called.
     */
    private int battery;
    /**
     * Not set by the constructor, so it reads false until setCharging is called.
     */
    private boolean isCharging;
    /**
     * Both capacities are longs with no unit or ordering check, so surplusCapacity can exceed
     * totalCapacity if the caller passes them that way.
     */
    private long totalCapacity;
    private long surplusCapacity;
    private int playStatus;//播放状态
    private VolumeInfoBean volumeInfo;
    private FTPServiceInfo ftpServiceInfo;
    private String versionNum;
    private UpdateFilePath updateFilePath;
    private String fromId;


    /**
     * Parameter order differs from field order: three Strings come first (versionNum, fromId,
     * currentLanguage), and surplusCapacity comes before totalCapacity. Swapping adjacent
     * arguments of the same type still compiles, so check the order at each call site.
     */
    public DeviceInfoEvent(String versionNum, String fromId, String currentLanguage, WIFIListEvent.ListBean currentWifiInfo,
                           int imageStayTime, int playStatus,
                           String playType, int taskNum,
                           long surplusCapacity, long totalCapacity, VolumeInfoBean volumeInfo, FTPServiceInfo ftpServiceInfo, UpdateFilePath updateFilePath, int playModel) {
        this.currentLanguage = currentLanguage;
        this.currentWifiInfo = currentWifiInfo;
        this.imageStayTime = imageStayTime;
        this.playStatus = playStatus;
        this.playType = playType;
        this.surplusCapacity = surplusCapacity;
        this.taskNum = taskNum;
        this.totalCapacity = totalCapacity;
        this.volumeInfo = volumeInfo;
        this.ftpServiceInfo = ftpServiceInfo;
        this.fromId = fromId;
        this.versionNum = versionNum;
        this.updateFilePath = updateFilePath;
        this.playModel = playModel;
        // Logs at debug level under tag dddd each time an instance is built; a null fromId or
        // versionNum prints as "null" instead of throwing.
        Log.d("dddd", "DeviceInfoEvent: fromId = " + fromId + " versionNum = " + versionNum);
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public UpdateFilePath getUpdateFilePath() {
        return updateFilePath;
    }

    public void setUpdateFilePath(UpdateFilePath updateFilePath) {
        this.updateFilePath = updateFilePath;
    }

    public FTPServiceInfo getFtpServiceInfo() {
        return ftpServiceInfo;
    }

    public void setFtpServiceInfo(FTPServiceInfo ftpServiceInfo) {
        this.ftpServiceInfo = ftpServiceInfo;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public int getImageStayTime() {
        return imageStayTime;
    }

    public void setImageStayTime(int imageStayTime) {
        this.imageStayTime = imageStayTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public long getSurplusCapacity() {
        return surplusCapacity;
    }

    public void setSurplusCapacity(long surplusCapacity) {
        this.surplusCapacity = surplusCapacity;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public VolumeInfoBean getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(VolumeInfoBean volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public WIFIListEvent.ListBean getCurrentWifiInfo() {
        return currentWifiInfo;
    }

    public void setCurrentWifiInfo(WIFIListEvent.ListBean currentWifiInfo) {
        this.currentWifiInfo = currentWifiInfo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The accessor pair is isCharging and setCharging, so bean tools see a property named charging
     * rather than isCharging.
     */
    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public int getPlayModel() {
        return playModel;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }


    /**
     * Holds an on/off flag and a url for updates. Both keep their defaults (false and null) until
     * their setters run, because the class declares no constructor.
     */
    public static class UpdateFilePath implements Serializable {
        private boolean isOpen;
        private String url;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Groups FTP access values (an on/off flag, addrees, account and password) as plain strings
     * and a boolean, all set only through setters.
     */
    public static class FTPServiceInfo implements Serializable {
        private boolean isOpen;
        private String addrees;
        private String account;
        private String password;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getAddrees() {
            return addrees;
        }

        public void setAddrees(String addrees) {
            this.addrees = addrees;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Holds current, max and min volume as separate ints. Nothing ties currentVolume to the
     * min..max range, so any three values are stored as given.
     */
    public static class VolumeInfoBean implements Serializable {
        private int currentVolume;
        private int maxVolume;
        private int minVolume;

        public int getCurrentVolume() {
            return currentVolume;
        }

        public void setCurrentVolume(int currentVolume) {
            this.currentVolume = currentVolume;
        }

        public int getMaxVolume() {
            return maxVolume;
        }

        public void setMaxVolume(int maxVolume) {
            this.maxVolume = maxVolume;
        }

        public int getMinVolume() {
            return minVolume;
        }

        public void setMinVolume(int minVolume) {
            this.minVolume = minVolume;
        }
    }
}
