package com.lorralia.immers.tool;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.lorralia.immers.App;

public class PermissionUtils {

    /** Request code that DeviceUnconnectedActivity.onRequestPermissionsResult handles. */
    private static final int LOCATION_REQUEST_CODE = 9527;

    /** True if every permission is granted to the app. */
    public static boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (App.getInstall().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always asks for fine location, so the caller goes on from onRequestPermissionsResult; when it
     * is already granted the system answers at once.
     */
    public static void checkLocationPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
    }
}
