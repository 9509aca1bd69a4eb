/*
 * Binds FeedbackActivity's views and clicks for Butter Knife. The constructor looks up the three
 * views stored as fields on the target and the four clickable views, giving each clickable one a
 * debouncing listener that forwards to target.onClick. unbind nulls the target's view fields,
 * detaches every listener and drops all references, and it may run only once.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View ibFeedBackView;

  private View btCommitFeedView;

  private View rlFeedBackView;

  private View rlFeedbackView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The target's view fields are assigned directly, which is why they are not private in
    // FeedbackActivity; findRequiredViewAsType also checks the view type.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_input_comments = Utils.findRequiredViewAsType(source, R.id.tv_input_comments, "field 'tv_input_comments'", TextView.class);
    // All four click views share one onClick; the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ib_feedBack, "method 'onClick'");
    ibFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commitFeed, "method 'onClick'");
    btCommitFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedBack, "method 'onClick'");
    rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept so the target's fields can still be cleared after this.target is set to
    // null.
    FeedbackActivity target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;
    target.tv_number = null;
    target.tv_input_comments = null;

    ibFeedBackView.setOnClickListener(null);
    ibFeedBackView = null;
    btCommitFeedView.setOnClickListener(null);
    btCommitFeedView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
  }
}
