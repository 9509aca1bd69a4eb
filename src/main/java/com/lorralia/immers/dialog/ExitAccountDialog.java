/*
 * Asks the user to confirm leaving the account with the dialog_exit_account layout and passes the
 * answer to an optional OnItemClick listener. onClick maps iv_exitAccountBack and the cancel
 * button to setCancel and the confirm button to setConfirm, then dismisses the dialog whichever of
 * the three was tapped.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class ExitAccountDialog extends BaseDialogBuild{


    private Context context;
    private OnItemClick listener;

    public ExitAccountDialog(Context context) {
        super(context);
        this.context = context;
    }


    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_exitAccountBack,R.id.bt_exitAccountConfirm,R.id.bt_exitAccountCancel})
    public void onClick(View view) {
        // An id outside the three cases matches no branch, so the dialog stays open and the
        // listener is not called.
        switch (view.getId()) {
            case R.id.iv_exitAccountBack:
                if (listener != null) {
                    listener.setCancel();
                }
                dismiss();
                break;
            case R.id.bt_exitAccountConfirm:
                if (listener != null) {
                    listener.setConfirm();
                }
                dismiss();
                break;
            case R.id.bt_exitAccountCancel:
                if (listener != null) {
                    listener.setCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_exit_account;
    }

    public interface OnItemClick{
        void setConfirm();

        void setCancel();
    }
}
