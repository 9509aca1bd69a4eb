/*
 * Connects ModifyPasswordActivity to its layout. It looks up the eye icon and the password field
 * and stores them in the activity's fields, and it routes clicks from five views to the activity's
 * single onClick method. Each clickable view is kept in a field so that unbind can later detach
 * its listener and drop every reference.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View view7f0a01cf;

  private View view7f0a0181;

  private View view7f0a03df;

  private View view7f0a03cc;

  private View view7f0a02d8;

  /**
   * Uses the window's decor view as the root for every lookup, so the content view must already be
   * set, as onCreate does before ButterKnife.bind.
   */
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception carrying this description if the layout lacks the id. The
    // same view serves as both the icon field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_modifyPasswordEye, "field 'iv_modifyPasswordEye' and method 'onClick'");
    target.iv_modifyPasswordEye = Utils.castView(view, R.id.iv_modifyPasswordEye, "field 'iv_modifyPasswordEye'", ImageView.class);
    view7f0a01cf = view;
    // DebouncingOnClickListener drops rapid repeated clicks. Every listener here passes the
    // clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field is bound as a field only and gets no click listener.
    target.et_modifyPassword = Utils.findRequiredViewAsType(source, R.id.et_modifyPassword, "field 'et_modifyPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_modifyPasswordBack, "method 'onClick'");
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modifyPasswordNextStep, "method 'onClick'");
    view7f0a03df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword2, "method 'onClick'");
    view7f0a03cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify, "method 'onClick'");
    view7f0a02d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before any
    // other reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_modifyPasswordEye = null;
    target.et_modifyPassword = null;

    view7f0a01cf.setOnClickListener(null);
    view7f0a01cf = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
    view7f0a03df.setOnClickListener(null);
    view7f0a03df = null;
    view7f0a03cc.setOnClickListener(null);
    view7f0a03cc = null;
    view7f0a02d8.setOnClickListener(null);
    view7f0a02d8 = null;
  }
}
