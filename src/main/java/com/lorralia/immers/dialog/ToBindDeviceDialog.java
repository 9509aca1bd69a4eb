/*
 * A prompt to bind a device. Close and cancel dismiss, and confirm calls the optional
 * OnItemClick.setConfirm before dismissing.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * 绑定设备
 **/
public class ToBindDeviceDialog extends BaseDialogBuild {

    private OnItemClick listener;

    public ToBindDeviceDialog(Context context) {
        super(context);

    }

    @OnClick({R.id.bt_to_bind_close, R.id.bt_to_bind_confirm, R.id.bt_to_bind_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Close and cancel fall through to the same plain dismiss.
            case R.id.bt_to_bind_close:
            case R.id.bt_to_bind_cancel:
                dismiss();
                break;

            case R.id.bt_to_bind_confirm:
                // The listener runs first. Without a listener, confirm is just a dismiss.
                if (listener != null)
                    listener.setConfirm();
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    public interface OnItemClick {
        void setConfirm();
    }

    /**
     * Replaces any earlier listener. Null disables the callback.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_to_bind_device;
    }

}
