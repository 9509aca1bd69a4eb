package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only user profile: id, login key, name, image, sex and bindWx as ints, phone and email.
 * With no setters, a changed profile means using a whole new instance.
 */
public class UserBean implements Serializable {

    private String userId;
    private String loginKey;
    private String userName;
    private String userImage;
    private int userSex;
    private String phone;
    private String email;
    private int bindWx;

    public String getUserId() {
        return userId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getBindWx() {
        return bindWx;
    }
}
