/*
 * Looks up tv_msg by id for PublicLoadingDialog and clears it again on unbind. The lookup is
 * required, so a layout without that view makes it throw.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class PublicLoadingDialog_ViewBinding implements Unbinder {
  private PublicLoadingDialog target;

  public PublicLoadingDialog_ViewBinding(PublicLoadingDialog target, View source) {
    this.target = target;

    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicLoadingDialog target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;
  }
}
