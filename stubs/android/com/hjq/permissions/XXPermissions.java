// Stand-in for the XXPermissions library, which no registry here serves: asks through the platform permission dialog.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class XXPermissions {
    private static int requests;

    private final ComponentActivity activity;
    private String[] permissions = {};

    private XXPermissions(Activity activity) {
        this.activity = (ComponentActivity) activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Answers at once when all are granted; otherwise asks, then reports the granted ones
     * (onGranted) and the denied ones (onDenied). Below Android 13 READ_MEDIA_* is READ_EXTERNAL_STORAGE.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnPermissionCallback callback) {
        Set<String> set = new LinkedHashSet<>();
        for (String p : permissions) {
            set.add(Build.VERSION.SDK_INT < 33 && p.startsWith("android.permission.READ_MEDIA_")
                    ? Manifest.permission.READ_EXTERNAL_STORAGE : p);
        }
        List<String> asked = new ArrayList<>(set);
        if (granted(asked).size() == asked.size()) {
            callback.onGranted(asked, true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions#" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> granted = granted(asked), denied = new ArrayList<>(asked);
                    denied.removeAll(granted);
                    boolean never = false;
                    for (String p : denied) never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    if (!denied.isEmpty()) callback.onDenied(denied, never);
                });
        launcher[0].launch(asked.toArray(new String[0]));
    }

    private List<String> granted(List<String> asked) {
        List<String> granted = new ArrayList<>();
        for (String p : asked) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
        }
        return granted;
    }

    /** Opens this app's details page in the system settings. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
