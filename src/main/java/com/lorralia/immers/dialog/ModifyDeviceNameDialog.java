/*
 * Collects a new device name in the dialog_modify_device_name layout. Close and cancel just
 * dismiss; confirm shows an input_empty toast and keeps the dialog open when the field is empty,
 * and otherwise calls the listener's setConfirm before dismissing. getModifyName returns the
 * field's current text, so setConfirm can read the name before dismiss runs.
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

public class ModifyDeviceNameDialog extends BaseDialogBuild{


    @BindView(R.id.et_modifyDeviceName)
    EditText et_modifyDeviceName;

    private OnItemClick listener;
    private Context context;

    public ModifyDeviceNameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @OnClick({R.id.bt_modifyDeviceName_close, R.id.bt_modifyDeviceName_cancel, R.id.bt_modifyDeviceName_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_modifyDeviceName_close:
            case R.id.bt_modifyDeviceName_cancel:
                dismiss();
                break;

            case R.id.bt_modifyDeviceName_comfirm:
                // Only an empty string is rejected; text of spaces passes, and the early return
                // skips both the listener and dismiss.
                if (TextUtils.isEmpty(et_modifyDeviceName.getText().toString())) {
                    ToastUtils.toDisplayToast(context.getResources().getString(R.string.input_empty), context);
                    return;
                }
                if (listener != null) {
                    listener.setConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    public interface OnItemClick{

        void setConfirm();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }
    /**
     * Returns the raw text without trimming.
     */
    public String getModifyName(){
       return et_modifyDeviceName.getText().toString();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_modify_device_name;
    }
}
