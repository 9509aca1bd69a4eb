package com.lorralia.immers.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Connects ApplyAuditActivity to its layout. The constructor looks up each bound view under the
 * source view and stores it in the matching field of the activity, then routes the back, refuse
 * and agree buttons to the activity's onClick. The three button views are kept here so that unbind
 * can detach their listeners. unbind works only once; a second call throws.
 */
public class ApplyAuditActivity_ViewBinding implements Unbinder {
  private ApplyAuditActivity target;

  private View ibAboutUsBackView;

  private View tvRefuseView;

  private View tvAgreeView;

  public ApplyAuditActivity_ViewBinding(ApplyAuditActivity target) {
    // With no source given, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAuditActivity_ViewBinding(final ApplyAuditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has a different type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_apply_explain = Utils.findRequiredViewAsType(source, R.id.tv_apply_explain, "field 'tv_apply_explain'", TextView.class);
    target.rb_member = Utils.findRequiredViewAsType(source, R.id.rb_member, "field 'rb_member'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    ibAboutUsBackView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the null check above.
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_apply_explain = null;
    target.rb_member = null;

    // Removes each listener as well as the reference, so the views no longer hold listeners that
    // point back to the activity.
    ibAboutUsBackView.setOnClickListener(null);
    ibAboutUsBackView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
