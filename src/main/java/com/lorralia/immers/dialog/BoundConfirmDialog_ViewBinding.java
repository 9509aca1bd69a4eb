/*
 * Attaches debounced click listeners to the cancel and confirm buttons in the dialog's inflated
 * view, each calling BoundConfirmDialog.onClick with the clicked view, and detaches them on
 * unbind. It binds no fields, so the dialog holds no direct view references.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class BoundConfirmDialog_ViewBinding implements Unbinder {
  private BoundConfirmDialog target;

  private View btBoundcancelView;

  private View btBoundcomfirmView;

  public BoundConfirmDialog_ViewBinding(final BoundConfirmDialog target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.bt_boundcancel, "method 'onClick'");
    btBoundcancelView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_boundcomfirm, "method 'onClick'");
    btBoundcomfirmView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works only once: a repeat call throws IllegalStateException instead of touching the
    // view fields it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btBoundcancelView.setOnClickListener(null);
    btBoundcancelView = null;
    btBoundcomfirmView.setOnClickListener(null);
    btBoundcomfirmView = null;
  }
}
