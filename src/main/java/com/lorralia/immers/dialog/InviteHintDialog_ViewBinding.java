/*
 * Hooks an InviteHintDialog to its view: bt_modify and bt_confirm are stored on the dialog and
 * send clicks to its onClick, and tv_content is stored with no click handler. unbind, allowed
 * once, nulls the three dialog fields and removes both listeners.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class InviteHintDialog_ViewBinding implements Unbinder {
    private InviteHintDialog target;

    private View view7f0a0090;

    private View view7f0a0082;

    public InviteHintDialog_ViewBinding(final InviteHintDialog target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and used both as the field value and as the click source;
        // castView throws an IllegalStateException naming bt_modify if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.bt_modify, "field 'bt_modify' and method 'onClick'");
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
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteHintDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeat unbind throws before it can reach the released
        // views.
        this.target = null;

        target.bt_modify = null;
        target.bt_confirm = null;
        target.tv_content = null;

        view7f0a0090.setOnClickListener(null);
        view7f0a0090 = null;
        view7f0a0082.setOnClickListener(null);
        view7f0a0082 = null;
    }
}
