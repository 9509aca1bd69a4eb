/*
 * Connects VersionUpdateActivity's views to its fields and sends taps on the update and back
 * buttons to its OnClick through debouncing listeners. unbind reverses this: it clears the fields
 * and removes both listeners, and it may run only once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class VersionUpdateActivity_ViewBinding implements Unbinder {
  private VersionUpdateActivity target;

  private View view7f0a018a;

  private View view7f0a00a4;

  public VersionUpdateActivity_ViewBinding(VersionUpdateActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set, as onCreate
    // does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.nowVersion = Utils.findRequiredViewAsType(source, R.id.nowVersion, "field 'nowVersion'", TextView.class);
    target.newVersion = Utils.findRequiredViewAsType(source, R.id.newVersion, "field 'newVersion'", TextView.class);
    target.ll_updateVersion = Utils.findRequiredViewAsType(source, R.id.ll_updateVersion, "field 'll_updateVersion'", LinearLayout.class);
    target.update_description = Utils.findRequiredViewAsType(source, R.id.update_description, "field 'update_description'", TextView.class);
    // bt_toUpdate is both a bound field and a click target, so it is found once as a View, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_toUpdate, "field 'bt_toUpdate' and method 'OnClick'");
    target.bt_toUpdate = Utils.castView(view, R.id.bt_toUpdate, "field 'bt_toUpdate'", Button.class);
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_versionUpdateBack, "method 'OnClick'");
    view7f0a018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersionUpdateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowVersion = null;
    target.newVersion = null;
    target.ll_updateVersion = null;
    target.update_description = null;
    target.bt_toUpdate = null;

    // Removing the listeners means the views stop holding the anonymous classes that point back to
    // the activity.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a018a.setOnClickListener(null);
    view7f0a018a = null;
  }
}
