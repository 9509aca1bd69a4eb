/*
 * Binds the single tv_uploadProgress field of ShowUploadDialog from the layout and nulls it in
 * unbind; there are no click listeners.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ShowUploadDialog_ViewBinding implements Unbinder {
  private ShowUploadDialog target;

  public ShowUploadDialog_ViewBinding(ShowUploadDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks tv_uploadProgress or if that view is not a TextView.
    target.tv_uploadProgress = Utils.findRequiredViewAsType(source, R.id.tv_uploadProgress, "field 'tv_uploadProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowUploadDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_uploadProgress = null;
  }
}
