/*
 * Looks up AboutUsActivity's version text and its four clickable views in the inflated layout.
 * Every click is routed to the activity's one onClick, which tells them apart by view id. The
 * clickable views are kept so that unbind can detach their listeners and clear the activity's
 * field.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds the version text, the back button and the three rows of AboutUsActivity.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    private View ibAboutUsBackView;

    private View rlCompanyProfileView;

    private View rlProductIntroductionView;

    private View rlContactUsView;

    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Binds against the window's decor view, so it works only after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // is of another type.
        target.tv_aboutUsVersion = Utils.findRequiredViewAsType(source, R.id.tv_aboutUsVersion, "field 'tv_aboutUsVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_aboutUsBack, "method 'onClick'");
        // Kept only so that unbind can remove this listener.
        ibAboutUsBackView = view;
        // DebouncingOnClickListener ignores a click that comes while an earlier debounced click is
        // still pending, so a double tap starts one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_companyProfile, "method 'onClick'");
        rlCompanyProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_productIntroduction, "method 'onClick'");
        rlProductIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contactUs, "method 'onClick'");
        rlContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_aboutUsVersion = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // listeners.
        ibAboutUsBackView.setOnClickListener(null);
        ibAboutUsBackView = null;
        rlCompanyProfileView.setOnClickListener(null);
        rlCompanyProfileView = null;
        rlProductIntroductionView.setOnClickListener(null);
        rlProductIntroductionView = null;
        rlContactUsView.setOnClickListener(null);
        rlContactUsView = null;
    }
}
