package com.lorralia.immers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorralia.immers.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that they can all be closed at once (language change, logout).
 * Activities add themselves in onCreate; most never remove themselves, so finishAll skips those
 * already finishing.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static List<Activity> getActivities() {
        return activities;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Drops the saved login, closes every screen and opens the login page. The context may be the
     * application, hence NEW_TASK.
     */
    public static void LoginOut(Context context) {
        context.getSharedPreferences("cun", Context.MODE_PRIVATE).edit()
                .remove(Constant.loginKey)
                .remove(Constant.userId)
                .apply();
        finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
