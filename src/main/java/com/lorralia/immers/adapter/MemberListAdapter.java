/*
 * Shows members with an avatar, name, account and role badge. The row whose user id equals the uid
 * given to the constructor gets a "me" suffix on its name.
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

public class MemberListAdapter extends BaseQuickAdapter<MemberInfoBean, BaseViewHolder> {

    /**
     * Must be non-null, because convert calls equals on it for every row.
     */
    private String uid;

    public MemberListAdapter(String uid) {
        super(R.layout.item_use_manage_list);
        this.uid = uid;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberInfoBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_account = helper.getView(R.id.tv_account);
        TextView tv_role = helper.getView(R.id.tv_role);
        GlideUtils.loadUserImage(getContext(),item.getMemberHeadUrl(),iv_avatar);
        // The suffix is the R.string.me text in parentheses, appended directly after the member
        // name with no space.
        if (uid.equals(item.getUserId())) {
            tv_name.setText(item.getMemberName() + "(" + getContext().getResources().getString(R.string.me) + ")");
        } else {
            tv_name.setText(item.getMemberName());
        }
        // The phone is preferred; if it is null or empty, the email is shown, whatever it holds.
        if (!TextUtils.isEmpty(item.getMemberPhone())) {
            tv_account.setText(item.getMemberPhone());
        } else {
            tv_account.setText(item.getMemberEmail());
        }
        // Roles 1, 2 and 3 each set a label string and a badge shape. Any other value leaves the
        // label and background untouched.
        if (item.getMemberRole() == 1) { //拥有者;
            tv_role.setText(getContext().getResources().getString(R.string.master));
            tv_role.setBackgroundResource(R.drawable.shape_theme_bt);
        } else if (item.getMemberRole() == 2) { //管理者;
            tv_role.setText(getContext().getResources().getString(R.string.administrator));
            tv_role.setBackgroundResource(R.drawable.shape_manage_bt);
        } else if (item.getMemberRole() == 3) { //普通成员;
            tv_role.setBackgroundResource(R.drawable.shape_normal_bt);
            tv_role.setText(getContext().getResources().getString(R.string.member));
        }
    }
}
