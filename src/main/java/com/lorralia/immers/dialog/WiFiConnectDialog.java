/*
 * Collects a password for a Wi-Fi network whose name the caller sets, then hands control to the
 * listener. The EditText keeps the typed text, and getWifiPassword reads it on demand. setWiFiName
 * and getWifiPassword need the views bound first.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;

/**
 * Wi-Fi 密码输入. The caller reads getWifiPassword inside setConnect; the dialog then closes
 * itself, since the caller never dismisses it.
 **/
public class WiFiConnectDialog extends BaseDialogBuild {

    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;
    @BindView(R.id.et_wifi_password)
    EditText et_wifi_password;

    private OnItemClick listener;

    public WiFiConnectDialog(Context context) {
        // The caller sets the window to the display width; the layout fills it.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setWiFiName(String ssid) {
        tv_wifi_name.setText(ssid);
    }

    public String getWifiPassword() {
        // Returns the text exactly as typed, spaces included; an untouched field gives an empty
        // string, not null.
        return et_wifi_password.getText().toString();
    }

    @OnClick({R.id.bt_wifi_cancel, R.id.bt_wifi_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes without calling the listener.
            case R.id.bt_wifi_cancel:
                dismiss();
                break;
            case R.id.bt_wifi_connect:
                if (listener != null)
                    listener.setConnect();
                // The dialog closes even when no listener is set, so a connect tap never leaves it
                // open.
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    public interface OnItemClick {
        void setConnect();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wifi_connect;
    }
}
