/*
 * An upload-progress dialog sized to the full device width and height. progressText lets callers
 * replace the text of tv_uploadProgress while the dialog is showing.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralia.immers.R;

import net.garvedex.videcrop.util.DeviceUtil;

/**
 * 上传进度
 **/
public class ShowUploadDialog extends BaseDialogBuild {

    @BindView(R.id.tv_uploadProgress)
    TextView tv_uploadProgress;


    public ShowUploadDialog(Context context) {
        super(context, DeviceUtil.getDeviceWidth(), DeviceUtil.getDeviceHeight());
    }

    /**
     * Sets the text exactly as passed. tv_uploadProgress must already be bound, or this throws a
     * NullPointerException.
     */
    public void progressText(String text){
        tv_uploadProgress.setText(text);
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upload_view;
    }
}
