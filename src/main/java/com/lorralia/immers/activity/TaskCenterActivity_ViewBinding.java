/*
 * Connects TaskCenterActivity's ll_no_task field and its back-button click to the inflated layout,
 * and undoes both in unbind.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  private View view7f0a01b5;

  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    target.ll_no_task = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0a01b5 = view;
    // Clicks pass through DebouncingOnClickListener to target.onClick; view7f0a01b5 is kept so
    // unbind can detach the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_task = null;

    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
  }
}
