/*
 * Pairs a list of MemberApplyBean entries with a totalPage count. totalPage is a boxed Integer, so
 * it is null until set, and unboxing it without a check throws.
 */
package com.lorralia.immers.bean;

import java.util.List;

public class MemberApplyPalyListBean {

    private List<MemberApplyBean> memberApplys;
    private Integer totalPage;

    public List<MemberApplyBean> getMemberApplys() {
        return memberApplys;
    }

    public void setMemberApplys(List<MemberApplyBean> memberApplys) {
        this.memberApplys = memberApplys;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
