/*
 * Wires a DeletePictureDialog to its view: the constructor looks up the delete_tip text view and
 * three clickable views in source, and routes each click to the dialog's onClick. The clicked
 * views are kept in fields so unbind can detach their listeners later. Call unbind at most once,
 * after construction; a second call throws.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class DeletePictureDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private DeletePictureDialog target;

    private View view7f0a01be;
    private View view7f0a0087;
    private View view7f0a0086;

    public DeletePictureDialog_ViewBinding(final DeletePictureDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming delete_tip if the view is
        // absent or not a TextView, so a layout change fails here and not later.
        target.delete_tip = Utils.findRequiredViewAsType(source, R.id.delete_tip, "field 'delete_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_deletePictureBack, "method 'onClick'");
        view7f0a01be = view;
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks, so a quick double tap calls onClick only once.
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
        DeletePictureDialog target = this.target;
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
