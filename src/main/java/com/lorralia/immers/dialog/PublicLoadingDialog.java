/*
 * Shows a message dialog whose text comes from setMsg or show(String). show(String) shows first
 * and then sets the text, so tv_msg must be bound before either call.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralia.immers.R;

public class PublicLoadingDialog extends BaseDialogBuild {



    @BindView(R.id.tv_msg)
    TextView tv_msg;

    public PublicLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_public_loading_hint_msg;
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }


    /**
     * Adds nothing to the base show; text from any earlier setMsg stays.
     */
    @Override
    public void show() {
        super.show();
    }

    public void show(String msg){
        super.show();
        setMsg(msg);
    }
}
