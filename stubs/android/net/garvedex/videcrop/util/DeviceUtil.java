// Stand-in for the video-crop library's DeviceUtil (the library is served by no registry here): screen size in px.
package net.garvedex.videcrop.util;

import android.content.res.Resources;

public class DeviceUtil {
    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
