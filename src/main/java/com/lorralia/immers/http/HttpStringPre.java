/*
 * String-response OkGo callback that builds a spinner dialog for the given Activity and shows it
 * while a request runs. On start it also attaches a fixed header and two parameters to the
 * request.
 */
package com.lorralia.immers.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * @description: HTTPString请求回调类
 */

public abstract class HttpStringPre extends StringCallback {

    private ProgressDialog dialog;

    public HttpStringPre(Activity activity) {
        dialog = new ProgressDialog(activity);
        // Window features must be requested before the dialog's content is created, which is why
        // this runs in the constructor, before any show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it, so it stays up until onFinish dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // onStart runs before the request is sent, so the header and params added below go out
        // with it.
        if (dialog != null && !dialog.isShowing()) dialog.show();

        //这里还可以添加公共参数等，具体可查看demo
        request.headers("header1", "HeaderValue1")
                .params("params1", "ParamsValue1")
                .params("token", "YOUR_TOKEN");
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
