/*
 * Carries no fields, so its type is the only information it delivers.
 */
package com.lorralia.immers.event;

public class MemberInfoRefreshEvent {
    public MemberInfoRefreshEvent() {

    }
}
