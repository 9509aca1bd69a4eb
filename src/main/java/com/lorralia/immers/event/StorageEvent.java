/*
 * Immutable holder of a single fromId, fixed at construction.
 */
package com.lorralia.immers.event;

/*
   存储空间不足
* */
public class StorageEvent {
    private String fromId;

    public StorageEvent(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }
}
