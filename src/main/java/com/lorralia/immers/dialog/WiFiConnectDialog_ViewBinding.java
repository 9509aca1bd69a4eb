/*
 * Stores the name TextView and the password EditText on the dialog and forwards both button clicks
 * to its onClick. Each lookup throws IllegalStateException if the layout lacks the id or holds
 * another view type there.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds the Wi-Fi name, the password field and the two buttons of WiFiConnectDialog.
 */
public class WiFiConnectDialog_ViewBinding implements Unbinder {
  private WiFiConnectDialog target;

  /**
   * The buttons are not fields on the dialog, so these references are the only way unbind can
   * reach them.
   */
  private View btWifiCancelView;

  private View btWifiConnectView;

  public WiFiConnectDialog_ViewBinding(final WiFiConnectDialog target, View source) {
    this.target = target;

    View view;
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.et_wifi_password = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'et_wifi_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_wifi_cancel, "method 'onClick'");
    btWifiCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wifi_connect, "method 'onClick'");
    btWifiConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled before the dialog's own views are cleared.
    WiFiConnectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setWiFiName and getWifiPassword on the dialog throw NullPointerException.
    target.tv_wifi_name = null;
    target.et_wifi_password = null;

    btWifiCancelView.setOnClickListener(null);
    btWifiCancelView = null;
    btWifiConnectView.setOnClickListener(null);
    btWifiConnectView = null;
  }
}
