/*
 * Collects a new user name. Confirm checks that the EditText is not empty, then calls the
 * OnItemClick listener's setConfirm and dismisses, and the listener can read the text through
 * getUserName. Back and cancel only dismiss.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.tool.ToastUtils;

public class ChangeUserNameDialog extends BaseDialogBuild {

    private Context context;
    private OnItemClick listener;
    @BindView(R.id.et_changeUserName)
    EditText et_changeUserName;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_change_user_name;
    }

    public ChangeUserNameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    @OnClick({R.id.iv_changeUserNameBack, R.id.bt_changeUserNameConfirm, R.id.bt_changeUSerNameCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_changeUserNameBack:
            case R.id.bt_changeUSerNameCancel:
                dismiss();
                break;
            case R.id.bt_changeUserNameConfirm:
                // Empty input shows a toast and returns without notifying the listener or
                // dismissing, so the dialog stays open for another try. Only zero-length text
                // counts as empty, so a single space passes.
                if(TextUtils.isEmpty(et_changeUserName.getText().toString())){
                    // The context field is assigned after the base constructor returns but before
                    // any click can arrive, so it is set by the time this runs.
                    ToastUtils.toDisplayToast(context.getResources().getString(R.string.input_empty),context);
                    return;
                }
                if (listener != null) {
                    listener.setConfirm();
                }
                dismiss();
                break;
        }
    }

    public String getUserName() {
        return et_changeUserName.getText().toString();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void setConfirm();
    }
}
