/*
 * Connects the back, confirm and cancel views of the delete-pet layout to DeletePetDialog.onClick
 * through debouncing click listeners. It keeps each view so unbind can detach it later, and
 * binding fails if any of the three ids is missing from the layout.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class DeletePetDialog_ViewBinding implements Unbinder {
  private DeletePetDialog target;

  /**
   * Views for the back, confirm and cancel ids, in that order; they are kept only to remove their
   * listeners on unbind.
   */
  private View view7f0a01bd;

  private View view7f0a0085;

  private View view7f0a0084;

  public DeletePetDialog_ViewBinding(DeletePetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_deletePetBack, "method 'onClick'");
    view7f0a01bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_deletePetConfirm, "method 'onClick'");
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_deletePetCancel, "method 'onClick'");
    view7f0a0084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works only once: target is cleared first, and any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means taps after unbind no longer reach the dialog.
    view7f0a01bd.setOnClickListener(null);
    view7f0a01bd = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
  }
}
