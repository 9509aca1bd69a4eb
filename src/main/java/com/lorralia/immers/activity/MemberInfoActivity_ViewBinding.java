/*
 * Connects MemberInfoActivity's name field, role radios, role row and action texts to the layout,
 * and sends clicks on delete, save and back to the activity's onClick. The views are looked up
 * under a root view, and the clickable ones are kept so unbind can detach their listeners. unbind
 * also clears the activity's fields and throws if it is called again.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  private View ibAboutUsBack;

  private View tvDelete;

  private View tvSave;

  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type throws. ll_role is taken as a plain View with no
   * cast.
   */
  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rb_member = Utils.findRequiredViewAsType(source, R.id.rb_member, "field 'rb_member'", RadioButton.class);
    target.rb_manage = Utils.findRequiredViewAsType(source, R.id.rb_manage, "field 'rb_manage'", RadioButton.class);
    target.ll_role = Utils.findRequiredView(source, R.id.ll_role, "field 'll_role'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound only for clicks, so the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
    ibAboutUsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is nulled first, so a repeated unbind fails at the null check instead of running
   * twice.
   */
  @Override
  public void unbind() {
    MemberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.rb_member = null;
    target.rb_manage = null;
    target.ll_role = null;
    target.tv_delete = null;
    target.tv_save = null;

    tvDelete.setOnClickListener(null);
    tvDelete = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
    ibAboutUsBack.setOnClickListener(null);
    ibAboutUsBack = null;
  }
}
