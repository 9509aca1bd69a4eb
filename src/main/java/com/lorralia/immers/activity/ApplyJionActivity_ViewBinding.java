/*
 * Wires ApplyJionActivity's views with ButterKnife. The constructor looks up seven typed views
 * plus tv_jion and assigns them into the activity's fields. It then routes clicks on tv_jion and
 * ib_aboutUsBack to the activity's single onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and the listeners, and it may run only once per binding.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ApplyJionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second unbind call can be detected.
     */
    private ApplyJionActivity target;

    /**
     * These are the views that received click listeners, kept so that unbind can detach those
     * listeners later.
     */
    private View view1364, view1350;

    @UiThread
    public ApplyJionActivity_ViewBinding(ApplyJionActivity target) {
        // Uses the window's decor view as the search root, so every required id must be somewhere
        // in the activity's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyJionActivity_ViewBinding(final ApplyJionActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view has another type;
        // the quoted text names the member in that error message.
        target.et_apply_explain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'et_apply_explain'", EditText.class);
        target.tv_device_status1 = Utils.findRequiredViewAsType(source, R.id.tv_device_status1, "field 'tv_device_status1'", TextView.class);
        target.tv_device_status2 = Utils.findRequiredViewAsType(source, R.id.tv_device_status2, "field 'tv_device_status2'", TextView.class);
        target.tv_device_id = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tv_device_id'", TextView.class);
        target.tv_device_model = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tv_device_model'", TextView.class);
        target.tv_bind_name = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tv_bind_name'", TextView.class);
        target.tv_bind_account = Utils.findRequiredViewAsType(source, R.id.tv_bind_account, "field 'tv_bind_account'", TextView.class);
        // tv_jion is both a field and a click source, so it is found once as a plain View and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_jion, "field 'tv_jion' and method 'onClick'");
        target.tv_jion = Utils.castView(view, R.id.tv_jion, "field 'tv_jion'", TextView.class);
        view1364 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick,
        // which receives the clicked view and can tell the two sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field; it is kept only in view1350 so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
        view1350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyJionActivity target = this.target;
        // A second unbind throws here, before any field or view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_apply_explain = null;
        target.tv_device_status1 = null;
        target.tv_device_status2 = null;
        target.tv_device_id = null;
        target.tv_device_model = null;
        target.tv_bind_name = null;
        target.tv_bind_account = null;
        target.tv_jion = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity.
        view1364.setOnClickListener(null);
        view1364 = null;
        view1350.setOnClickListener(null);
        view1350 = null;
    }
}
