package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only name, phone and email of a user; DeviceBean holds one of these as bindingUser.
 */
public class BindingUserBean implements Serializable {

    private String userName;
    private String userPhone;
    private String userEmail;

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
