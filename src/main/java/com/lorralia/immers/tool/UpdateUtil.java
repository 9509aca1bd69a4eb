package com.lorralia.immers.tool;

import android.content.Context;
import android.content.Intent;

import com.lorralia.immers.event.APPUpdatePressEvent;
import com.lorralia.immers.service.DownAPKService;

import org.greenrobot.eventbus.EventBus;

public class UpdateUtil {

    /** Reports the start (type 1, 0%) and lets DownAPKService download and install the APK. */
    public static void startUpdate(Context context, String apkUrl) {
        EventBus.getDefault().post(new APPUpdatePressEvent(1, 0));
        Intent intent = new Intent(context, DownAPKService.class);
        intent.putExtra("apk_url", apkUrl);
        context.startService(intent);
    }
}
