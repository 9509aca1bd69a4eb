/*
 * Connects an InvitesActivity to its layout. The account field and the member radio button are
 * assigned to activity fields. tv_invite is both assigned and given a debouncing listener, and the
 * back button only gets a listener; both listeners forward to the activity's onClick. unbind
 * clears the three fields and both listeners, and throws if called twice.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class InvitesActivity_ViewBinding implements Unbinder {
  private InvitesActivity target;

  private View view7f0a03d3;

  private View view7f0a0176;

  public InvitesActivity_ViewBinding(InvitesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitesActivity_ViewBinding(final InvitesActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    // rb_member gets no click listener here; its checked-change listener is set by the activity in
    // initData.
    target.rb_member = Utils.findRequiredViewAsType(source, R.id.rb_member, "field 'rb_member'", RadioButton.class);
    // tv_invite is both a field and a click target: the activity also uses it to post the delayed
    // finish.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite' and method 'onClick'");
    target.tv_invite = Utils.castView(view, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    view7f0a03d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    view7f0a0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvitesActivity target = this.target;
    // A null target means this binding was already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.rb_member = null;
    target.tv_invite = null;

    view7f0a03d3.setOnClickListener(null);
    view7f0a03d3 = null;
    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
  }
}
