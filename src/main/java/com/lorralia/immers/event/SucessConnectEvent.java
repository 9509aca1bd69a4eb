/*
 * Carries no state; posting an instance is itself the whole message.
 */
package com.lorralia.immers.event;

/*
   服务已连接
* */
public class SucessConnectEvent {
    public SucessConnectEvent() {

    }


}
