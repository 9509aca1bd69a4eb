/*
 * Holds one page of a file listing plus app-side state per entry. The listing fields come from the
 * JSON and stay read-only. fromId and each file's cover, load and check can be changed afterwards,
 * so list items also carry UI state.
 */
package com.lorralia.immers.event;

import java.util.List;

/*
   文件列表(storageType 1本地, 2本地usb); built by Gson, then fromId is set
* */
public class FileManagerEvent {
    private String fromId;
    private int page;
    private int storageType;
    private int totalSize;
    /**
     * Null if the reply carries no list key.
     */
    private List<ListBean> list;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getPage() {
        return page;
    }

    public int getStorageType() {
        return storageType;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * load and check are kept by the app only: load 1 once a cover arrived, check for the selection.
     */
    public static class ListBean {
        private long id;
        private String path;
        private long size;
        /**
         * Has a setter, so it may be replaced after parsing.
         */
        private String cover;
        private boolean add;
        /**
         * Starts at 0 when the JSON omits it.
         */
        private int load;
        /**
         * Defaults to false when the JSON has no check key.
         */
        private boolean check;

        public long getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public boolean isAdd() {
            return add;
        }

        public int getLoad() {
            return load;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
