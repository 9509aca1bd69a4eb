/*
 * Wires four clicks of the privacy hint layout to one handler on the dialog and undoes that wiring
 * on request. The constructor looks up each view in the given root, keeps it in a field and
 * attaches a debouncing listener. unbind then drops the listeners and the stored views.
 * Construction must come first, and unbind may run only once.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * The two links and the two buttons go to PrivacyHintDialog.onClick; no fields are bound.
 */
public class PrivacyHintDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind sees this and throws.
   */
  private PrivacyHintDialog target;

  private View tvPrivacyAgreementView;

  private View tvPrivacyPolicyView;

  private View btPrivacyRefuseView;

  private View btPrivacyAgreeView;

  public PrivacyHintDialog_ViewBinding(final PrivacyHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the given description in its message, if
    // the layout lacks this view, so a missing link fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onClick'");
    tvPrivacyAgreementView = view;
    // The listener passes the clicked view itself, so onClick tells the four apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_privacy_refuse, "method 'onClick'");
    btPrivacyRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_privacy_agree, "method 'onClick'");
    btPrivacyAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the inner classes that capture the dialog, so the views stop
    // holding it.
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    btPrivacyRefuseView.setOnClickListener(null);
    btPrivacyRefuseView = null;
    btPrivacyAgreeView.setOnClickListener(null);
    btPrivacyAgreeView = null;
  }
}
