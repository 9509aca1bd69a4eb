package com.lorralia.immers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds framePhotoVos, a list of media entries. Each entry has a local id, cover, path, type,
 * duration, file size, sort key and check flag. check is the only value with a setter.
 */
public class PictureBean implements Serializable {

    private List<FramePhotoVosBean> framePhotoVos;

    public List<FramePhotoVosBean> getFramePhotoVos() {
        return framePhotoVos;
    }

    public static class FramePhotoVosBean implements Serializable, Comparable<FramePhotoVosBean> {

        private int localId;
        private String cover;
        private String path;
        private int type;
        private long duration;
        private long fileSize;
        private int sort;
        private boolean check;

        public int getLocalId() {
            return localId;
        }

        public String getCover() {
            return cover;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public long getDuration() {
            return duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        // The playlist is shown in the frame's play order.
        @Override
        public int compareTo(FramePhotoVosBean o) {
            // Integer.compare avoids the overflow that subtracting two ints can cause. For
            // example, sort 2 against 5 gives a negative result, so 2 comes first. Equal keys give
            // 0, and Collections.sort keeps such entries in their existing relative order.
            return Integer.compare(sort, o.sort);
        }
    }
}
