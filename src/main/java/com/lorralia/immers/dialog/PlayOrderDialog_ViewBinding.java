/*
 * Binds PlayOrderDialog's background image and its three click targets to views in a layout and
 * releases them on unbind. All three click views share one kind of debounced handler that passes
 * the clicked view to target.onClick, which then switches on its id. Each view reference is kept
 * in a field so unbind can detach its listener.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class PlayOrderDialog_ViewBinding implements Unbinder {
  private PlayOrderDialog target;

  private View tvRandomPlay;

  private View tvSequentialPlay;

  private View rlPlayorderDialog;

  public PlayOrderDialog_ViewBinding(PlayOrderDialog target, View source) {
    this.target = target;

    target.bg_playOrder = Utils.findRequiredViewAsType(source, R.id.bg_playOrder, "field 'bg_playOrder'", ImageView.class);
    // view is reused for each lookup, and the field copies keep each view for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_randomPlay, "method 'onClick'");
    tvRandomPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sequentialPlay, "method 'onClick'");
    tvSequentialPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_playorderDialog, "method 'onClick'");
    rlPlayorderDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayOrderDialog target = this.target;
    // Guards against a second unbind, which would otherwise reach fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_playOrder = null;

    tvRandomPlay.setOnClickListener(null);
    tvRandomPlay = null;
    tvSequentialPlay.setOnClickListener(null);
    tvSequentialPlay = null;
    rlPlayorderDialog.setOnClickListener(null);
    rlPlayorderDialog = null;
  }
}
