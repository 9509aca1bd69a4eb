/*
 * A confirmation dialog for shutting down. Close and cancel only dismiss, while confirm first
 * calls the optional OnItemClick.setConfirm and then dismisses.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * 关机
 **/
public class ShutDownDeviceDialog extends BaseDialogBuild {

    /**
     * Null until setOnItemClick is called. While it is null, confirm just dismisses.
     */
    private OnItemClick listener;

    public ShutDownDeviceDialog(Context context) {
        super(context);

    }

    @OnClick({R.id.bt_shutDown_close, R.id.bt_shutDown_comfirm, R.id.bt_shutDown_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_shutDown_close:
            // Close and cancel share one branch and never notify the listener.
            case R.id.bt_shutDown_cancel:
                dismiss();
                break;

            case R.id.bt_shutDown_comfirm:
                // The listener runs before dismiss, so it is called while the dialog is still
                // open.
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
     * Replaces any earlier listener. Passing null turns confirm into a plain dismiss.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_shutdown;
    }

}
