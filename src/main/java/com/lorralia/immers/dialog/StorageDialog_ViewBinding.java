/*
 * Connects the close icon, cancel button and manager button of StorageDialog to its onClick
 * through debouncing listeners, keeping each view so unbind can remove the listener. No fields are
 * bound, so teardown is just clearing target and the three listeners, and it may happen only once.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class StorageDialog_ViewBinding implements Unbinder {
  private StorageDialog target;

  private View ivStorageCloseView;

  private View btManagerCancelView;

  private View btToManagerView;

  public StorageDialog_ViewBinding(StorageDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws at construction, and the error message names onClick.
    view = Utils.findRequiredView(source, R.id.iv_storage_close, "method 'onClick'");
    ivStorageCloseView = view;
    // Each anonymous listener captures target, which is why unbind must remove it to release the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_managerCancel, "method 'onClick'");
    btManagerCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_toManager, "method 'onClick'");
    btToManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivStorageCloseView.setOnClickListener(null);
    ivStorageCloseView = null;
    btManagerCancelView.setOnClickListener(null);
    btManagerCancelView = null;
    btToManagerView.setOnClickListener(null);
    btToManagerView = null;
  }
}
