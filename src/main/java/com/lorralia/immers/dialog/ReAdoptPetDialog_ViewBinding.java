/*
 * Binds ReAdoptPetDialog's tip text and its back, cancel and confirm views to a layout, and
 * releases them on unbind. Each click view gets a debounced listener that forwards the view to
 * target.onClick, which tells them apart by id; back and cancel share one branch there. The three
 * view fields exist so unbind can detach each listener.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ReAdoptPetDialog_ViewBinding implements Unbinder {
  private ReAdoptPetDialog target;

  private View ivReAdoptPetBack;

  private View btReAdoptPetCancel;

  private View btReAdoptPetConfrim;

  public ReAdoptPetDialog_ViewBinding(ReAdoptPetDialog target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id or the view has another type, so layout
    // changes must keep these ids and types.
    target.re_adopt_tip = Utils.findRequiredViewAsType(source, R.id.re_adopt_tip, "field 're_adopt_tip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_reAdoptPetBack, "method 'onClick'");
    ivReAdoptPetBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reAdoptPetCancel, "method 'onClick'");
    btReAdoptPetCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reAdoptPetConfrim, "method 'onClick'");
    btReAdoptPetConfrim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReAdoptPetDialog target = this.target;
    // Unbinding twice throws rather than touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_adopt_tip = null;

    ivReAdoptPetBack.setOnClickListener(null);
    ivReAdoptPetBack = null;
    btReAdoptPetCancel.setOnClickListener(null);
    btReAdoptPetCancel = null;
    btReAdoptPetConfrim.setOnClickListener(null);
    btReAdoptPetConfrim = null;
  }
}
