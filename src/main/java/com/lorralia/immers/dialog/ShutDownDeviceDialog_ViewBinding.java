/*
 * Binds the close, confirm and cancel buttons of ShutDownDeviceDialog. The constructor attaches a
 * debouncing listener to each button that forwards the clicked view to target.onClick, and keeps
 * the views so unbind can detach them. No fields are written on the dialog, so unbind only clears
 * target and the three listeners.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ShutDownDeviceDialog_ViewBinding implements Unbinder {
  private ShutDownDeviceDialog target;

  private View btShutDownCloseView;

  private View btShutDownComfirmView;

  private View btShutDownCancelView;

  public ShutDownDeviceDialog_ViewBinding(ShutDownDeviceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string is used
    // in that error.
    view = Utils.findRequiredView(source, R.id.bt_shutDown_close, "method 'onClick'");
    btShutDownCloseView = view;
    // The debounced listener ignores a tap that arrives while a previous click is still in
    // progress, which guards against a quick double tap firing setConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shutDown_comfirm, "method 'onClick'");
    btShutDownComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shutDown_cancel, "method 'onClick'");
    btShutDownCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. Clearing target right after the check is what lets a repeat call be
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btShutDownCloseView.setOnClickListener(null);
    btShutDownCloseView = null;
    btShutDownComfirmView.setOnClickListener(null);
    btShutDownComfirmView = null;
    btShutDownCancelView.setOnClickListener(null);
    btShutDownCancelView = null;
  }
}
