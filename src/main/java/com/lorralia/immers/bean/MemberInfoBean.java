package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Describes one member: memberId, userId, name, head picture, phone, email and role. memberRole is
 * the only value with a setter, so a role change can be made on the held instance.
 */
public class MemberInfoBean implements Serializable {

    /**
     * memberId is an int and userId a String; they are separate values, so don't pass one where
     * the other is expected.
     */
    private int memberId;
    private String userId;
    private String memberName;
    private String memberHeadUrl;
    private String memberPhone;
    private String memberEmail;
    private int memberRole;

    public int getMemberId() {
        return memberId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberHeadUrl() {
        return memberHeadUrl;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }
}
