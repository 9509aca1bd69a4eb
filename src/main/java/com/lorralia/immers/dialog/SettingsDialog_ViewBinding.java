/*
 * Wires a SettingsDialog to its inflated layout with ButterKnife. The constructor looks up five
 * views into the dialog's fields and attaches a debouncing click listener to seven views, and each
 * of those listeners forwards the clicked view to the same target.onClick. Each clickable view is
 * also kept in a private field of this binder so that unbind can later detach its listener. unbind
 * may run only once: it nulls the dialog's fields and removes the listeners so the views no longer
 * reach the dialog.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class SettingsDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private SettingsDialog target;

  private View rlSetWIFIView;

  private View btSettingsCloseView;

  private View rlSetDeviceNameView;

  private View rlUnboundDeviceView;

  private View rlShutDownView;

  private View rlSettingsDialogView;

  private View rlStorageView;

  public SettingsDialog_ViewBinding(SettingsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or if the view is not of the
    // given class. The quoted description appears in that error message.
    target.bg_settings = Utils.findRequiredViewAsType(source, R.id.bg_settings, "field 'bg_settings'", ImageView.class);
    target.tv_setDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_setDeviceName, "field 'tv_setDeviceName'", TextView.class);
    target.tv_remainingStorage = Utils.findRequiredViewAsType(source, R.id.tv_remainingStorage, "field 'tv_remainingStorage'", TextView.class);
    target.tv_unbind_or_exit = Utils.findRequiredViewAsType(source, R.id.tv_unbind_or_exit, "field 'tv_unbind_or_exit'", TextView.class);
    // rl_setWIFI is the only view that is both stored on the dialog and clickable. It is looked up
    // once as a plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_setWIFI, "field 'rl_setWIFI' and method 'onClick'");
    target.rl_setWIFI = Utils.castView(view, R.id.rl_setWIFI, "field 'rl_setWIFI'", RelativeLayout.class);
    rlSetWIFIView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining six views are only click targets. The dialog gets no field for them, so the
    // binder's own reference is what lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.bt_settings_close, "method 'onClick'");
    btSettingsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setDeviceName, "method 'onClick'");
    rlSetDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unboundDevice, "method 'onClick'");
    rlUnboundDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shutDown, "method 'onClick'");
    rlShutDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settingsDialog, "method 'onClick'");
    rlSettingsDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_storage, "method 'onClick'");
    rlStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsDialog target = this.target;
    // A second unbind fails fast here instead of running into the view fields already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so the binding reads as released even if a later
    // step throws.
    this.target = null;

    target.bg_settings = null;
    target.tv_setDeviceName = null;
    target.tv_remainingStorage = null;
    target.tv_unbind_or_exit = null;
    target.rl_setWIFI = null;

    // Removing each listener breaks the link from view to dialog, because every anonymous listener
    // captures target.
    rlSetWIFIView.setOnClickListener(null);
    rlSetWIFIView = null;
    btSettingsCloseView.setOnClickListener(null);
    btSettingsCloseView = null;
    rlSetDeviceNameView.setOnClickListener(null);
    rlSetDeviceNameView = null;
    rlUnboundDeviceView.setOnClickListener(null);
    rlUnboundDeviceView = null;
    rlShutDownView.setOnClickListener(null);
    rlShutDownView = null;
    rlSettingsDialogView.setOnClickListener(null);
    rlSettingsDialogView = null;
    rlStorageView.setOnClickListener(null);
    rlStorageView = null;
  }
}
