/*
 * Binds a NoReceviceCodeDialog to its view: bt_modify and bt_confirm are assigned to the dialog
 * and forward clicks to its onClick, and verifyCode_tip is assigned as a plain TextView. Fields
 * keep the two buttons so unbind can remove their listeners after nulling the dialog's three view
 * fields.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class NoReceviceCodeDialog_ViewBinding implements Unbinder {
    private NoReceviceCodeDialog target;

    private View view7f0a0090;

    private View view7f0a0082;

    public NoReceviceCodeDialog_ViewBinding(final NoReceviceCodeDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_modify, "field 'bt_modify' and method 'onClick'");
        // The same view serves as field and click source; castView throws an IllegalStateException
        // if it is not a Button.
        target.bt_modify = Utils.castView(view, R.id.bt_modify, "field 'bt_modify'", Button.class);
        view7f0a0090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClick'");
        target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
        view7f0a0082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound after the buttons; a missing or non-TextView verifyCode_tip throws even though the
        // buttons already have listeners.
        target.verifyCode_tip = Utils.findRequiredViewAsType(source, R.id.verifyCode_tip, "field 'verifyCode_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        NoReceviceCodeDialog target = this.target;
        // Throws on a second call, since the first leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_modify = null;
        target.bt_confirm = null;
        target.verifyCode_tip = null;

        view7f0a0090.setOnClickListener(null);
        view7f0a0090 = null;
        view7f0a0082.setOnClickListener(null);
        view7f0a0082 = null;
    }
}
