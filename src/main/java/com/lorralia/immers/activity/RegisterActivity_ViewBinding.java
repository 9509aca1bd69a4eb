/*
 * Connects RegisterActivity to its layout. For each bound field it finds the required view by id
 * in source, casts it and assigns it to the activity. For each of the six clickable ids it
 * installs a debouncing listener that forwards the tap to target.onClick. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners. For bt_register, to_login and
   * rl_register, which have no field in the activity, this is the only reference.
   */
  private View btCheck1View;
  private View tvPhoneRegisterView;
  private View tvEmailRegisterView;
  private View btRegisterView;
  private View toLoginView;
  private View rlRegisterView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.bt_check1, "field 'bt_check1' and method 'onClick'");
    target.bt_check1 = Utils.castView(view, R.id.bt_check1, "field 'bt_check1'", ImageView.class);
    btCheck1View = view;
    // The debouncing listener ignores rapid repeated taps before calling onClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phoneRegister, "field 'tv_phoneRegister' and method 'onClick'");
    target.tv_phoneRegister = Utils.castView(view, R.id.tv_phoneRegister, "field 'tv_phoneRegister'", TextView.class);
    tvPhoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emailRegister, "field 'tv_emailRegister' and method 'onClick'");
    target.tv_emailRegister = Utils.castView(view, R.id.tv_emailRegister, "field 'tv_emailRegister'", TextView.class);
    tvEmailRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.rl_phoneRegister = Utils.findRequiredViewAsType(source, R.id.rl_phoneRegister, "field 'rl_phoneRegister'", RelativeLayout.class);
    target.rl_emailRegister = Utils.findRequiredViewAsType(source, R.id.rl_emailRegister, "field 'rl_emailRegister'", RelativeLayout.class);
    target.tv_phoneOrEmail = Utils.findRequiredViewAsType(source, R.id.tv_phoneOrEmail, "field 'tv_phoneOrEmail'", TextView.class);
    target.et_userName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'et_userName'", EditText.class);
    target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'et_phoneNumber'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.register_text = Utils.findRequiredViewAsType(source, R.id.register_text, "field 'register_text'", TextView.class);
    // bt_register, to_login and rl_register only get listeners; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'onClick'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register, "method 'onClick'");
    rlRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_check1 = null;
    target.tv_phoneRegister = null;
    target.tv_emailRegister = null;
    target.rl_phoneRegister = null;
    target.rl_emailRegister = null;
    target.tv_phoneOrEmail = null;
    target.et_userName = null;
    target.et_phoneNumber = null;
    target.et_email = null;
    target.et_password = null;
    target.register_text = null;

    // Listeners are removed so the views no longer call into the activity.
    btCheck1View.setOnClickListener(null);
    btCheck1View = null;
    tvPhoneRegisterView.setOnClickListener(null);
    tvPhoneRegisterView = null;
    tvEmailRegisterView.setOnClickListener(null);
    tvEmailRegisterView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    rlRegisterView.setOnClickListener(null);
    rlRegisterView = null;
  }
}
