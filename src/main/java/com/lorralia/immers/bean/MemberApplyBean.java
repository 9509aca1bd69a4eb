package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Read-only application record: id, head picture URL, name, phone, email and the explanation text.
 * It has no setters, so only whatever fills the fields sets them.
 */
public class MemberApplyBean implements Serializable {

    private int id;
    private String applyHeadUrl;
    private String applyName;
    private String applyPhone;
    private String applyEmail;
    private String explain;

    public int getId() {
        return id;
    }

    public String getApplyHeadUrl() {
        return applyHeadUrl;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public String getApplyEmail() {
        return applyEmail;
    }

    public String getExplain() {
        return explain;
    }
}
