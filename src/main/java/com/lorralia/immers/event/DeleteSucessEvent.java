/*
 * Immutable holder of a single fromId string, fixed at construction and never changed.
 */
package com.lorralia.immers.event;

/*
   删除成功
* */
public class DeleteSucessEvent {
    private String fromId;

    public DeleteSucessEvent(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }
}
