/*
 * Connects a ControlDialog to its inflated layout. The constructor looks up each required view by
 * id, casts it into the dialog's fields, and gives the clickable ones a debouncing listener that
 * calls ControlDialog.onClick. Eleven view fields keep those clickable views so unbind can detach
 * their listeners. unbind nulls the dialog's view fields and removes the listeners; it may run
 * once, and a second call throws IllegalStateException.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;
import com.lorralia.immers.view.WheelView;

public class ControlDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being filled in; unbind sets it to null, which marks the bindings as cleared.
   */
  private ControlDialog target;

  /**
   * Each view field below holds one clickable view found in the constructor, this one iv_play, so
   * unbind can remove its listener.
   */
  private View view7f0a01d7;

  private View view7f0a00b1;

  private View view7f0a00b0;

  private View view7f0a0094;

  private View view7f0a0097;

  private View view7f0a01d8;

  private View view7f0a01ce;

  private View view7f0a01bb;

  private View view7f0a0083;

  private View view7f0a02c5;

  private View view7f0a01e2;

  /**
   * Every lookup is required: if an id is missing or has the wrong type, binding fails and the
   * quoted description names the field or method. The layout must therefore contain all these
   * views.
   */
  public ControlDialog_ViewBinding(ControlDialog target, View source) {
    this.target = target;

    target.rl_volumeUp = Utils.findRequiredViewAsType(source, R.id.rl_volumeUp, "field 'rl_volumeUp'", RelativeLayout.class);
    target.rl_volumeDown = Utils.findRequiredViewAsType(source, R.id.rl_volumeDown, "field 'rl_volumeDown'", RelativeLayout.class);
    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
    target.rl_previous = Utils.findRequiredViewAsType(source, R.id.rl_previous, "field 'rl_previous'", RelativeLayout.class);
    View view;
    // Views that are both fields and click targets are found once, cast to the field type, stored,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f0a01d7 = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs. This
    // comes on top of the dialog's own 500 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_volumeUp, "field 'bt_volumeUp' and method 'onClick'");
    target.bt_volumeUp = Utils.castView(view, R.id.bt_volumeUp, "field 'bt_volumeUp'", Button.class);
    view7f0a00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_volumeDown, "field 'bt_volumeDown' and method 'onClick'");
    target.bt_volumeDown = Utils.castView(view, R.id.bt_volumeDown, "field 'bt_volumeDown'", Button.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_previous, "field 'bt_previous' and method 'onClick'");
    target.bt_previous = Utils.castView(view, R.id.bt_previous, "field 'bt_previous'", Button.class);
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bg_control has no click handler, so it is only looked up and cast.
    target.bg_control = Utils.findRequiredViewAsType(source, R.id.bg_control, "field 'bg_control'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_playSort, "field 'iv_playSort' and method 'onClick'");
    target.iv_playSort = Utils.castView(view, R.id.iv_playSort, "field 'iv_playSort'", ImageView.class);
    view7f0a01d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_mode, "field 'iv_list_mode' and method 'onClick'");
    target.iv_list_mode = Utils.castView(view, R.id.iv_list_mode, "field 'iv_list_mode'", ImageView.class);
    view7f0a01ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock_mode, "field 'iv_clock_mode' and method 'onClick'");
    target.iv_clock_mode = Utils.castView(view, R.id.iv_clock_mode, "field 'iv_clock_mode'", ImageView.class);
    view7f0a01bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name pickerView and the id pickView differ; the id is what must exist in the
    // layout.
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.pickView, "field 'pickerView'", WheelView.class);
    target.rl_control_center = Utils.findRequiredViewAsType(source, R.id.rl_control_center, "field 'rl_control_center'", RelativeLayout.class);
    target.ll_control_bottom = Utils.findRequiredViewAsType(source, R.id.ll_control_bottom, "field 'll_control_bottom'", LinearLayout.class);
    target.tv_clock_mode = Utils.findRequiredViewAsType(source, R.id.tv_clock_mode, "field 'tv_clock_mode'", TextView.class);
    // The close, root-area and stop views are not fields of the dialog. They are kept here only to
    // register onClick and later remove it.
    view = Utils.findRequiredView(source, R.id.bt_control_close, "method 'onClick'");
    view7f0a0083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_controlDialog, "method 'onClick'");
    view7f0a02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "method 'onClick'");
    view7f0a01e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ControlDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every dialog field set in the constructor; the dialog must not touch these views after
    // unbind.
    target.rl_volumeUp = null;
    target.rl_volumeDown = null;
    target.rl_next = null;
    target.rl_previous = null;
    target.iv_play = null;
    target.bt_volumeUp = null;
    target.bt_volumeDown = null;
    target.bt_next = null;
    target.bt_previous = null;
    target.bg_control = null;
    target.iv_playSort = null;
    target.iv_list_mode = null;
    target.iv_clock_mode = null;
    target.pickerView = null;
    target.rl_control_center = null;
    target.ll_control_bottom = null;
    target.tv_clock_mode = null;

    // Removes each click listener before dropping the view, so later taps no longer reach the
    // dialog.
    view7f0a01d7.setOnClickListener(null);
    view7f0a01d7 = null;
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a01d8.setOnClickListener(null);
    view7f0a01d8 = null;
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
    view7f0a01bb.setOnClickListener(null);
    view7f0a01bb = null;
    view7f0a0083.setOnClickListener(null);
    view7f0a0083 = null;
    view7f0a02c5.setOnClickListener(null);
    view7f0a02c5 = null;
    view7f0a01e2.setOnClickListener(null);
    view7f0a01e2 = null;
  }
}
