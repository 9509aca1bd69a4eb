package com.lorralia.immers.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Connects ApplyAuditListActivity to its layout. The constructor stores the required RecyclerView
 * in the activity's field and forwards clicks on the back button to onClick through a debouncing
 * listener. unbind clears both the field and the listener; a second call throws
 * IllegalStateException.
 */
public class ApplyAuditListActivity_ViewBinding implements Unbinder {
  private ApplyAuditListActivity target;

  private View ibAboutUsBackView;

  public ApplyAuditListActivity_ViewBinding(ApplyAuditListActivity target) {
    // Lookups start from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAuditListActivity_ViewBinding(final ApplyAuditListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    ibAboutUsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAuditListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removes the listener before dropping the reference, so the button no longer points back to
    // the activity.
    ibAboutUsBackView.setOnClickListener(null);
    ibAboutUsBackView = null;
  }
}
