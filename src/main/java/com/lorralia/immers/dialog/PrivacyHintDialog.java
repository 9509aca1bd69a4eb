package com.lorralia.immers.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.activity.ActivityCollector;
import com.lorralia.immers.activity.AgreementActivity;
import com.lorralia.immers.activity.PrivacyActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.tool.SPUtils;

/**
 * 隐私协议提示. Shown by LoginActivity until the user agrees; refusing leaves the app.
 **/
public class PrivacyHintDialog extends BaseDialogBuild {

    public PrivacyHintDialog(Context context) {
        super(context);
        // Only a choice closes it: back and outside touches do nothing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_privacy_agreement, R.id.tv_privacy_policy, R.id.bt_privacy_refuse, R.id.bt_privacy_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            // The two links open the texts on top, and the dialog is still there on return.
            case R.id.tv_privacy_agreement:
                mContext.startActivity(new Intent(mContext, AgreementActivity.class));
                break;
            case R.id.tv_privacy_policy:
                mContext.startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
            case R.id.bt_privacy_refuse:
                dismiss();
                ActivityCollector.finishAll();
                break;
            case R.id.bt_privacy_agree:
                SPUtils.put(mContext, Constant.isAgreePrivacy, true);
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_privacy_hint;
    }
}
