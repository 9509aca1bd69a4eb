/*
 * Stores the two text views and the cancel button on the dialog and forwards clicks of cancel and
 * confirm to its onClick. The dialog's setters depend on these fields, and unbind sets them back
 * to null, so after it runs those setters would throw NullPointerException.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds the version and description texts and the two buttons of UpdateVersionDialog.
 */
public class UpdateVersionDialog_ViewBinding implements Unbinder {
  private UpdateVersionDialog target;

  private View btUpdateCancelView;

  private View btUpdateConfirmView;

  public UpdateVersionDialog_ViewBinding(final UpdateVersionDialog target, View source) {
    this.target = target;

    View view;
    target.tv_update_version = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tv_update_version'", TextView.class);
    target.tv_update_description = Utils.findRequiredViewAsType(source, R.id.tv_update_description, "field 'tv_update_description'", TextView.class);
    // One lookup serves both roles: the same view becomes the typed field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_update_cancel, "field 'bt_update_cancel' and method 'onClick'");
    // castView throws IllegalStateException if the view is not a Button.
    target.bt_update_cancel = Utils.castView(view, R.id.bt_update_cancel, "field 'bt_update_cancel'", Button.class);
    btUpdateCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm has no field on the dialog, so only the reference kept here lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.bt_update_confirm, "method 'onClick'");
    btUpdateConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled.
    UpdateVersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_update_version = null;
    target.tv_update_description = null;
    target.bt_update_cancel = null;

    btUpdateCancelView.setOnClickListener(null);
    btUpdateCancelView = null;
    btUpdateConfirmView.setOnClickListener(null);
    btUpdateConfirmView = null;
  }
}
