/*
 * Lists frame invitations. Each row has a sentence naming the inviter and the frame, plus either
 * the refuse and agree buttons or a status label, depending on whether the invite has been
 * answered.
 */
package com.lorralia.immers.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.InvitesRecordBean;

public class InvitesRecordAdapter extends BaseQuickAdapter<InvitesRecordBean, BaseViewHolder> {
    public InvitesRecordAdapter() {
        super(R.layout.item_invites_list);
        // Registers both buttons so that their taps reach the child-click listener attached
        // through BaseQuickAdapter.
        addChildClickViewIds(R.id.tv_refuse, R.id.tv_agree);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InvitesRecordBean item) {
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_status = helper.getView(R.id.tv_status);
        // The frame name is wrapped in curly quotes and followed by a comma, and then the
        // agree-or-refuse prompt is appended.
        String desc = item.getInviterName() + getContext().getResources().getString(R.string.invite_jion_frame) + "“"+ item.getFramePhotoName() +  "”,";
        tv_desc.setText(desc + getContext().getResources().getString(R.string.please_agree_or_refuse));
        if (item.getStatus() == 0) { //未处理;
            // setGone(id, true) hides the view. Status 0 therefore shows ll_handle and hides
            // ll_un_handle, and any other status does the reverse.
            helper.setGone(R.id.ll_handle, false);
            helper.setGone(R.id.ll_un_handle, true);
        } else {
            helper.setGone(R.id.ll_handle, true);
            helper.setGone(R.id.ll_un_handle, false);
            if (item.getStatus() == 1) { //已同意
                tv_status.setTextColor(Color.parseColor("#26EE9F"));
                tv_status.setText(getContext().getResources().getString(R.string.yi_agree));
            } else if (item.getStatus() == 2) { //已拒绝
                tv_status.setTextColor(Color.parseColor("#DF4E4E"));
                tv_status.setText(getContext().getResources().getString(R.string.yi_refuse));
            }
        }
    }
}
