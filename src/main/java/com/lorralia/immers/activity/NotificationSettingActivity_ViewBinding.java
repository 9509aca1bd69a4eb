/*
 * Connects a NotificationSettingActivity to its layout. The constructor looks up the
 * sb_notification view, stores it in the activity's SwitchView field, and sends clicks on it and
 * on ib_aboutUsBack to the activity's onClick through debouncing listeners. The one-argument form
 * searches from the window's decor view. unbind undoes all of this once, and a second call throws.
 */
package com.lorralia.immers.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.lorralia.immers.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private NotificationSettingActivity target;

  private View sbNotificationView;

  private View ibAboutUsBackView;

  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description names what
    // needed it.
    view = Utils.findRequiredView(source, R.id.sb_notification, "field 'sb_notification' and method 'onClick'");
    target.sb_notification = Utils.castView(view, R.id.sb_notification, "field 'sb_notification'", SwitchView.class);
    sbNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    ibAboutUsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_notification = null;

    sbNotificationView.setOnClickListener(null);
    sbNotificationView = null;
    ibAboutUsBackView.setOnClickListener(null);
    ibAboutUsBackView = null;
  }
}
