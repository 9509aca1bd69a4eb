/*
 * Read-only record of two ints (code, updateForce) and three strings (apkVersion, content,
 * apkUrl); with no setters, nothing here changes them once they are filled.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;

public class AppBean implements Serializable {

    private int code;
    private int updateForce;
    private String apkVersion;
    private String content;
    private String apkUrl;

    public int getCode() {
        return code;
    }

    public int getUpdateForce() {
        return updateForce;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getContent() {
        return content;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
