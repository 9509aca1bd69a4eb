/*
 * Connects InvitesRecordActivity to its layout. The constructor finds the list view and the back
 * button in the given root view, and sends the button's clicks to onClick; unbind undoes both. The
 * one-argument constructor uses the window's decor view as the root, so it has to run after
 * setContentView.
 */
package com.lorralia.immers.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class InvitesRecordActivity_ViewBinding implements Unbinder {
  private InvitesRecordActivity target;

  private View ibAboutUsBackView;

  public InvitesRecordActivity_ViewBinding(InvitesRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitesRecordActivity_ViewBinding(final InvitesRecordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    ibAboutUsBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvitesRecordActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    ibAboutUsBackView.setOnClickListener(null);
    ibAboutUsBackView = null;
  }
}
