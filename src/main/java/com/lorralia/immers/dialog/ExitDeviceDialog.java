/*
 * Shows a confirm-or-cancel prompt from the dialog_exit_device layout, using the deletePicture ids
 * for its back, confirm and cancel views. onClick turns back and cancel into setCancel and confirm
 * into setConfirm on the optional listener, and dismisses the dialog after any of the three.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class ExitDeviceDialog extends BaseDialogBuild{


    @BindView(R.id.delete_tip)
    TextView delete_tip;

    private OnItemClick listener;
    private int type = 0;
    private Context context;

    public ExitDeviceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Cancel falls through to the back case, so both share one handler; with no listener set the
     * dialog still closes.
     */
    @OnClick({R.id.iv_deletePictureBack, R.id.bt_deletePictureConfirm, R.id.bt_deletePictureCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_deletePictureCancel:
            case R.id.iv_deletePictureBack:
                if (listener != null) {
                    listener.setCancel();
                }
                dismiss();
                break;
            case R.id.bt_deletePictureConfirm:
                if (listener != null) {
                    listener.setConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    public interface OnItemClick{

        void setConfirm();

        void setCancel();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_exit_device;
    }
}
