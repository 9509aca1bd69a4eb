/*
 * Binds HomeFragment's views: it finds each required view in the inflated layout, stores it in the
 * fragment's fields, and sends clicks from eight views to the fragment's single onClick. The
 * constructor does all lookups and listener wiring at once, so a missing id or a wrong view type
 * fails right at bind time, not on first use. The eight clickable views are also kept here so
 * unbind can detach their listeners. unbind reverses the work: it nulls the fragment's view fields
 * and the stored views. It may run only once per binding.
 */
package com.lorralia.immers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;
import com.lorralia.immers.view.RecyclerCoverFlow;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private HomeFragment target;

    /**
     * These eight views are kept only so unbind can remove their click listeners; they are not
     * given to the fragment.
     */
    private View rlControlView;
    private View rlSettingsView;
    private View rlPlaylistView;
    private View homeAddDeviceView;
    private View rlTaskView;
    private View rlFileManagerView;
    private View rlUseManageView;
    private View homeAddDevice1View;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType looks up the id under source and casts the result; a missing
        // view or a wrong class throws, and the quoted description names the field in the message.
        target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerCoverFlow.class);
        target.iv_virtual_bg = Utils.findRequiredViewAsType(source, R.id.iv_virtual_bg, "field 'iv_virtual_bg'", ImageView.class);
        target.ll_device_offline = Utils.findRequiredViewAsType(source, R.id.ll_device_offline, "field 'll_device_offline'", RelativeLayout.class);
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_task_count = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'tv_task_count'", TextView.class);
        target.tv_apply_count = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tv_apply_count'", TextView.class);
        target.tv_device_type_title = Utils.findRequiredViewAsType(source, R.id.tv_device_type_title, "field 'tv_device_type_title'", TextView.class);
        target.ll_device = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'll_device'", LinearLayout.class);
        // rl_empty is bound as a plain View with no cast, so any view type with that id is
        // accepted.
        target.rl_empty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
        // The local view is reused for each clickable view; the description names the onClick
        // method so a missing id points to the click binding in the error.
        view = Utils.findRequiredView(source, R.id.rl_control, "method 'onClick'");
        rlControlView = view;
        // The debouncing listener drops rapid repeat clicks before calling doClick; all eight
        // listeners call the same target.onClick with the clicked view, so onClick must branch on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settings, "method 'onClick'");
        rlSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_playlist, "method 'onClick'");
        rlPlaylistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // home_addDevice and home_addDevice1 are two separate views, each with its own listener,
        // and both go to the same onClick.
        view = Utils.findRequiredView(source, R.id.home_addDevice, "method 'onClick'");
        homeAddDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_task, "method 'onClick'");
        rlTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_file_manager, "method 'onClick'");
        rlFileManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_use_manage, "method 'onClick'");
        rlUseManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_addDevice1, "method 'onClick'");
        homeAddDevice1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so a later unbind call fails at the
        // null check above.
        this.target = null;

        // Nulling the fragment's fields means the fragment no longer refers to views from a
        // destroyed layout.
        target.rv_device = null;
        target.iv_virtual_bg = null;
        target.ll_device_offline = null;
        target.iv_home = null;
        target.tv_task_count = null;
        target.tv_apply_count = null;
        target.tv_device_type_title = null;
        target.ll_device = null;
        target.rl_empty = null;

        // Removing each listener drops the anonymous class that captures target, so the views no
        // longer keep the fragment reachable.
        rlControlView.setOnClickListener(null);
        rlControlView = null;
        rlSettingsView.setOnClickListener(null);
        rlSettingsView = null;
        rlPlaylistView.setOnClickListener(null);
        rlPlaylistView = null;
        homeAddDeviceView.setOnClickListener(null);
        homeAddDeviceView = null;
        rlTaskView.setOnClickListener(null);
        rlTaskView = null;
        rlFileManagerView.setOnClickListener(null);
        rlFileManagerView = null;
        rlUseManageView.setOnClickListener(null);
        rlUseManageView = null;
        homeAddDevice1View.setOnClickListener(null);
        homeAddDevice1View = null;
    }
}
