package com.lorralia.immers.tool;

import android.text.TextUtils;

public class ModelUtils {

    /** True on Huawei's EMUI, which sets the system property ro.build.version.emui. */
    public static boolean isEMUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String emui = (String) properties.getMethod("get", String.class).invoke(null, "ro.build.version.emui");
            return !TextUtils.isEmpty(emui);
        } catch (Exception e) {
            return false;
        }
    }
}
