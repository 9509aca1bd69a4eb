/*
 * Attaches UseManageActivity's views and click handlers. The constructor finds each required view
 * by id under a root view, casts it and stores it in the activity's field. It also gives six ids a
 * debouncing click listener that forwards to target.onClick. References to the clickable views are
 * kept so unbind can detach their listeners and null every field; unbind may run once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class UseManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private UseManageActivity target;

  private View tvExitView;
  private View tvMakeOverView;
  private View rlAuditView;
  private View ibAboutUsBackView;
  private View tvShareView;
  private View tvInviteView;

  /**
   * Uses the window's decor view as the root, so this must run after the activity's content view
   * is set.
   */
  public UseManageActivity_ViewBinding(UseManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseManageActivity_ViewBinding(final UseManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_apply_num = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'tv_apply_num'", TextView.class);
    target.ll_share_invite = Utils.findRequiredViewAsType(source, R.id.ll_share_invite, "field 'll_share_invite'", LinearLayout.class);
    // One lookup serves both the field and the click listener for views bound both ways.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onClick'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tvExitView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onClick,
    // which adds to the activity's own is-showing checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_over, "field 'tv_make_over' and method 'onClick'");
    target.tv_make_over = Utils.castView(view, R.id.tv_make_over, "field 'tv_make_over'", TextView.class);
    tvMakeOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_audit_title = Utils.findRequiredViewAsType(source, R.id.tv_audit_title, "field 'tv_audit_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_audit, "field 'rl_audit' and method 'onClick'");
    // Stored as a plain View, so no cast is needed.
    target.rl_audit = view;
    rlAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, share and invite have click handlers only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    ibAboutUsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UseManageActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_device_name = null;
    target.tv_apply_num = null;
    target.ll_share_invite = null;
    target.tv_exit = null;
    target.tv_make_over = null;
    target.tv_audit_title = null;
    target.rl_audit = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvMakeOverView.setOnClickListener(null);
    tvMakeOverView = null;
    rlAuditView.setOnClickListener(null);
    rlAuditView = null;
    ibAboutUsBackView.setOnClickListener(null);
    ibAboutUsBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
