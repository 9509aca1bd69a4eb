/*
 * Connects an OtherBoundActivity to its layout. The constructor fills the two TextView fields and
 * the Button field, and it sends clicks on bt_toBindOther and ib_bindOtherBack to the activity's
 * onClick through debouncing listeners. The one-argument form searches from the window's decor
 * view. unbind nulls the fields, detaches both listeners and drops the activity, and a second call
 * throws.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class OtherBoundActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private OtherBoundActivity target;

  private View btToBindOtherView;

  private View ibBindOtherBackView;

  public OtherBoundActivity_ViewBinding(OtherBoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherBoundActivity_ViewBinding(final OtherBoundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or the view is not the given type, and the
    // description names the field.
    target.other_text = Utils.findRequiredViewAsType(source, R.id.other_text, "field 'other_text'", TextView.class);
    target.other_Title = Utils.findRequiredViewAsType(source, R.id.other_Title, "field 'other_Title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_toBindOther, "field 'bt_toBindOther' and method 'onClick'");
    target.bt_toBindOther = Utils.castView(view, R.id.bt_toBindOther, "field 'bt_toBindOther'", Button.class);
    btToBindOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bindOtherBack, "method 'onClick'");
    ibBindOtherBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherBoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.other_text = null;
    target.other_Title = null;
    target.bt_toBindOther = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    btToBindOtherView.setOnClickListener(null);
    btToBindOtherView = null;
    ibBindOtherBackView.setOnClickListener(null);
    ibBindOtherBackView = null;
  }
}
