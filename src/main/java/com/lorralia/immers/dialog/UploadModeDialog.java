package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * 上传方式: LAN transfer, local file or camera. The callers dismiss it themselves, and a failed
 * LAN transfer may leave it open, so the three choices never dismiss it here.
 **/
public class UploadModeDialog extends BaseDialogBuild {

    private OnItemClick listener;

    public UploadModeDialog(Context context) {
        // The callers stretch the window to the whole display; the layout fills it.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.bt_upload_lan, R.id.bt_upload_local, R.id.bt_upload_camera, R.id.bt_upload_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_upload_lan:
                if (listener != null)
                    listener.setFileTransfer();
                break;
            case R.id.bt_upload_local:
                if (listener != null)
                    listener.setLocal();
                break;
            case R.id.bt_upload_camera:
                if (listener != null)
                    listener.setPhotograph();
                break;
            case R.id.bt_upload_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    public interface OnItemClick {
        void setFileTransfer();

        void setLocal();

        void setPhotograph();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upload_mode;
    }
}
