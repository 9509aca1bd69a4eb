package com.lorralia.immers.event;

import java.util.List;

/*
   宠物下载列表; built by Gson, then fromId is set here and on every item (an item is also posted alone)
* */
public class PetDownListEvent {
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

    public static class ListBean {
        private String fromId;
        private int resGroupId;
        private int percent;

        public String getFromId() {
            return fromId;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public int getResGroupId() {
            return resGroupId;
        }

        public int getPercent() {
            return percent;
        }
    }
}
