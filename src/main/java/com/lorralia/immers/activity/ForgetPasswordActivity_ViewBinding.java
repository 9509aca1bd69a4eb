/*
 * Connects a ForgetPasswordActivity to its layout. et_forget is looked up as an EditText field.
 * The back button, the next-step text and the background layout each get a debouncing listener
 * that forwards to the activity's onClick, which tells them apart by id. Those three views are
 * held privately so unbind can remove their listeners; unbind also clears et_forget and throws if
 * called a second time.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f0a017f;

  private View view7f0a03ca;

  private View view7f0a02d1;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // et_forget is only a field with no listener; the activity reads its text and hides the
    // keyboard from it.
    target.et_forget = Utils.findRequiredViewAsType(source, R.id.et_forget, "field 'et_forget'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_forgetBack, "method 'onClick'");
    view7f0a017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foegetNextStep, "method 'onClick'");
    view7f0a03ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_forget, "method 'onClick'");
    view7f0a02d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A null target means unbind already ran, so the listeners and fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_forget = null;

    view7f0a017f.setOnClickListener(null);
    view7f0a017f = null;
    view7f0a03ca.setOnClickListener(null);
    view7f0a03ca = null;
    view7f0a02d1.setOnClickListener(null);
    view7f0a02d1 = null;
  }
}
