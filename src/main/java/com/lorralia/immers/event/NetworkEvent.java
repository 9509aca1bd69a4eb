/*
 * Immutable flag for whether the network is available, fixed at construction.
 */
package com.lorralia.immers.event;

/*
   网络变化
* */
public class NetworkEvent {
    private boolean available;

    public NetworkEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
