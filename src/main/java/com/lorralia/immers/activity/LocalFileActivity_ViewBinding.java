/*
 * Binds LocalFileActivity's views through ButterKnife. It looks up each view by id under a root
 * view and stores it in the activity's fields. The two tabs and the back button get debouncing
 * click listeners that all forward to the activity's single onClick. unbind reverses all of this
 * once, clearing the fields and detaching the listeners.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LocalFileActivity_ViewBinding implements Unbinder {
  private LocalFileActivity target;

  /**
   * The three view fields keep the clickable views so that unbind can remove their listeners after
   * the activity's own fields are cleared.
   */
  private View view7f090206;

  private View view7f0902b3;

  private View view7f090306;

  public LocalFileActivity_ViewBinding(LocalFileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LocalFileActivity_ViewBinding(final LocalFileActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing tv_image is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tv_image' and method 'onClick'");
    target.tv_image = Utils.castView(view, R.id.tv_image, "field 'tv_image'", TextView.class);
    view7f0902b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // iv_back is only bound for clicks and is not stored on the activity, so it is kept solely in
    // view7f090206.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f090206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalFileActivity target = this.target;
    // The target is set to null on the first call, so a second unbind fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_image = null;
    target.tv_video = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090206.setOnClickListener(null);
    view7f090206 = null;
  }
}
