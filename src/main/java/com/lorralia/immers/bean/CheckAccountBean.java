/*
 * Serializable value object with one int field, bind, read and written through a getter and
 * setter.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;

public class CheckAccountBean implements Serializable {

    private int bind;

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }
}
