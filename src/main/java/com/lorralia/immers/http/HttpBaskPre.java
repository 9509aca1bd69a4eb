/*
 * Base OkGo callback that shows its progress dialog when a request starts and dismisses it when
 * the request finishes. Both hooks check for null and use isShowing, so a show is skipped while
 * the dialog is visible and a dismiss is skipped while it is hidden.
 */
package com.lorralia.immers.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * @description: Http请求进度加载显示基类
 */

public abstract class HttpBaskPre<T> extends HttpPre<T> {

    private ProgressDialog dialog;

    public HttpBaskPre(Activity activity) {
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
