/*
 * Shows a confirm-or-cancel delete prompt from the dialog_delete_task layout and reports the
 * choice to an optional OnItemClick listener. Clicks on iv_deletePictureBack, the cancel button
 * and the confirm button all land in onClick, which notifies the listener and then closes the
 * dialog.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class DeleteTaskDialog extends BaseDialogBuild {


    @BindView(R.id.delete_tip)
    TextView delete_tip;

    private OnItemClick listener;
    private int type = 0;
    private Context context;

    public DeleteTaskDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Back and cancel share one branch and call setCancel; confirm calls setConfirm. The dialog is
     * dismissed in both cases even when no listener is set.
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
            default:
                break;
        }
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }


    public interface OnItemClick  {

        void setConfirm();

        void setCancel();
    }

    /**
     * Replaces any earlier listener; passing null makes clicks only dismiss the dialog.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_task;
    }
}
