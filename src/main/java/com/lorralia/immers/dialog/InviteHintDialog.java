/*
 * Presents an invitation to join a frame in the dialog_invite_hint layout and takes the answer
 * through two buttons. setInviteHintContent fills tv_content from an InvitesRecordBean, and
 * onClick maps bt_modify to the listener's cancel and bt_confirm to ok.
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
import com.lorralia.immers.bean.InvitesRecordBean;

public class InviteHintDialog extends BaseDialogBuild {


    @BindView(R.id.bt_modify)
    Button bt_modify;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private OnItemClick listener;

    public InviteHintDialog(Context context) {
        super(context);
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @OnClick({R.id.bt_modify, R.id.bt_confirm})
    public void onClick(View view) {
        // Neither branch dismisses the dialog, so it stays shown after a click; without a listener
        // a click does nothing.
        switch (view.getId()) {
            case R.id.bt_modify:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.bt_confirm:
                if (listener != null) {
                    listener.ok();
                }
                break;
        }
    }

    public void setInviteHintContent(InvitesRecordBean bean) {
        // Builds the notice as inviter name, the invite_jion_frame string, the frame name inside
        // curly quotes and a comma, then appends please_agree_or_refuse. tv_content is written
        // directly, so call this only after the views are bound.
        String inviteNotice = bean.getInviterName() + mContext.getResources().getString(R.string.invite_jion_frame) + "“" + bean.getFramePhotoName() + "”,";
        inviteNotice += mContext.getResources().getString(R.string.please_agree_or_refuse);
        tv_content.setText(inviteNotice);
    }
    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    public interface OnItemClick {
        void cancel();

        void ok();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_hint;
    }
}
