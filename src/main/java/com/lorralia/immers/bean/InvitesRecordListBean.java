/*
 * Pairs a list of InvitesRecordBean entries with a totalPage count. totalPage is a boxed Integer,
 * so it is null until set, and unboxing it without a check throws.
 */
package com.lorralia.immers.bean;

import java.util.List;

public class InvitesRecordListBean {
    private List<InvitesRecordBean> memberInvites;
    private Integer totalPage;

    public List<InvitesRecordBean> getMemberInvites() {
        return memberInvites;
    }

    public void setMemberInvites(List<InvitesRecordBean> memberInvites) {
        this.memberInvites = memberInvites;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
