package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only pair of strings: account and token.
 */
public class ValidCodeBean implements Serializable {

    private String account;
    private String token;

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
