/*
 * Binds ChangeUserNameDialog's et_changeUserName field and routes clicks from the back icon,
 * confirm button and cancel button to the dialog's onClick. unbind clears the field and detaches
 * all three listeners. Both onClick's empty check and getUserName read the field, so both depend
 * on this binding having run.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ChangeUserNameDialog_ViewBinding implements Unbinder {
  private ChangeUserNameDialog target;

  private View ivChangeUserNameBackView;

  private View btChangeUserNameConfirmView;

  private View btChangeUSerNameCancelView;

  public ChangeUserNameDialog_ViewBinding(final ChangeUserNameDialog target, View view) {
    this.target = target;

    View view1;
    // The EditText type is checked at bind time. A layout that places another view type under this
    // id fails when the dialog is constructed, not on the first click.
    target.et_changeUserName = Utils.findRequiredViewAsType(view, R.id.et_changeUserName, "field 'et_changeUserName'", EditText.class);
    view1 = Utils.findRequiredView(view, R.id.iv_changeUserNameBack, "method 'onClick'");
    ivChangeUserNameBackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_changeUserNameConfirm, "method 'onClick'");
    btChangeUserNameConfirmView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_changeUSerNameCancel, "method 'onClick'");
    btChangeUSerNameCancelView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserNameDialog target = this.target;
    // Unbinding twice throws. After the first unbind, getUserName fails on the nulled field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_changeUserName = null;

    ivChangeUserNameBackView.setOnClickListener(null);
    ivChangeUserNameBackView = null;
    btChangeUserNameConfirmView.setOnClickListener(null);
    btChangeUserNameConfirmView = null;
    btChangeUSerNameCancelView.setOnClickListener(null);
    btChangeUSerNameCancelView = null;
  }
}
