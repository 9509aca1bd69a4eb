/*
 * Holds nothing; its type alone tells a receiver what to do.
 */
package com.lorralia.immers.event;

//刷新申请数量
public class RefreshApplyNumsEvent {
    public RefreshApplyNumsEvent() {

    }
}
