/*
 * Connects PicTimeDialog's fields and its close-area click to views found in a layout, and undoes
 * that on unbind. The constructor looks up each required view by id and routes rl_playTimeDialog
 * clicks through a debouncing listener to target.onClick. unbind clears those fields and detaches
 * the listener.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class PicTimeDialog_ViewBinding implements Unbinder {
  private PicTimeDialog target;

  private View rlPlayTimeDialog;

  public PicTimeDialog_ViewBinding(PicTimeDialog target, View source) {
    this.target = target;

    target.bg_picTime = Utils.findRequiredViewAsType(source, R.id.bg_picTime, "field 'bg_picTime'", ImageView.class);
    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_playTimeDialog, "method 'onClick'");
    rlPlayTimeDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PicTimeDialog target = this.target;
    // A second unbind fails fast instead of working on fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_picTime = null;
    target.rv_time = null;

    rlPlayTimeDialog.setOnClickListener(null);
    rlPlayTimeDialog = null;
  }
}
