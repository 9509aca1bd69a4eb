/*
 * Fills the dialog's delete_tip text field and routes three clicks to its onClick, then reverses
 * both in unbind. The lookups happen in the constructor against the given root view, so the layout
 * must contain all four ids. unbind clears the field on the dialog before detaching the listeners.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds TransferHintDialog to the ids DeletePictureDialog uses. All three clicks go to onClick.
 */
public class TransferHintDialog_ViewBinding implements Unbinder {
  private TransferHintDialog target;

  private View ivDeletePictureBackView;

  private View btDeletePictureConfirmView;

  private View btDeletePictureCancelView;

  public TransferHintDialog_ViewBinding(final TransferHintDialog target, View source) {
    this.target = target;

    View view;
    // Unlike the three buttons, this view is also stored on the dialog, cast to TextView; a view
    // of another type under this id fails with IllegalStateException.
    target.delete_tip = Utils.findRequiredViewAsType(source, R.id.delete_tip, "field 'delete_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_deletePictureBack, "method 'onClick'");
    ivDeletePictureBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_deletePictureConfirm, "method 'onClick'");
    btDeletePictureConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_deletePictureCancel, "method 'onClick'");
    btDeletePictureCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first because this.target is nulled next, yet the dialog is still needed
    // to clear delete_tip.
    TransferHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_tip = null;

    ivDeletePictureBackView.setOnClickListener(null);
    ivDeletePictureBackView = null;
    btDeletePictureConfirmView.setOnClickListener(null);
    btDeletePictureConfirmView = null;
    btDeletePictureCancelView.setOnClickListener(null);
    btDeletePictureCancelView = null;
  }
}
