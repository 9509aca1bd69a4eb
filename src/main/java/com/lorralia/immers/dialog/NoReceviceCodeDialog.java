/*
 * Shows a verification-code tip from the dialog_nocode layout with two buttons whose clicks go to
 * an optional OnItemClick listener. bt_modify calls setModify and bt_confirm calls setConfirm;
 * neither dismisses the dialog, so it stays visible after a click. setText replaces the tip shown
 * in verifyCode_tip.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class NoReceviceCodeDialog extends BaseDialogBuild {


    @BindView(R.id.bt_modify)
    Button bt_modify;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.verifyCode_tip)
    TextView verifyCode_tip;

    private OnItemClick listener;

    public NoReceviceCodeDialog(Context context) {
        super(context);

    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @OnClick({R.id.bt_modify, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_modify:
                if (listener != null) {
                    listener.setModify();
                }
                break;
            case R.id.bt_confirm:
                if (listener != null) {
                    listener.setConfirm();
                }
                break;
        }
    }
    /**
     * Writes to the bound view directly, so call it only after binding; null clears the tip, since
     * a TextView shows null as empty text.
     */
    public void setText(String VerifyCodeTip){
        verifyCode_tip.setText(VerifyCodeTip);
    }
    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    public interface OnItemClick {
        void setModify();

        void setConfirm();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_nocode;
    }
}
