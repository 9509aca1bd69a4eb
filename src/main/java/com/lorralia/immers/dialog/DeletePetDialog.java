/*
 * Asks the user to confirm deleting a pet. Back and cancel only close the dialog, while confirm
 * first calls the listener's setConfirm, if one is set, and then closes it.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * Describe:删除Pet弹窗
 */
public class DeletePetDialog extends BaseDialogBuild {

    private OnItemClick listener;

    public DeletePetDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    /**
     * Each of the three taps ends with dismiss, so the dialog never stays open after a choice.
     */
    @OnClick({R.id.iv_deletePetBack, R.id.bt_deletePetCancel, R.id.bt_deletePetConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deletePetBack:
            case R.id.bt_deletePetCancel:
                dismiss();
                break;
            case R.id.bt_deletePetConfirm:
                if (null != listener) {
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

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_pet;
    }

    public interface OnItemClick {
        void setConfirm();
    }
}
