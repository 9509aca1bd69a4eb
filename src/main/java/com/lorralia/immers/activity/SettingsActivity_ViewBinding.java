/*
 * Looks up SettingsActivity's profile texts and images, the two sheet layouts and the exit button,
 * and makes thirteen views clickable, all routed to the activity's single onClick. Only the exit
 * button is both a field and a click target; the other twelve clickable views are kept only here.
 * Each stored view is paired with its listener so that unbind can remove every listener and null
 * every field it set. The activity tells the clicks apart by view id, so adding a clickable row
 * means a new lookup here, a new field, a new line in unbind and a new case there.
 */
package com.lorralia.immers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

/**
 * Binds the profile views and the two sheets of SettingsActivity. Every click, exit account
 * included, goes to onClick.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind checks this.
     */
    private SettingsActivity target;

    /**
     * Each of these fields holds a clickable view only so that unbind can reach it; none is read
     * anywhere else in this class.
     */
    private View btExitAccountView;

    private View ibSetttingsBackView;

    private View rlModifyPasswordView;

    private View rlAccountCancellationView;

    private View rlLanguageView;

    private View rlUserNameView;

    private View rlGenderView;

    private View rlAvatarView;

    private View tvTakePhotoView;

    private View tvLocalView;

    private View tvMaleView;

    private View tvFemaleView;

    private View llSettingsView;

    private View rlOtherBoundView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // These eleven lookups set activity fields with a type check; a missing id or a view of
        // another type throws with the quoted field name.
        target.bg_gender = Utils.findRequiredViewAsType(source, R.id.bg_gender, "field 'bg_gender'", ImageView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.bg_Avatar = Utils.findRequiredViewAsType(source, R.id.bg_Avatar, "field 'bg_Avatar'", ImageView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        // The two sheet layouts are bound as RelativeLayouts, so the layout file must declare them
        // as that type or binding fails.
        target.rl_dialogGender = Utils.findRequiredViewAsType(source, R.id.rl_dialogGender, "field 'rl_dialogGender'", RelativeLayout.class);
        target.rl_dialogAvatar = Utils.findRequiredViewAsType(source, R.id.rl_dialogAvatar, "field 'rl_dialogAvatar'", RelativeLayout.class);
        // One lookup serves the exit button's field and its click handler.
        view = Utils.findRequiredView(source, R.id.bt_exitAccount, "field 'bt_exitAccount' and method 'onClick'");
        // castView checks that the found view is a Button before storing it.
        target.bt_exitAccount = Utils.castView(view, R.id.bt_exitAccount, "field 'bt_exitAccount'", Button.class);
        btExitAccountView = view;
        // Each listener is a new DebouncingOnClickListener, and a click arriving while any
        // debounced click is still pending is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id is used exactly as spelled in the layout resources.
        view = Utils.findRequiredView(source, R.id.ib_setttingsBack, "method 'onClick'");
        ibSetttingsBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This row and the ones below have no activity field; the activity sees them only as the
        // view passed to onClick.
        view = Utils.findRequiredView(source, R.id.rl_modifyPassword, "method 'onClick'");
        rlModifyPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_accountCancellation, "method 'onClick'");
        rlAccountCancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_language, "method 'onClick'");
        rlLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The user name and gender rows sit next to the views that show their values, which are
        // bound as fields above.
        view = Utils.findRequiredView(source, R.id.rl_userName, "method 'onClick'");
        rlUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
        rlGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
        rlAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The photo and local-file options are plain click targets here; which sheet contains them
        // is set by the layout, not by this class.
        view = Utils.findRequiredView(source, R.id.tv_takePhoto, "method 'onClick'");
        tvTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_local, "method 'onClick'");
        tvLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The male and female options are bound the same way, and the activity reads the choice
        // from the clicked id.
        view = Utils.findRequiredView(source, R.id.tv_male, "method 'onClick'");
        tvMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_female, "method 'onClick'");
        tvFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The settings container is itself clickable, so taps on its empty area also reach
        // onClick.
        view = Utils.findRequiredView(source, R.id.ll_settings, "method 'onClick'");
        llSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last clickable view; unbind clears it last as well.
        view = Utils.findRequiredView(source, R.id.rl_otherBound, "method 'onClick'");
        rlOtherBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set in the constructor is nulled, including the exit button, which
        // also appears among the listener views below.
        target.bg_gender = null;
        target.tv_email = null;
        target.tv_phone = null;
        target.tv_language = null;
        target.tv_user_name = null;
        target.iv_avatar = null;
        target.bg_Avatar = null;
        target.tv_gender = null;
        target.rl_dialogGender = null;
        target.rl_dialogAvatar = null;
        target.bt_exitAccount = null;

        // Listeners are removed in the order they were set, and each view reference is dropped
        // after its listener.
        btExitAccountView.setOnClickListener(null);
        btExitAccountView = null;
        ibSetttingsBackView.setOnClickListener(null);
        ibSetttingsBackView = null;
        rlModifyPasswordView.setOnClickListener(null);
        rlModifyPasswordView = null;
        rlAccountCancellationView.setOnClickListener(null);
        rlAccountCancellationView = null;
        rlLanguageView.setOnClickListener(null);
        rlLanguageView = null;
        rlUserNameView.setOnClickListener(null);
        rlUserNameView = null;
        rlGenderView.setOnClickListener(null);
        rlGenderView = null;
        rlAvatarView.setOnClickListener(null);
        rlAvatarView = null;
        tvTakePhotoView.setOnClickListener(null);
        tvTakePhotoView = null;
        tvLocalView.setOnClickListener(null);
        tvLocalView = null;
        tvMaleView.setOnClickListener(null);
        tvMaleView = null;
        tvFemaleView.setOnClickListener(null);
        tvFemaleView = null;
        llSettingsView.setOnClickListener(null);
        llSettingsView = null;
        // After this, neither the activity nor this binding keeps a reference to any view.
        rlOtherBoundView.setOnClickListener(null);
        rlOtherBoundView = null;
    }
}
