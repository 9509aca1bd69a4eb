/*
 * Connects VideoPreviewActivity's player view and sends taps on the back and confirm views to its
 * onClick through debouncing listeners. unbind clears the field and both listeners, and may run
 * only once.
 */
package com.lorralia.immers.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lorralia.immers.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  private View view7f0a01b5;

  private View view7f0a03b6;

  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", StyledPlayerView.class);
    // The back and confirm views are used only for clicks, so no field is assigned; the view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0a01b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_view = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
  }
}
