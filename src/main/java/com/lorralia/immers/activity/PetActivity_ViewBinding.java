/*
 * Connects a PetActivity to its layout: three views are looked up into the activity's fields, and
 * two clickable views are wired so that taps go to the activity's onClick. The constructor does
 * every lookup at once, and unbind undoes them, after which the object cannot be used again. The
 * two stored views exist only so that unbind can detach their listeners.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class PetActivity_ViewBinding implements Unbinder {
  private PetActivity target;

  private View view7f0a01d2;

  private View view7f0a0408;

  public PetActivity_ViewBinding(PetActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public PetActivity_ViewBinding(final PetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_petName = Utils.findRequiredViewAsType(source, R.id.tv_petName, "field 'tv_petName'", TextView.class);
    target.pet_background = Utils.findRequiredViewAsType(source, R.id.pet_background, "field 'pet_background'", ImageView.class);
    target.tv_operation_fast = Utils.findRequiredViewAsType(source, R.id.tv_operation_fast, "field 'tv_operation_fast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_petBack, "method 'onClick'");
    view7f0a01d2 = view;
    // Both clicks use the debouncing listener, which drops rapid repeated taps before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toAbandonment, "method 'onClick'");
    view7f0a0408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_petName = null;
    target.pet_background = null;
    target.tv_operation_fast = null;

    view7f0a01d2.setOnClickListener(null);
    view7f0a01d2 = null;
    view7f0a0408.setOnClickListener(null);
    view7f0a0408 = null;
  }
}
