/*
 * Binds an ExitDeviceDialog to its view: the delete_tip text view is assigned to the dialog and
 * the back, confirm and cancel views each send clicks to the dialog's onClick. The constructor
 * must succeed before unbind is used, and unbind clears the dialog's field, removes all three
 * listeners and releases the held views.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ExitDeviceDialog_ViewBinding implements Unbinder {
    private ExitDeviceDialog target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View view7f0a01be;

    private View view7f0a0087;

    private View view7f0a0086;

    public ExitDeviceDialog_ViewBinding(final ExitDeviceDialog target, View source) {
        this.target = target;

        View view;
        target.delete_tip = Utils.findRequiredViewAsType(source, R.id.delete_tip, "field 'delete_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_deletePictureBack, "method 'onClick'");
        view7f0a01be = view;
        // Debouncing drops a repeat click that comes before the main thread runs again, so a
        // double tap confirms or cancels once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_deletePictureConfirm, "method 'onClick'");
        view7f0a0087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_deletePictureCancel, "method 'onClick'");
        view7f0a0086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled first, which makes a second unbind
        // throw.
        ExitDeviceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.delete_tip = null;

        view7f0a01be.setOnClickListener(null);
        view7f0a01be = null;
        view7f0a0087.setOnClickListener(null);
        view7f0a0087 = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
    }
}
