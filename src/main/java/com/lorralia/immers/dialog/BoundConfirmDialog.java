/*
 * Shows a two-button prompt. Confirm calls setConfirm on the OnItemClick listener and then
 * dismisses, while cancel only dismisses. Both buttons reach onClick through the binding that the
 * base class constructor sets up.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class BoundConfirmDialog extends BaseDialogBuild {

    private Context context;
    private OnItemClick listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bound_confirm;
    }

    public BoundConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    @OnClick({R.id.bt_boundcancel, R.id.bt_boundcomfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_boundcancel:
                dismiss();
                break;
            case R.id.bt_boundcomfirm:
                // The listener is optional; without one, confirm acts like cancel and only closes
                // the dialog.
                if (listener != null) {
                    listener.setConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void setConfirm();
    }
}
