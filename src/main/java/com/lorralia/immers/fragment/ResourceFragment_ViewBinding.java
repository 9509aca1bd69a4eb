/*
 * Wires a ResourceFragment to its inflated layout. The constructor finds nine views by resource ID
 * and stores them in the fragment's fields, and five of them also forward taps to the fragment's
 * onClick through debouncing listeners. unbind clears all nine fields, detaches the five
 * listeners, and throws if called a second time.
 */
package com.lorralia.immers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ResourceFragment_ViewBinding implements Unbinder {
  private ResourceFragment target;

  /**
   * References to the five clickable views, kept so unbind can remove their listeners.
   */
  private View tvSelectView;

  private View rlToDownResourceView;

  private View tvPicView;

  private View tvVideoView;

  private View ivDownloadResourceView;

  /**
   * Every lookup is required, so a layout missing any of these IDs, or holding a view of another
   * type, fails here with an exception.
   */
  public ResourceFragment_ViewBinding(final ResourceFragment target, View source) {
    this.target = target;

    View view;
    target.resource_recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_recyclerView, "field 'resource_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
    target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
    tvSelectView = view;
    // The same onClick handles every tappable view by switching on its ID, and the debouncing
    // wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toDownResource, "field 'rl_toDownResource' and method 'onClick'");
    target.rl_toDownResource = Utils.castView(view, R.id.rl_toDownResource, "field 'rl_toDownResource'", RelativeLayout.class);
    rlToDownResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tv_pic' and method 'onClick'");
    target.tv_pic = Utils.castView(view, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    tvPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pic_view = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'pic_view'", ImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ImageView.class);
    // iv_downloadResource and rl_toDownResource both reach the same download branch in onClick.
    view = Utils.findRequiredView(source, R.id.iv_downloadResource, "field 'iv_downloadResource' and method 'onClick'");
    target.iv_downloadResource = Utils.castView(view, R.id.iv_downloadResource, "field 'iv_downloadResource'", ImageView.class);
    ivDownloadResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    target.resource_recyclerView = null;
    target.tv_select = null;
    target.rl_toDownResource = null;
    target.selected = null;
    target.tv_pic = null;
    target.tv_video = null;
    target.pic_view = null;
    target.video_view = null;
    target.iv_downloadResource = null;

    // Detaching listeners stops these views from calling into the fragment after its fields are
    // cleared.
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    rlToDownResourceView.setOnClickListener(null);
    rlToDownResourceView = null;
    tvPicView.setOnClickListener(null);
    tvPicView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    ivDownloadResourceView.setOnClickListener(null);
    ivDownloadResourceView = null;
  }
}
