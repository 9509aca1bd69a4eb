/*
 * Holds a list of download tasks; only fromId has a setter, and the rest is read-only after
 * parsing. A reply without the list key leaves getList returning null.
 */
package com.lorralia.immers.event;

import java.util.List;

/*
   下载任务列表; built by Gson, then fromId is set
* */
public class DownNumsEvent {
    private String fromId;
    private List<ListBean> list;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One task; missing keys leave state, taskId and percent at 0 and serviceId null.
     */
    public static class ListBean {
        private String serviceId;
        private int state;
        private long taskId;
        private int percent;

        public String getServiceId() {
            return serviceId;
        }

        public int getState() {
            return state;
        }

        public long getTaskId() {
            return taskId;
        }

        public int getPercent() {
            return percent;
        }
    }
}
