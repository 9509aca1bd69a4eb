/*
 * Connects a DeleteTaskDialog to its view: it stores the delete_tip text view on the dialog and
 * forwards clicks from the back, confirm and cancel views to the dialog's onClick. The three
 * clicked views are held in fields so unbind can remove their listeners and drop each reference to
 * the dialog's views.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class DeleteTaskDialog_ViewBinding implements Unbinder {
  private DeleteTaskDialog target;

  private View view7f0a01be;

  private View view7f0a0087;

  private View view7f0a0086;

  public DeleteTaskDialog_ViewBinding(final DeleteTaskDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException if the id is missing from source, so the
    // constructor either binds all views or fails.
    target.delete_tip = Utils.findRequiredViewAsType(source, R.id.delete_tip, "field 'delete_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_deletePictureBack, "method 'onClick'");
    view7f0a01be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_deletePictureConfirm, "method 'onClick'");
    view7f0a0087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_deletePictureCancel, "method 'onClick'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the views, so a second unbind finds null and throws instead of
    // touching views already released.
    DeleteTaskDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_tip = null;

    view7f0a01be.setOnClickListener(null);
    view7f0a01be = null;
    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
