/*
 * Shows an account-cancellation prompt that offers email or phone verification and reports the
 * chosen route to an OnItemClick listener. The base class constructor inflates and binds the
 * layout, and clicks reach onClick through the binding. Every branch, including the back icon,
 * ends by dismissing the dialog.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class AccountCancellationDialog extends BaseDialogBuild {

    private Context context;
    private OnItemClick listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_account_cancellation;
    }

    public AccountCancellationDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    /**
     * Each verification button notifies the listener first and then dismisses. With no listener
     * set, a click only closes the dialog.
     */
    @OnClick({R.id.iv_accountCancellationBack, R.id.bt_emailVerification, R.id.bt_phoneVerification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_accountCancellationBack:
                dismiss();
                break;
            case R.id.bt_emailVerification:
                if (listener != null) {
                    listener.setEmail();
                }
                dismiss();
                break;
            case R.id.bt_phoneVerification:
                if (listener != null) {
                    listener.setPhone();
                }
                dismiss();
                break;
        }
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void setEmail();

        void setPhone();
    }
}
