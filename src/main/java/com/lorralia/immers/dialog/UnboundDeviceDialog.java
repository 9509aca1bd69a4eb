/*
 * Two-button dialog that reports which unbind choice was tapped through a listener set with
 * setOnItemClick; it keeps no state besides that listener.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * 解绑设备: unbind and clear the frame's data, or unbind and keep it. The caller dismisses it.
 **/
public class UnboundDeviceDialog extends BaseDialogBuild {

    /**
     * Null until setOnItemClick runs, and it may be replaced or set back to null at any time.
     */
    private OnItemClick listener;

    public UnboundDeviceDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.bt_unbound_confirm, R.id.bt_unbound_retain})
    public void onClick(View view) {
        // With no listener a tap does nothing at all, not even closing the dialog.
        if (listener == null) return;
        // Any other view id falls through the switch untouched.
        switch (view.getId()) {
            case R.id.bt_unbound_confirm:
                listener.setConfirm();
                break;
            case R.id.bt_unbound_retain:
                listener.setUnboundRetainData();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    public interface OnItemClick {
        void setConfirm();

        void setUnboundRetainData();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_unbound_device;
    }
}
