/*
 * Lets the user turn push notifications on or off with a single switch backed by JPush. initData
 * registers listeners that resume or stop push when the switch changes. If notifications are off
 * at the system level, the on listener first sends the user to the system notification settings.
 * onResume re-reads both the system setting and the push-stopped state each time the screen
 * returns, so the switch reflects changes made in system settings.
 */
package com.lorralia.immers.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.github.iielse.switchbutton.SwitchView;
import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;

/**
 * 通知设置界面
 */
public class NotificationSettingActivity extends BaseActivity {
    @BindView(R.id.sb_notification)
    SwitchView sb_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_notification_setting);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(NotificationSettingActivity.this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        sb_notification.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // An isNotificationEnabled result of 0 means system notifications are off, so the
                // user is sent to the app's settings page; resumePush still runs right after.
                if (JPushInterface.isNotificationEnabled(NotificationSettingActivity.this) == 0) {
                    JPushInterface.goToAppNotificationSettings(NotificationSettingActivity.this);
                }
                //恢复推送
                JPushInterface.resumePush(NotificationSettingActivity.this);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                //停止推送
                JPushInterface.stopPush(NotificationSettingActivity.this);
            }
        });
    }

    /**
     * 设置滑块状态
     */
    private void setSbNotificationView() {
        int isUserBanPush = JPushInterface.isNotificationEnabled(this);//检查是否打开系统通知
        boolean isUserStopPush = JPushInterface.isPushStopped(this);//检查推送是否已停止
        // The switch shows on only when system notifications are enabled (1) and push is not
        // stopped. For example, enabled but stopped, or a 0 result, both show it off.
        if (isUserBanPush == 1 && !isUserStopPush) {
            sb_notification.setOpened(true);
        } else {
            sb_notification.setOpened(false);
        }
    }

    @OnClick({R.id.ib_aboutUsBack, R.id.sb_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_aboutUsBack:
                finish();
                break;
            case R.id.sb_notification:
                // A tap on the switch itself inverts its displayed state.
                if (sb_notification.isOpened()) {
                    sb_notification.setOpened(false);
                } else {
                    sb_notification.setOpened(true);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSbNotificationView();
    }
}
