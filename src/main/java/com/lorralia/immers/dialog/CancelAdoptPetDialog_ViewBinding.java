/*
 * Binds CancelAdoptPetDialog's cancel_adopt_tip field and routes clicks from the back icon and
 * both buttons to the dialog's onClick. It keeps each clickable view so that unbind can detach it.
 * All of this runs within the dialog's constructor, so setName works once construction returns.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class CancelAdoptPetDialog_ViewBinding implements Unbinder {
  private CancelAdoptPetDialog target;

  private View ivCancelAdoptPetBackView;

  private View btCancelAdoptPetCancelView;

  private View btCancelAdoptPetConfirmView;

  public CancelAdoptPetDialog_ViewBinding(final CancelAdoptPetDialog target, View view) {
    this.target = target;

    View view1;
    // findRequiredViewAsType finds the view and checks that it is a TextView. It throws with the
    // field description if the id is absent or the view is of another type.
    target.cancel_adopt_tip = Utils.findRequiredViewAsType(view, R.id.cancel_adopt_tip, "field 'cancel_adopt_tip'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.iv_cancelAdoptPetBack, "method 'onClick'");
    ivCancelAdoptPetBackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_cancelAdoptPetCancel, "method 'onClick'");
    btCancelAdoptPetCancelView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_cancelAdoptPetConfirm, "method 'onClick'");
    btCancelAdoptPetConfirmView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its field can still be
    // nulled after the binding is marked spent.
    CancelAdoptPetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_adopt_tip = null;

    ivCancelAdoptPetBackView.setOnClickListener(null);
    ivCancelAdoptPetBackView = null;
    btCancelAdoptPetCancelView.setOnClickListener(null);
    btCancelAdoptPetCancelView = null;
    btCancelAdoptPetConfirmView.setOnClickListener(null);
    btCancelAdoptPetConfirmView = null;
  }
}
