/*
 * Attaches click handling for an ExitAccountDialog: the back, confirm and cancel views found in
 * source each forward their clicks to the dialog's onClick. No view is stored on the dialog
 * itself, so unbind only has to detach the three listeners kept in fields.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ExitAccountDialog_ViewBinding implements Unbinder {
  private ExitAccountDialog target;

  private View view7f0a01c3;

  private View view7f0a008b;

  private View view7f0a008a;

  public ExitAccountDialog_ViewBinding(final ExitAccountDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is not in source, so all three
    // views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_exitAccountBack, "method 'onClick'");
    view7f0a01c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exitAccountConfirm, "method 'onClick'");
    view7f0a008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exitAccountCancel, "method 'onClick'");
    view7f0a008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call sees the null left by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
    view7f0a008b.setOnClickListener(null);
    view7f0a008b = null;
    view7f0a008a.setOnClickListener(null);
    view7f0a008a = null;
  }
}
