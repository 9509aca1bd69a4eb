/*
 * Renders member applications as rows of avatar, name and contact account. The constructor only
 * sets the row layout, so the data comes later through BaseQuickAdapter's list methods.
 */
package com.lorralia.immers.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.MemberApplyBean;
import com.lorralia.immers.tool.GlideUtils;

public class ApplyAuditListAdapter extends BaseQuickAdapter<MemberApplyBean, BaseViewHolder> {
    public ApplyAuditListAdapter() {
        super(R.layout.item_apply_audit_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberApplyBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_account = helper.getView(R.id.tv_account);
        GlideUtils.loadUserImage(getContext(),item.getApplyHeadUrl(),iv_avatar);
        tv_name.setText(item.getApplyName());

        // The phone number is preferred. When it is null or empty the email is shown instead, even
        // if the email is empty too.
        if (!TextUtils.isEmpty(item.getApplyPhone())) {
            tv_account.setText(item.getApplyPhone());
        } else {
            tv_account.setText(item.getApplyEmail());
        }
    }
}
