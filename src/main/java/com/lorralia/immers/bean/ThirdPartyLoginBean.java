package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only result of a third-party login: a register int and the user as a UserBean.
 */
public class ThirdPartyLoginBean implements Serializable {

    private int register;
    private UserBean immersUserVo;

    public int getRegister() {
        return register;
    }

    public UserBean getImmersUserVo() {
        return immersUserVo;
    }
}
