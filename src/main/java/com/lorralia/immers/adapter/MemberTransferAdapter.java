/*
 * Lists members, each row with an avatar, name, account and a tv_transfer button. Taps on that
 * button go to the child-click listener that callers attach through BaseQuickAdapter.
 */
package com.lorralia.immers.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.MemberInfoBean;
import com.lorralia.immers.tool.GlideUtils;

public class MemberTransferAdapter extends BaseQuickAdapter<MemberInfoBean, BaseViewHolder> {
    public MemberTransferAdapter() {
        super(R.layout.item_member_transfer_list);
        // Registering tv_transfer here is what lets its taps reach the child-click listener, which
        // receives the row's position.
        addChildClickViewIds(R.id.tv_transfer);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberInfoBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_account = helper.getView(R.id.tv_account);

        GlideUtils.loadUserImage(getContext(),item.getMemberHeadUrl(),iv_avatar);
        tv_name.setText(item.getMemberName());
        // The phone wins over the email; the email shows whenever the phone is null or empty.
        if (!TextUtils.isEmpty(item.getMemberPhone())) {
            tv_account.setText(item.getMemberPhone());
        } else {
            tv_account.setText(item.getMemberEmail());
        }
    }
}
