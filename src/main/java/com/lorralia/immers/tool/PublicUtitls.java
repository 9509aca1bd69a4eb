package com.lorralia.immers.tool;

import android.app.Activity;

import com.lorralia.immers.activity.ActivityCollector;

public class PublicUtitls {

    /** True if an activity of that class is open and not finishing (the app is running). */
    public static boolean isExistMainActivity(Class<?> activityClass) {
        for (Activity activity : ActivityCollector.getActivities()) {
            if (activity.getClass() == activityClass && !activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
