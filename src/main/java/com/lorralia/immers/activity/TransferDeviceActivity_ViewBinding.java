/*
 * Connects TransferDeviceActivity's recyclerView field and its ib_aboutUsBack click to the
 * inflated layout, and releases both in unbind.
 */
package com.lorralia.immers.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class TransferDeviceActivity_ViewBinding implements Unbinder {
  private TransferDeviceActivity target;

  private View view7f0a0176;

  public TransferDeviceActivity_ViewBinding(TransferDeviceActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransferDeviceActivity_ViewBinding(final TransferDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    view7f0a0176 = view;
    // Clicks go through DebouncingOnClickListener to target.onClick; view7f0a0176 is kept so
    // unbind can remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferDeviceActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
  }
}
