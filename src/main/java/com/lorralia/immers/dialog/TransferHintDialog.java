/*
 * A confirmation dialog for transferring a device to a member. setContext writes a message naming
 * the member into delete_tip, and each button dismisses the dialog after notifying the optional
 * OnItemClick. Unlike the other confirm dialogs here, the back icon and the cancel button also
 * report, through setCancel, so the caller hears about both outcomes.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.bean.MemberInfoBean;

/**
 * 转让提示
 **/
public class TransferHintDialog extends BaseDialogBuild {

    private OnItemClick listener;

    @BindView(R.id.delete_tip)
    TextView delete_tip;

    public TransferHintDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.iv_deletePictureBack, R.id.bt_deletePictureConfirm, R.id.bt_deletePictureCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deletePictureBack:
            case R.id.bt_deletePictureCancel:
                // Back and cancel share this branch and call setCancel before dismissing.
                if (listener != null)
                    listener.setCancel();
                dismiss();
                break;

            case R.id.bt_deletePictureConfirm:
                // setConfirm runs before dismiss. With no listener set, both branches only
                // dismiss.
                if (listener != null)
                    listener.setConfirm();
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    /**
     * 内容赋值
     **/
    public void setContext(MemberInfoBean infoBean) {
        String tip = mContext.getResources().getString(R.string.you_commplie_transfer_devcie);
        String what = mContext.getResources().getString(R.string.what);
        // Example: with tip T, member Ann and what W, the text is T“Ann“W!. A null member name
        // prints as "null", a null infoBean throws, and delete_tip must be bound first.
        delete_tip.setText(tip + "“" + infoBean.getMemberName() + "“" + what + "!");
    }

    public interface OnItemClick {
        void setConfirm();

        void setCancel();
    }

    /**
     * Replaces any earlier listener. Null makes every button a plain dismiss.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_transfre_hint;
    }

}
