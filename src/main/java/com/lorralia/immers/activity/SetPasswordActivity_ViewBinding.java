/*
 * Looks up SetPasswordActivity's two password fields and routes its back and confirm clicks to the
 * activity's onClick. The two clickable views are kept here only so that unbind can take their
 * listeners off again.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds the two password fields, the back button and the confirm button of SetPasswordActivity.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
    private SetPasswordActivity target;

    private View ibSetPasswordBackView;

    private View btSetPasswordConfirmView;

    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        // Uses the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Both fields are bound with a type check; a missing id or a non-EditText view throws with
        // the quoted field name.
        target.et_setPassword = Utils.findRequiredViewAsType(source, R.id.et_setPassword, "field 'et_setPassword'", EditText.class);
        target.et_setPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_setPasswordAgain, "field 'et_setPasswordAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ib_setPasswordBack, "method 'onClick'");
        ibSetPasswordBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Confirm is made clickable but not stored in the activity, which reads only the two text
        // fields.
        view = Utils.findRequiredView(source, R.id.bt_setPasswordConfirm, "method 'onClick'");
        btSetPasswordConfirmView = view;
        // Debounced like back, so a quick double tap reaches onClick once; the commit flag covers
        // taps after that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_setPassword = null;
        target.et_setPasswordAgain = null;

        // Listeners come off before the references are dropped, so the buttons keep no link to the
        // activity.
        ibSetPasswordBackView.setOnClickListener(null);
        ibSetPasswordBackView = null;
        btSetPasswordConfirmView.setOnClickListener(null);
        btSetPasswordConfirmView = null;
    }
}
