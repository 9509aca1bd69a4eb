/*
 * Binds a ModifyDeviceNameDialog to its view: et_modifyDeviceName is assigned to the dialog, and
 * the close, cancel and confirm buttons each forward clicks to the dialog's onClick. The buttons
 * are kept in fields so that unbind, which may run only once, can remove their listeners after
 * clearing the dialog's field.
 */
package com.lorralia.immers.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ModifyDeviceNameDialog_ViewBinding implements Unbinder {
    private ModifyDeviceNameDialog target;

    private View view7f0a0092;

    private View view7f0a0091;

    private View view7f0a0093;

    public ModifyDeviceNameDialog_ViewBinding(final ModifyDeviceNameDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException if the view is missing or not an
        // EditText.
        target.et_modifyDeviceName = Utils.findRequiredViewAsType(source, R.id.et_modifyDeviceName, "field 'et_modifyDeviceName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_modifyDeviceName_close, "method 'onClick'");
        view7f0a0092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_modifyDeviceName_cancel, "method 'onClick'");
        view7f0a0091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_modifyDeviceName_comfirm, "method 'onClick'");
        view7f0a0093 = view;
        // Debouncing means a fast double tap on confirm reaches onClick once, so setConfirm is not
        // called twice by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyDeviceNameDialog target = this.target;
        // An earlier unbind leaves target null, so this throws instead of clearing listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_modifyDeviceName = null;

        view7f0a0092.setOnClickListener(null);
        view7f0a0092 = null;
        view7f0a0091.setOnClickListener(null);
        view7f0a0091 = null;
        view7f0a0093.setOnClickListener(null);
        view7f0a0093 = null;
    }
}
