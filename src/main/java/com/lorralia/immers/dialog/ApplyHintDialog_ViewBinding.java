/*
 * Fills ApplyHintDialog's bt_modify, bt_confirm and tv_content fields from the inflated layout and
 * routes both button clicks to its onClick; unbind reverses this. Each button is looked up once,
 * then used both as a field value and as a click source. The binding keeps each button so that
 * unbind can remove its listener.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ApplyHintDialog_ViewBinding implements Unbinder {
  private ApplyHintDialog target;

  private View btModifyView;

  private View btConfirmView;

  public ApplyHintDialog_ViewBinding(final ApplyHintDialog target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.bt_modify, "field 'bt_modify' and method 'onClick'");
    // castView checks that the found view is a Button. If the layout declares another type under
    // this id, it fails with the field description in the message.
    target.bt_modify = Utils.castView(view1, R.id.bt_modify, "field 'bt_modify'", Button.class);
    btModifyView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = Utils.castView(view1, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    btConfirmView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields releases its hold on the views. Any later use, such as
    // setApplyHintContent, throws NullPointerException.
    target.bt_modify = null;
    target.bt_confirm = null;
    target.tv_content = null;

    btModifyView.setOnClickListener(null);
    btModifyView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
