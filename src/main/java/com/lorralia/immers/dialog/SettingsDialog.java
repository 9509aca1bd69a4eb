/*
 * Shows device settings rows and passes each tap to OnItemClick; some rows close the dialog and
 * some leave it open. The unbind row opens a second dialog: ExitDeviceDialog when setUnbindOrExit
 * was last called with true, otherwise UnboundDeviceDialog. Either dialog's answer is forwarded as
 * setUnbound or setUnboundNoClean. setName, setStroage, setUnbindOrExit and setWIFI fill in rows
 * and must run after the views are bound. isShare starts false, so before setUnbindOrExit the
 * unbind path is taken.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.tool.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SettingsDialog extends BaseDialogBuild {
    private Context context;
    private OnItemClick listener;
    private UnboundDeviceDialog unboundDeviceDialog;
    private ExitDeviceDialog exitDeviceDialog;
    @BindView(R.id.tv_remainingStorage)
    TextView tv_remainingStorage;
    @BindView(R.id.tv_setDeviceName)
    TextView tv_setDeviceName;
    @BindView(R.id.bg_settings)
    ImageView bg_settings;
    @BindView(R.id.tv_unbind_or_exit)
    TextView tv_unbind_or_exit;
    @BindView(R.id.rl_setWIFI)
    RelativeLayout rl_setWIFI;
    /**
     * Set only by setUnbindOrExit; when true, rl_unboundDevice takes the exit path instead of the
     * unbind path.
     */
    private boolean isShare;
    private boolean online;

    public SettingsDialog(Context context,boolean online) {
        super(context);
        this.context = context;
        this.online = online;

        // Only this constructor loads the rounded background, and it needs bg_settings bound once
        // super(context) returns.
        GlideUtils.loadRoundCircleImage(context, R.mipmap.bg_grey, bg_settings, 100.0f, RoundedCornersTransformation.CornerType.TOP, 20);
    }

    public SettingsDialog(Context context, int width) {
        super(context, width);
        this.context = context;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_settings;
    }

    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }

    @OnClick({R.id.bt_settings_close, R.id.rl_settingsDialog, R.id.rl_storage, R.id.rl_setDeviceName, R.id.rl_shutDown, R.id.rl_setWIFI, R.id.rl_unboundDevice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_settings_close:
                dismiss();
                break;
            // Leaves this dialog open; the follow-up dialog's callbacks reach the listener later.
            case R.id.rl_unboundDevice:
                if(isShare){
                    exitHandler();
                }else{
                    toUnboundDevice();
                }

                break;
            case R.id.rl_settingsDialog:
                dismiss();
                break;
            case R.id.rl_storage:
                if(listener != null) listener.setStorage();
                dismiss();
                break;
            // The device name, Wi-Fi and shut-down rows call the listener but, unlike storage, do
            // not dismiss.
            case R.id.rl_setDeviceName:
                if(listener != null) listener.setDeviceName();
                break;
            case R.id.rl_setWIFI:
                if(listener != null) listener.setWifi();
                break;
            case R.id.rl_shutDown:
                if(listener != null) listener.setShutDown();
                break;
        }
    }

    /**
     * 解绑处理
     */
    private void toUnboundDevice() {
        // Prevents a second confirmation dialog while one is showing; one that has been dismissed
        // is replaced.
        if (unboundDeviceDialog != null && unboundDeviceDialog.isShow()) {
            return;
        }
        unboundDeviceDialog = new UnboundDeviceDialog(context);
        // Neither back nor an outside touch closes it, so it ends only through its two callbacks,
        // and each of those nulls the field.
        unboundDeviceDialog.setCanceledOnTouchOutside(false);
        unboundDeviceDialog.setCancelable(false);
        unboundDeviceDialog.show();
        unboundDeviceDialog.setOnItemClick(new UnboundDeviceDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                unboundDeviceDialog.dismiss();
                // Cleared before the listener is called, so a later tap builds a fresh dialog.
                unboundDeviceDialog = null;
                if (listener != null) listener.setUnbound();

            }

            @Override
            public void setUnboundRetainData() {
                unboundDeviceDialog.dismiss();
                unboundDeviceDialog = null;
                if (listener != null) listener.setUnboundNoClean();
            }
        });
    }

    private void exitHandler(){
        // Same single-instance guard as toUnboundDevice. Here the listener is set before show, and
        // the cancel rules are left at the dialog's defaults.
        if(exitDeviceDialog != null && exitDeviceDialog.isShow()){
            return;
        }
        exitDeviceDialog = new ExitDeviceDialog(context);
        exitDeviceDialog.setOnItemClick(new ExitDeviceDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                exitDeviceDialog.dismiss();
                exitDeviceDialog = null;
                if (listener != null) listener.setUnbound();
            }

            @Override
            public void setCancel() {
                exitDeviceDialog.dismiss();
                exitDeviceDialog = null;
                if (listener != null) listener.setUnboundNoClean();
            }
        });
        exitDeviceDialog.show();
    }

    public void setName(String deviceName) {
        tv_setDeviceName.setText(deviceName);
    }
    /**
     * Shows the given text as is; any formatting of the storage value comes from the caller.
     */
    public void setStroage(String afterStorage) {
        tv_remainingStorage.setText(afterStorage);
    }

    /**
     * true shows the exit label and makes the unbind row open ExitDeviceDialog; false shows the
     * unbind label and opens UnboundDeviceDialog. The labels are read through mContext rather than
     * context.
     */
    public void setUnbindOrExit(boolean isAuthorized) {
        this.isShare = isAuthorized;
        if(isAuthorized){
            tv_unbind_or_exit.setText(mContext.getResources().getString(R.string.exit_photo_frame));
        }else{
            tv_unbind_or_exit.setText(mContext.getResources().getString(R.string.unbound_device));
        }

    }

    public void setWIFI(String version) {
        // A null or empty version keeps the Wi-Fi row visible. A version containing "3566" (the 3566
        // model, whose Wi-Fi is set by hand on the frame) hides it.
        if(!TextUtils.isEmpty(version) && version.contains("3566")){
            rl_setWIFI.setVisibility(View.GONE);
        }else{
            rl_setWIFI.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClick{

        void setStorage();

        void setDeviceName();

        void setWifi();

        void setUnbound();

        void setUnboundNoClean();

        void setShutDown();
    }
}
