/*
 * Wires the three clickable views of the account-cancellation layout to
 * AccountCancellationDialog.onClick, and removes that wiring on unbind. The constructor runs while
 * the base class builds the dialog's views, so all three ids must exist in that layout. Each view
 * is kept in a field so that unbind can detach its listener.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class AccountCancellationDialog_ViewBinding implements Unbinder {
  private AccountCancellationDialog target;

  private View ivAccountCancellationBackView;

  private View btEmailVerificationView;

  private View btPhoneVerificationView;

  public AccountCancellationDialog_ViewBinding(final AccountCancellationDialog target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.iv_accountCancellationBack, "method 'onClick'");
    ivAccountCancellationBackView = view1;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // leads to only one onClick call and the listener is not notified twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_emailVerification, "method 'onClick'");
    btEmailVerificationView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_phoneVerification, "method 'onClick'");
    btPhoneVerificationView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of passing silently, because target is cleared first to
    // mark the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivAccountCancellationBackView.setOnClickListener(null);
    ivAccountCancellationBackView = null;
    btEmailVerificationView.setOnClickListener(null);
    btEmailVerificationView = null;
    btPhoneVerificationView.setOnClickListener(null);
    btPhoneVerificationView = null;
  }
}
