/*
 * Attaches debouncing click listeners to the confirm and retain buttons, both forwarding the view
 * to the dialog's onClick, and removes them in unbind. unbind throws if it is called a second
 * time.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Both buttons go to UnboundDeviceDialog.onClick; no fields are bound.
 */
public class UnboundDeviceDialog_ViewBinding implements Unbinder {
  private UnboundDeviceDialog target;

  private View btUnboundConfirmView;

  private View btUnboundRetainView;

  public UnboundDeviceDialog_ViewBinding(final UnboundDeviceDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if the layout has no such button.
    view = Utils.findRequiredView(source, R.id.bt_unbound_confirm, "method 'onClick'");
    btUnboundConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unbound_retain, "method 'onClick'");
    btUnboundRetainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the inner classes that capture the dialog, so the buttons
    // stop holding it.
    btUnboundConfirmView.setOnClickListener(null);
    btUnboundConfirmView = null;
    btUnboundRetainView.setOnClickListener(null);
    btUnboundRetainView = null;
  }
}
