/*
 * Binds ShareQRDialog to its layout. The constructor stores the iv_qr image view on the dialog and
 * sends clicks on the confirm and cancel buttons, through debouncing listeners, to target.onClick,
 * which tells them apart by id. unbind may run once; it nulls iv_qr and removes both listeners.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ShareQRDialog_ViewBinding implements Unbinder {
  private ShareQRDialog target;

  private View btShutDownComfirmView;

  private View btShutDownCancelView;

  public ShareQRDialog_ViewBinding(ShareQRDialog target, View source) {
    this.target = target;

    View view;
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    // Missing ids make findRequiredView throw, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.bt_shutDown_comfirm, "method 'onClick'");
    btShutDownComfirmView = view;
    // Each anonymous listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shutDown_cancel, "method 'onClick'");
    btShutDownCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareQRDialog target = this.target;
    // A second call throws rather than touching fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr = null;

    btShutDownComfirmView.setOnClickListener(null);
    btShutDownComfirmView = null;
    btShutDownCancelView.setOnClickListener(null);
    btShutDownCancelView = null;
  }
}
