/*
 * ButterKnife binding for ConnectWIFIActivity: it looks up the six views into the target's fields,
 * sends clicks on refresh, next step and back to target.onClick, and unbind clears the fields and
 * listeners.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ConnectWIFIActivity_ViewBinding implements Unbinder {
    private ConnectWIFIActivity target;

    private View tvRefreshView;
    private View tvConnectNextStepView;
    private View ibConnectBackView;

    /**
     * Uses the window's decor view as the root, so it must run after setContentView.
     */
    public ConnectWIFIActivity_ViewBinding(ConnectWIFIActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectWIFIActivity_ViewBinding(final ConnectWIFIActivity target, View source) {
        this.target = target;

        // A view id missing from the layout throws, and the quoted text names the field in the
        // error.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        tvRefreshView = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.wifiTitle = Utils.findRequiredViewAsType(source, R.id.wifiTitle, "field 'wifiTitle'", TextView.class);
        target.rl_wifiConnected = Utils.findRequiredViewAsType(source, R.id.rl_wifiConnected, "field 'rl_wifiConnected'", RelativeLayout.class);
        target.tv_wifiConnected = Utils.findRequiredViewAsType(source, R.id.tv_wifiConnected, "field 'tv_wifiConnected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_connectNextStep, "field 'tv_connectNextStep' and method 'onClick'");
        target.tv_connectNextStep = Utils.castView(view, R.id.tv_connectNextStep, "field 'tv_connectNextStep'", TextView.class);
        tvConnectNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button is bound only for its click, so no field is set for it.
        view = Utils.findRequiredView(source, R.id.ib_connectBack, "method 'onClick'");
        ibConnectBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws; clearing the fields and listeners stops the views from keeping the
     * activity reachable.
     */
    @Override
    public void unbind() {
        ConnectWIFIActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerview = null;
        target.tv_refresh = null;
        target.wifiTitle = null;
        target.rl_wifiConnected = null;
        target.tv_wifiConnected = null;
        target.tv_connectNextStep = null;

        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        tvConnectNextStepView.setOnClickListener(null);
        tvConnectNextStepView = null;
        ibConnectBackView.setOnClickListener(null);
        ibConnectBackView = null;
    }
}
