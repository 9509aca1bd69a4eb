/*
 * Binds ProductIntroductionActivity's two text views into its fields and routes taps on the back
 * button to its onClick through a debouncing listener. unbind clears those fields and the
 * listener, and a second call throws because the target is already null.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ProductIntroductionActivity_ViewBinding implements Unbinder {
  private ProductIntroductionActivity target;

  private View view7f0a0185;

  public ProductIntroductionActivity_ViewBinding(ProductIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductIntroductionActivity_ViewBinding(final ProductIntroductionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_product_introduction1 = Utils.findRequiredViewAsType(source, R.id.tv_product_introduction1, "field 'tv_product_introduction1'", TextView.class);
    target.tv_product_introduction2 = Utils.findRequiredViewAsType(source, R.id.tv_product_introduction2, "field 'tv_product_introduction2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_productIntroductionBack, "method 'onClick'");
    // The back view is held here only so that unbind can remove its listener later.
    view7f0a0185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_product_introduction1 = null;
    target.tv_product_introduction2 = null;

    // Detaching the listener releases the handler that captures the activity.
    view7f0a0185.setOnClickListener(null);
    view7f0a0185 = null;
  }
}
