/*
 * Connects VerifyCodeActivity to its layout: it fills edit_text_view and routes taps on the back,
 * next-step, no-code and container views to target.onClick, which tells them apart by view id.
 * unbind undoes all of this exactly once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  private View ibVerifyBackView;

  private View tvVerifyNextStepView;

  private View tvNoReceviceCodeView;

  private View rlVCodeView;

  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // Without an explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups fail as soon as an id is missing from the layout, instead of leaving a
    // null field.
    target.edit_text_view = Utils.findRequiredViewAsType(source, R.id.edit_text_view, "field 'edit_text_view'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_verifyBack, "method 'onClick'");
    ibVerifyBackView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verifyNextStep, "method 'onClick'");
    tvVerifyNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_receviceCode, "method 'onClick'");
    tvNoReceviceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vCode, "method 'onClick'");
    rlVCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind throws; target is cleared first so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_text_view = null;

    // Listeners are removed and view references dropped so the views no longer point back to the
    // activity.
    ibVerifyBackView.setOnClickListener(null);
    ibVerifyBackView = null;
    tvVerifyNextStepView.setOnClickListener(null);
    tvVerifyNextStepView = null;
    tvNoReceviceCodeView.setOnClickListener(null);
    tvNoReceviceCodeView = null;
    rlVCodeView.setOnClickListener(null);
    rlVCodeView = null;
  }
}
