/*
 * Extends BaseResult with an audit count, a current role and a list of MemberInfoBean entries,
 * each reached through a plain getter and setter. All three fields are boxed or list types and
 * stay null until set, so unboxing auditNum or currentRole without a check throws.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;
import java.util.List;

public class MemberMangeInfoBean extends BaseResult implements Serializable {
    private Integer auditNum;

    private Integer currentRole;

    private List<MemberInfoBean> framePhotoMembers;

    public Integer getAuditNum() {
        return auditNum;
    }

    public void setAuditNum(Integer auditNum) {
        this.auditNum = auditNum;
    }

    public Integer getCurrentRole() {
        return currentRole;
    }

    public void setCurrentRole(Integer currentRole) {
        this.currentRole = currentRole;
    }

    public List<MemberInfoBean> getFramePhotoMembers() {
        return framePhotoMembers;
    }

    public void setFramePhotoMembers(List<MemberInfoBean> framePhotoMembers) {
        this.framePhotoMembers = framePhotoMembers;
    }
}
