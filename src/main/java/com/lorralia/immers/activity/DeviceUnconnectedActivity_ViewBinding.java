/*
 * Wires DeviceUnconnectedActivity's two buttons for Butter Knife. The constructor finds both views
 * under the given root, keeps them, and gives each a debouncing listener that forwards to
 * target.onClick. unbind drops the target and detaches both listeners.
 */
package com.lorralia.immers.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class DeviceUnconnectedActivity_ViewBinding implements Unbinder {
  private DeviceUnconnectedActivity target;

  private View ibUnConnectBackView;

  private View btRedistributionView;

  /**
   * The one-argument form binds against the activity's decor view, so the layout must already be
   * set; ButterKnife.bind is called after setContentView.
   */
  public DeviceUnconnectedActivity_ViewBinding(DeviceUnconnectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceUnconnectedActivity_ViewBinding(final DeviceUnconnectedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.ib_unConnectBack, "method 'onClick'");
    ibUnConnectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_redistribution, "method 'onClick'");
    btRedistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ibUnConnectBackView.setOnClickListener(null);
    ibUnConnectBackView = null;
    btRedistributionView.setOnClickListener(null);
    btRedistributionView = null;
  }
}
