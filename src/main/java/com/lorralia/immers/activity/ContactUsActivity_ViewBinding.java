/*
 * ButterKnife binding for ContactUsActivity that sends clicks on the back button and the phone
 * entry to the target's onClick through debouncing listeners; neither view is stored in a field of
 * the target.
 */
package com.lorralia.immers.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    private View ibContactUsBackView;
    private View telView;

    /**
     * The decor view is the search root, so the layout must already be set.
     */
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the quoted text appears in that error.
        view = Utils.findRequiredView(source, R.id.ib_contactUsBack, "method 'onClick'");
        ibContactUsBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tel, "method 'onClick'");
        telView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws; removing both listeners stops the views from holding the activity.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ibContactUsBackView.setOnClickListener(null);
        ibContactUsBackView = null;
        telView.setOnClickListener(null);
        telView = null;
    }
}
