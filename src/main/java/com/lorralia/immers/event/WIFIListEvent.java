/*
 * Holds the scanned network list. The outer class is read-only, and its list is null when the
 * reply has no list key. Entries, unlike the outer class, have setters for every field.
 */
package com.lorralia.immers.event;

import java.io.Serializable;
import java.util.List;

/*
   相框扫描到的wifi列表; built by Gson from the frame's reply
* */
public class WIFIListEvent {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable because DeviceInfoEvent holds one as currentWifiInfo. level runs 1 to 4.
     */
    public static class ListBean implements Serializable {
        private String ssid;
        private String bssid;
        private String capabilities;
        /**
         * Plain int; values outside 1 to 4 are not checked anywhere here.
         */
        private int level;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public String getCapabilities() {
            return capabilities;
        }

        public void setCapabilities(String capabilities) {
            this.capabilities = capabilities;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
