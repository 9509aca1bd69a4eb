package com.lorralia.immers;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;

/**
 * The application: a global context for the classes that get none, a main-thread handler, and the
 * start of the HTTP and push libraries.
 */
public class App extends Application {

    private static App install;

    public static Handler mMainThreadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        install = this;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().init(this);
        JPushInterface.init(this);
    }

    public static App getInstall() {
        return install;
    }
}
