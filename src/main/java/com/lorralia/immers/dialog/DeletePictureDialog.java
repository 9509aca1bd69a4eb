/*
 * Asks the user to confirm a picture or file action, with the prompt picked through setName. Back
 * and cancel report setCancel, confirm reports setConfirm, and every choice closes the dialog.
 * Listener calls are skipped when no listener is set.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * Describe:删除图片
 */
public class DeletePictureDialog extends BaseDialogBuild {

    @BindView(R.id.delete_tip)
    TextView delete_tip;
    private OnItemClick listener;

    public DeletePictureDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;
    private int type = 0;

    @OnClick({R.id.iv_deletePictureBack, R.id.bt_deletePictureCancel, R.id.bt_deletePictureConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and cancel share one path, so the listener gets the same setCancel for both
            // before the dialog closes.
            case R.id.iv_deletePictureBack:
            case R.id.bt_deletePictureCancel:
                if (null != listener) {
                    listener.setCancel();
                }
                dismiss();
                break;
            case R.id.bt_deletePictureConfirm:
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

    /**
     * Picks the prompt: 0 delete picture, 1 delete file, 2 add file; any other value leaves the
     * current text as it is. The strings are read through the stored context.
     */
    public void setName(int type) {
        switch (type){
            case 0:
                delete_tip.setText(context.getResources().getString(R.string.confirm_to_delete_picture));
                break;
            case 1:
                delete_tip.setText(context.getResources().getString(R.string.confirm_to_delete_file));
                break;
            case 2:
                delete_tip.setText(context.getResources().getString(R.string.confirm_to_add_file));
                break;
            default:
        }

    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_picture;
    }

    /**
     * setCancel covers both back and cancel; setConfirm is called only for the confirm button.
     */
    public interface OnItemClick {
        void setConfirm();
        void setCancel();
    }
}
