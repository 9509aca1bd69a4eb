/*
 * Connects ModifyPasswordConfirmActivity to its layout. Both password fields and both eye icons
 * are looked up and stored in the activity, and five views forward their clicks to the activity's
 * onClick. The clickable views are held in fields so that unbind can remove their listeners and
 * release them.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ModifyPasswordConfirmActivity_ViewBinding implements Unbinder {
  private ModifyPasswordConfirmActivity target;

  private View view7f0a01d1;

  private View view7f0a01b2;

  private View view7f0a0182;

  private View view7f0a03de;

  private View view7f0a02d9;

  public ModifyPasswordConfirmActivity_ViewBinding(ModifyPasswordConfirmActivity target) {
    // Lookups start from the window's decor view, so the activity's content view has to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordConfirmActivity_ViewBinding(final ModifyPasswordConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The two password fields are bound as fields only and get no click listeners, so taps on them
    // are not routed to onClick.
    target.et_newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'et_newPassword'", EditText.class);
    target.et_againPassword = Utils.findRequiredViewAsType(source, R.id.et_againPassword, "field 'et_againPassword'", EditText.class);
    // Each eye icon is both a bound field and a click source. A missing id makes the lookup throw
    // with this description.
    view = Utils.findRequiredView(source, R.id.iv_newPasswordEye, "field 'iv_newPasswordEye' and method 'onClick'");
    target.iv_newPasswordEye = Utils.castView(view, R.id.iv_newPasswordEye, "field 'iv_newPasswordEye'", ImageView.class);
    view7f0a01d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_againPasswordEye, "field 'iv_againPasswordEye' and method 'onClick'");
    target.iv_againPasswordEye = Utils.castView(view, R.id.iv_againPasswordEye, "field 'iv_againPasswordEye'", ImageView.class);
    view7f0a01b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_modifyPasswordConfirmBack, "method 'onClick'");
    view7f0a0182 = view;
    // Every listener drops rapid repeated clicks and passes the clicked view on, leaving the
    // choice of action to the id switch in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modifyPasswordConfirm, "method 'onClick'");
    view7f0a03de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modifyConfirm, "method 'onClick'");
    view7f0a02d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordConfirmActivity target = this.target;
    // target is cleared before the other references, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means they must not be used after unbind.
    target.et_newPassword = null;
    target.et_againPassword = null;
    target.iv_newPasswordEye = null;
    target.iv_againPasswordEye = null;

    view7f0a01d1.setOnClickListener(null);
    view7f0a01d1 = null;
    view7f0a01b2.setOnClickListener(null);
    view7f0a01b2 = null;
    view7f0a0182.setOnClickListener(null);
    view7f0a0182 = null;
    view7f0a03de.setOnClickListener(null);
    view7f0a03de = null;
    view7f0a02d9.setOnClickListener(null);
    view7f0a02d9 = null;
  }
}
