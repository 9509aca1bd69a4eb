/*
 * Attaches a debouncing listener to each of the four upload-mode buttons, all forwarding to the
 * dialog's onClick, and keeps each view so unbind can detach it. No view is stored on the dialog,
 * so unbind only clears listeners and its own references.
 */
package com.lorralia.immers.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * The four buttons go to UploadModeDialog.onClick; no fields are bound.
 */
public class UploadModeDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws IllegalStateException.
   */
  private UploadModeDialog target;

  private View btUploadLanView;

  private View btUploadLocalView;

  private View btUploadCameraView;

  private View btUploadCancelView;

  public UploadModeDialog_ViewBinding(final UploadModeDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with IllegalStateException rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.bt_upload_lan, "method 'onClick'");
    btUploadLanView = view;
    // The debouncing listener ignores a click that comes while clicks are still disabled after the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_local, "method 'onClick'");
    btUploadLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_camera, "method 'onClick'");
    btUploadCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_cancel, "method 'onClick'");
    btUploadCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops their captured dialog reference from the views.
    btUploadLanView.setOnClickListener(null);
    btUploadLanView = null;
    btUploadLocalView.setOnClickListener(null);
    btUploadLocalView = null;
    btUploadCameraView.setOnClickListener(null);
    btUploadCameraView = null;
    btUploadCancelView.setOnClickListener(null);
    btUploadCancelView = null;
  }
}
