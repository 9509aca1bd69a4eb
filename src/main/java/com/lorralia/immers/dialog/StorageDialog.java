/*
 * A storage-space dialog with three buttons. The close icon and the cancel button only dismiss,
 * while bt_toManager calls the optional OnItemClick.toManager and then dismisses.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * 储存空间
 **/
public class StorageDialog extends BaseDialogBuild {

    private OnItemClick listener;

    private Context context;

    public StorageDialog(Context context) {
        super(context);
        this.context=context;
    }

    @OnClick({R.id.iv_storage_close, R.id.bt_managerCancel, R.id.bt_toManager})
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and cancel fall through to the same plain dismiss and never notify
            // the listener.
            case R.id.iv_storage_close:
            case R.id.bt_managerCancel:
                dismiss();
                break;

            case R.id.bt_toManager:
                // With no listener set, bt_toManager behaves like cancel.
                if (listener != null)
                    listener.toManager();
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }


    public interface OnItemClick {
        void toManager();
    }

    /**
     * Replaces any earlier listener. Null is allowed and disables the callback.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_storage;
    }

}
