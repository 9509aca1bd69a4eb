/*
 * Connects the back icon, play button and manager button in ClickAtlasDialog's inflated view to
 * its onClick through debounced listeners. It keeps each view so that unbind can detach it. No
 * dialog fields are bound, so unbind only clears listeners and its own references.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ClickAtlasDialog_ViewBinding implements Unbinder {
  private ClickAtlasDialog target;

  private View ivClickAtlasBackView;

  private View btClickAtlasPlayView;

  private View btClickAtlasManagerView;

  public ClickAtlasDialog_ViewBinding(final ClickAtlasDialog target, View view) {
    this.target = target;

    View view1;
    // findRequiredView throws IllegalStateException when the id is missing from the view, so a
    // layout without any of these three ids fails during dialog construction.
    view1 = Utils.findRequiredView(view, R.id.iv_clickAtlasBack, "method 'onClick'");
    ivClickAtlasBackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_clickAtlasPlay, "method 'onClick'");
    btClickAtlasPlayView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.bt_clickAtlasManager, "method 'onClick'");
    btClickAtlasManagerView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the listeners are detached, so the check above rejects a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivClickAtlasBackView.setOnClickListener(null);
    ivClickAtlasBackView = null;
    btClickAtlasPlayView.setOnClickListener(null);
    btClickAtlasPlayView = null;
    btClickAtlasManagerView.setOnClickListener(null);
    btClickAtlasManagerView = null;
  }
}
