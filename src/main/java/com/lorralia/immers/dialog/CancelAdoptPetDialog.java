/*
 * Shows a prompt with a back icon, a cancel button and a confirm button, plus a tip text that the
 * caller sets through setName. Back and cancel share one branch that only dismisses. Confirm calls
 * the OnItemClick listener's setConfirm before dismissing.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

public class CancelAdoptPetDialog extends BaseDialogBuild {

    private Context context;
    private OnItemClick listener;
    @BindView(R.id.cancel_adopt_tip)
    TextView cancel_adopt_tip;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_cancel_adopt_pet;
    }

    public CancelAdoptPetDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    @OnClick({R.id.iv_cancelAdoptPetBack, R.id.bt_cancelAdoptPetCancel, R.id.bt_cancelAdoptPetConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancelAdoptPetBack:
            case R.id.bt_cancelAdoptPetCancel:
                dismiss();
                break;
            case R.id.bt_cancelAdoptPetConfirm:
                if (listener != null) {
                    listener.setConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces the whole tip text with the given string rather than filling a template, so the
     * caller must pass the complete message. The view is bound during construction, so this works
     * before show.
     */
    public void setName(String name) {
        cancel_adopt_tip.setText(name);
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void setConfirm();
    }
}
