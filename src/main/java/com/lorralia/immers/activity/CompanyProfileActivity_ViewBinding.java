/*
 * Binds CompanyProfileActivity's two profile TextViews and routes clicks on ib_companyProfileBack
 * to its onClick through a debouncing listener. unbind clears both fields and the listener, and it
 * throws if called a second time.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class CompanyProfileActivity_ViewBinding implements Unbinder {
    private CompanyProfileActivity target;

    /**
     * The back button, kept only so that unbind can remove its listener.
     */
    private View view1350;

    @UiThread
    public CompanyProfileActivity_ViewBinding(CompanyProfileActivity target) {
        // Searches from the decor view, so the ids must exist by the time of the bind call, which
        // CompanyProfileActivity makes after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyProfileActivity_ViewBinding(final CompanyProfileActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView.
        target.tv_company_profile1 = Utils.findRequiredViewAsType(source, R.id.tv_company_profile1, "field 'tv_company_profile1'", TextView.class);
        target.tv_company_profile2 = Utils.findRequiredViewAsType(source, R.id.tv_company_profile2, "field 'tv_company_profile2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_companyProfileBack, "method 'onClick'");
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
        CompanyProfileActivity target = this.target;
        // A second unbind ends here with an exception, so nothing is cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_company_profile1 = null;
        target.tv_company_profile2 = null;

        // Detaching the listener releases the anonymous class's hold on the activity.
        view1350.setOnClickListener(null);
        view1350 = null;
    }
}
