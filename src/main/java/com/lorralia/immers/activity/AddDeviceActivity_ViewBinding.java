/*
 * Wires AddDeviceActivity's views to its fields and routes clicks on the bind, next and back views
 * to its onClick. The constructor looks up each view in the given root, fails with the quoted
 * field description if one is missing, and keeps the clicked views so unbind can detach their
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Held only so unbind can remove the listeners on the bind, next and back views.
   */
  private View view7f0a03b0;

  private View view7f0a03e2;

  private View view7f0a0177;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run;
    // AddDeviceActivity binds only after it.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.ll_device_info = Utils.findRequiredView(source, R.id.ll_device_info, "field 'll_device_info'");
    target.ll_config_wifi = Utils.findRequiredView(source, R.id.ll_config_wifi, "field 'll_config_wifi'");
    target.tv_device_id = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tv_device_id'", TextView.class);
    target.tv_device_model = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tv_device_model'", TextView.class);
    target.tv_device_status = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tv_device_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'onClick'");
    target.tv_bind = Utils.castView(view, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    view7f0a03b0 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap on bind does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0a03e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back view has no field, only a listener.
    view = Utils.findRequiredView(source, R.id.ib_addDeviceBack, "method 'onClick'");
    view7f0a0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_device_info = null;
    target.ll_config_wifi = null;
    target.tv_device_id = null;
    target.tv_device_model = null;
    target.tv_device_status = null;
    target.tv_bind = null;
    target.tv_next = null;

    view7f0a03b0.setOnClickListener(null);
    view7f0a03b0 = null;
    view7f0a03e2.setOnClickListener(null);
    view7f0a03e2 = null;
    view7f0a0177.setOnClickListener(null);
    view7f0a0177 = null;
  }
}
