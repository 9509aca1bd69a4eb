/*
 * Wires the login screen's views into LoginActivity and sends every click on them to the
 * activity's onClick. The constructor finds each view under a root view, assigns the ones the
 * activity keeps as fields, and remembers each clickable view in a private field. unbind undoes
 * both steps: it clears the activity's view fields and removes the listeners. It must be called at
 * most once, after binding, because a second call throws.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Holds the target until unbind so the class can reach the same activity when it clears its
 * fields.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these private fields keeps a view that got a click listener, so unbind can detach it
   * later, even for views the activity does not store.
   */
  private View rlLogin;

  private View tvRegister;

  private View tvForgetPassword;

  private View btCheck;

  private View btLogin;

  private View ibWechat;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found by
   * id.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup fails with an exception if an id is missing or has the wrong view type. The quoted
   * description names the field or method in that error. Each click goes through ButterKnife's
   * debouncing listener, so repeated taps that come before the first tap is handled are dropped.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_tips = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'login_tips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_check, "field 'bt_check' and method 'onClick'");
    target.bt_check = Utils.castView(view, R.id.bt_check, "field 'bt_check'", ImageView.class);
    btCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    btLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wechat, "field 'ib_wechat' and method 'onClick'");
    target.ib_wechat = Utils.castView(view, R.id.ib_wechat, "field 'ib_wechat'", ImageButton.class);
    ibWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_phoneOrEmail = Utils.findRequiredViewAsType(source, R.id.et_phoneOrEmail, "field 'et_phoneOrEmail'", EditText.class);
    target.login_etpassword = Utils.findRequiredViewAsType(source, R.id.login_etpassword, "field 'login_etpassword'", EditText.class);
    target.login_text = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'login_text'", TextView.class);
    // The register, forgot-password and login-row views only get a click listener and are not
    // assigned to any field of the activity.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "method 'onClick'");
    tvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onClick'");
    rlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears this.target first, so a second call finds null and throws instead of running twice.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_tips = null;
    target.bt_check = null;
    target.bt_login = null;
    target.ib_wechat = null;
    target.et_phoneOrEmail = null;
    target.login_etpassword = null;
    target.login_text = null;

    // Removes each listener, because every listener holds a reference to the activity.
    btCheck.setOnClickListener(null);
    btCheck = null;
    btLogin.setOnClickListener(null);
    btLogin = null;
    ibWechat.setOnClickListener(null);
    ibWechat = null;
    tvRegister.setOnClickListener(null);
    tvRegister = null;
    tvForgetPassword.setOnClickListener(null);
    tvForgetPassword = null;
    rlLogin.setOnClickListener(null);
    rlLogin = null;
  }
}
