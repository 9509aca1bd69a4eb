/*
 * Binds a PicManagerActivity's views and click handlers. Six views are looked up into the
 * activity's fields; three of them, plus a back button, also get a click listener that forwards to
 * the activity's single onClick, so that handler must tell the sources apart by view. Each
 * required lookup fails at once if the layout lacks the view. unbind clears the fields and
 * listeners and may run only once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class PicManagerActivity_ViewBinding implements Unbinder {
  private PicManagerActivity target;

  private View view7f0a01d4;

  private View view7f0a01b0;

  private View view7f0a03b9;

  private View view7f0a0183;

  public PicManagerActivity_ViewBinding(PicManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicManagerActivity_ViewBinding(final PicManagerActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source are found once as a plain View and then cast;
    // castView reports the field name if the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_picDelete, "field 'iv_picDelete' and method 'onClick'");
    target.iv_picDelete = Utils.castView(view, R.id.iv_picDelete, "field 'iv_picDelete'", ImageView.class);
    view7f0a01d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_picTitle = Utils.findRequiredViewAsType(source, R.id.tv_picTitle, "field 'tv_picTitle'", TextView.class);
    target.ll_noPicture = Utils.findRequiredViewAsType(source, R.id.ll_noPicture, "field 'll_noPicture'", LinearLayout.class);
    target.rl_havePicture = Utils.findRequiredViewAsType(source, R.id.rl_havePicture, "field 'rl_havePicture'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_addPicture, "field 'iv_addPicture' and method 'onClick'");
    target.iv_addPicture = Utils.castView(view, R.id.iv_addPicture, "field 'iv_addPicture'", ImageView.class);
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view7f0a03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is kept only in a View field for unbinding, since the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.ib_picManagerBack, "method 'onClick'");
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PicManagerActivity target = this.target;
    // A second unbind call fails here, because the target reference is cleared just below before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_picDelete = null;
    target.tv_picTitle = null;
    target.ll_noPicture = null;
    target.rl_havePicture = null;
    target.iv_addPicture = null;
    target.tv_delete = null;

    // Removing each listener drops the anonymous handler that holds the activity, so the views no
    // longer refer to it after unbinding.
    view7f0a01d4.setOnClickListener(null);
    view7f0a01d4 = null;
    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
    view7f0a03b9.setOnClickListener(null);
    view7f0a03b9 = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
  }
}
