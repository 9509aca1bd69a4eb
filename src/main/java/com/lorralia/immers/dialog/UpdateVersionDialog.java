/*
 * Shows a new version and its notes, and lets the user accept or dismiss. isForce decides whether
 * the dialog can be dismissed at all. It reads the bound cancel button, so it must run after the
 * views are bound. Confirm calls the listener before any dismiss.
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

/**
 * 版本更新提示
 **/
public class UpdateVersionDialog extends BaseDialogBuild {

    @BindView(R.id.tv_update_version)
    TextView tv_update_version;
    @BindView(R.id.tv_update_description)
    TextView tv_update_description;
    @BindView(R.id.bt_update_cancel)
    Button bt_update_cancel;

    private OnItemClick listener;
    /**
     * Starts false, so until isForce runs the confirm button also closes the dialog.
     */
    private boolean force;

    public UpdateVersionDialog(Context context) {
        super(context);
    }

    /**
     * 1 means a forced update: no cancel button, back and outside touches do nothing, and the
     * dialog stays up after setUpdate.
     */
    public void isForce(int updateForce) {
        // Only the exact value 1 forces; 0, 2 or -1 all leave the dialog cancelable.
        force = updateForce == 1;
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
        bt_update_cancel.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    public void versionCode(String apkVersion) {
        // The suffix goes after the text: "2.1.0" shows as "2.1.0V", and a null apkVersion shows
        // as "nullV".
        tv_update_version.setText(apkVersion + "V");
    }

    /**
     * Each ";"-separated item goes on its own line, as on the version update screen.
     */
    public void versionDescription(String content) {
        // For example "Fix crash;Faster sync" becomes two lines. A null content throws
        // NullPointerException.
        tv_update_description.setText(content.replace(";", "\n"));
    }

    @OnClick({R.id.bt_update_cancel, R.id.bt_update_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_update_cancel:
                dismiss();
                break;
            case R.id.bt_update_confirm:
                if (listener != null)
                    listener.setUpdate();
                if (!force)
                    dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    public interface OnItemClick {
        void setUpdate();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_update_version;
    }
}
