/*
 * Carries no data, so only its type tells a receiver what happened.
 */
package com.lorralia.immers.event;

//设备列表刷新
public class DeviceListRefreshEvent {
    public DeviceListRefreshEvent() {

    }
}
