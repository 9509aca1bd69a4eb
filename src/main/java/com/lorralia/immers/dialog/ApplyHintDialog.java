/*
 * Shows a hint message with confirm and modify buttons and forwards each press to an OnItemClick
 * listener as ok or cancel. Unlike the other dialogs here, onClick never dismisses, so the
 * listener must call dismiss itself if the dialog should close.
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

public class ApplyHintDialog extends BaseDialogBuild {

    private OnItemClick listener;

    @BindView(R.id.bt_modify)
    Button bt_modify;

    @BindView(R.id.bt_confirm)
    Button bt_confirm;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_apply_hint;
    }

    public ApplyHintDialog(Context context){
        super(context);
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(v);
    }

    @OnClick({R.id.bt_confirm,R.id.bt_modify})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_confirm:
                if(this.listener != null){
                    this.listener.ok();
                }
                break;
            case R.id.bt_modify:
                if(this.listener != null){
                    this.listener.cancel();
                }
                break;
        }
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * tv_content is bound during the base constructor, so this works at any time after
     * construction, before or after show.
     */
    public void setApplyHintContent(String content){
        tv_content.setText(content);
    }

    public interface OnItemClick{
        void ok();
        void cancel();
    }
}
