/*
 * A loading-indicator dialog with no fields or click handling: it only supplies
 * dialog_loading_view as its layout and passes the root view to ButterKnife.bind.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.lorralia.immers.R;

/**
 * 加载进度条
 **/
public class ShowLoadingDialog extends BaseDialogBuild {

    public ShowLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading_view;
    }

}
