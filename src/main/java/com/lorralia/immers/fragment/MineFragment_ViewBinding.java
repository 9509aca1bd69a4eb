/*
 * Binds MineFragment's views and routes clicks from seven views to its onClick. The constructor
 * finds each required view. The avatar and settings icon are stored as fields and also wired as
 * click targets. The remaining click-only rows get listeners but are not stored on the fragment.
 * unbind nulls the fragment's fields, removes every listener it added, and throws if called a
 * second time.
 */
package com.lorralia.immers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralia.immers.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between the constructor and unbind; unbind uses null to detect a second call.
     */
    private MineFragment target;

    /**
     * These seven views are kept only so unbind can detach their listeners.
     */
    private View userAvatarView;
    private View ivSettingsView;
    private View rlToFeedBackView;
    private View rlToUpdateVersionView;
    private View rlToAboutUsView;
    private View rlInvitesView;
    private View rlNotificationsSettingView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // userAvatar is both a field and a click target: it is found once, then castView checks
        // its type before it is stored, and the same View is kept for unbind.
        view = Utils.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'onClick'");
        target.userAvatar = Utils.castView(view, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
        userAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_settings follows the same two-step lookup and cast, since it is also a field and a
        // click target.
        view = Utils.findRequiredView(source, R.id.iv_settings, "field 'iv_settings' and method 'onClick'");
        target.iv_settings = Utils.castView(view, R.id.iv_settings, "field 'iv_settings'", ImageView.class);
        ivSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views are bound as fields only; they get no listener here.
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
        target.have_updateVersion = Utils.findRequiredViewAsType(source, R.id.have_updateVersion, "field 'have_updateVersion'", ImageView.class);
        target.tv_invites_num = Utils.findRequiredViewAsType(source, R.id.tv_invites_num, "field 'tv_invites_num'", TextView.class);
        // The click-only rows from here on are not fragment fields; their clicks go to onClick,
        // which branches on the view id.
        view = Utils.findRequiredView(source, R.id.rl_toFeedBack, "method 'onClick'");
        rlToFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_toUpdateVersion, "method 'onClick'");
        rlToUpdateVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_toAboutUs, "method 'onClick'");
        rlToAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invites, "method 'onClick'");
        rlInvitesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_notifications_setting, "method 'onClick'");
        rlNotificationsSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the fragment no longer refers to views from a destroyed
        // layout.
        target.userAvatar = null;
        target.iv_settings = null;
        target.tv_userName = null;
        target.iv_gender = null;
        target.have_updateVersion = null;
        target.tv_invites_num = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the fragment reachable.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        ivSettingsView.setOnClickListener(null);
        ivSettingsView = null;
        rlToFeedBackView.setOnClickListener(null);
        rlToFeedBackView = null;
        rlToUpdateVersionView.setOnClickListener(null);
        rlToUpdateVersionView = null;
        rlToAboutUsView.setOnClickListener(null);
        rlToAboutUsView = null;
        rlInvitesView.setOnClickListener(null);
        rlInvitesView = null;
        rlNotificationsSettingView.setOnClickListener(null);
        rlNotificationsSettingView = null;
    }
}
