package com.lorralia.immers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of resources, with the entries and totalPage. Each entry carries an id, a cover
 * picture, an upload URL, a type, a size and a check flag. coverPicture and check are its only
 * values with setters.
 */
public class ImageResourceBean implements Serializable {

    /**
     * Stays null if nothing fills it, so check it before iterating.
     */
    private List<ResourceImageRespsBean> resourceImageResps;
    private int totalPage;

    public List<ResourceImageRespsBean> getResourceImageResps() {
        return resourceImageResps;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ResourceImageRespsBean implements Serializable {

        // Not read here, but kept so downloadResource sends each resource back with its id.
        private int id;
        private String coverPicture;
        private String uploadUrl;
        private int type;
        /**
         * The size is a long, so values above the int range are kept whole.
         */
        private long uploadSize;
        // Client-side selection flag; it is sent back with the rest in downloadResource.
        private boolean check;

        public String getCoverPicture() {
            return coverPicture;
        }

        /**
         * Lets a caller replace the cover shown for an entry without touching its uploadUrl.
         */
        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public int getType() {
            return type;
        }

        public long getUploadSize() {
            return uploadSize;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
