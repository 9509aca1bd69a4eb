/*
 * Attaches debouncing click listeners to the close, confirm and cancel buttons of
 * ToBindDeviceDialog, each forwarding the clicked view to target.onClick. The three views are kept
 * so unbind can detach them, and nothing is bound to dialog fields. unbind may run once; it clears
 * target and then each of the three listeners.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ToBindDeviceDialog_ViewBinding implements Unbinder {
  private ToBindDeviceDialog target;

  private View btToBindCloseView;

  private View btToBindConfirmView;

  private View btToBindCancelView;

  public ToBindDeviceDialog_ViewBinding(ToBindDeviceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so all three buttons must be in
    // the layout.
    view = Utils.findRequiredView(source, R.id.bt_to_bind_close, "method 'onClick'");
    btToBindCloseView = view;
    // The debounce drops a tap that lands while an earlier click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_to_bind_confirm, "method 'onClick'");
    btToBindConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_to_bind_cancel, "method 'onClick'");
    btToBindCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btToBindCloseView.setOnClickListener(null);
    btToBindCloseView = null;
    btToBindConfirmView.setOnClickListener(null);
    btToBindConfirmView = null;
    btToBindCancelView.setOnClickListener(null);
    btToBindCancelView = null;
  }
}
