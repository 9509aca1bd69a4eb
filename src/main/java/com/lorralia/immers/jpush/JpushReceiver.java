/*
 * Handles JPush callbacks. Notification extras are JSON parsed by GsonUtil into JpushCustomMsg,
 * and its type string selects the action. When a notification arrives, the matching EventBus event
 * is posted so open screens can refresh or show dialogs. When one is tapped, MainActivity is
 * launched, with ApplyAuditActivity added for applyInform, and the notification is then cleared by
 * id. Custom messages, connection state, registration and alias results are only logged.
 */
package com.lorralia.immers.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lorralia.immers.App;
import com.lorralia.immers.activity.ApplyAuditActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.event.DeviceListRefreshEvent;
import com.lorralia.immers.event.RefreshApplyNumsEvent;
import com.lorralia.immers.event.ShowApplyDialogEvent;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.PublicUtitls;

import org.greenrobot.eventbus.EventBus;

public class JpushReceiver extends JPushMessageReceiver {
    /**
     * 收到app内容
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Custom in-app messages are logged only; no routing or event is triggered for them.
        Log.e(TAG, "收到内容onMessage===" + customMessage.message);
    }

    /**
     * JpushReceiver
     * 点击通知栏内容
     *
     * @param context      Context
     * @param notification 自定义Notification消息
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notification) {
        super.onNotifyMessageOpened(context, notification);
        // The extras string carries the JSON with the type and msgId. When it is null or empty,
        // routing is skipped, but the notification is still cleared at the end.
        String ex = notification.notificationExtras;
        Log.e(TAG, "点击===自定义一内容 notificationExtras==" + ex);
        if (!TextUtils.isEmpty(ex)) {
            JpushCustomMsg msg = GsonUtil.GsonToBean(ex, JpushCustomMsg.class);
            // A null parse result skips all routing.
            if (msg != null) {
                if ("inviteInform".equals(msg.getType())) {
                    Intent intent = new Intent(App.getInstall(), MainActivity.class);
                    // NEW_TASK is required to start an activity from the application context.
                    // CLEAR_TOP finishes any activities above an existing MainActivity so that it
                    // comes to the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstall().startActivity(intent);

                } else if ("applyHandleResult".equals(msg.getType())) {
                    //可能是从登录页过来,都需要启动主页
                    Intent intent = new Intent(App.getInstall(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstall().startActivity(intent);
                } else if ("applyInform".equals(msg.getType())) {

                    //1如果是打开的软件
                    //2如果软件没打开,先进入首页,在进入审核页面,如果返回,就是首页

                    if (PublicUtitls.isExistMainActivity(MainActivity.class)) {  //软件在运行中
                        // When MainActivity is already running, the audit page opens directly on
                        // top of the current task.
                        Intent intent = new Intent(App.getInstall(), ApplyAuditActivity.class);
                        // The id is sent as a String; for example, msgId 42 becomes "42".
                        intent.putExtra("memberApplyId", msg.getMsgId() + "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstall().startActivity(intent);
                    } else {
                        //先进入首页,再进入本页面页面
                        Intent intent = new Intent(App.getInstall(), MainActivity.class);
                        // MainActivity's launch is issued before the audit page's, so the audit
                        // page ends up above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        App.getInstall().startActivity(intent);

                        Intent auditIntent = new Intent(App.getInstall(), ApplyAuditActivity.class);
                        auditIntent.putExtra("memberApplyId", msg.getMsgId() + "");
                        auditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstall().startActivity(auditIntent);
                    }
                } else if ("unbindDevice".equals(msg.getType())) {
                    // unbindDevice and deleteMember taps also just bring up the main page.
                    Intent intent = new Intent(App.getInstall(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstall().startActivity(intent);

                } else if ("deleteMember".equals(msg.getType())) {
                    //可能是从登录页过来,都需要启动主页

                    Intent intent = new Intent(App.getInstall(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    App.getInstall().startActivity(intent);
                }
            }
        }
        //清除该条通知
        JPushInterface.clearNotificationById(App.getInstall(), notification.notificationId);
    }

    /**
     * JpushReceiver
     * 收到通知栏内容
     *
     * @param context             Context
     * @param notificationMessage 自定义Notification消息
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        String ex = notificationMessage.notificationExtras;
        // notificationContent is the text shown in the apply dialog posted below.
        Log.e(TAG, "接收到消息通知===自定义一内容 notificationContent==" + notificationMessage.notificationContent);
        Log.e(TAG, "接收到消息通知===自定义一内容 notificationExtras==" + ex);
        if (!TextUtils.isEmpty(ex)) {
            JpushCustomMsg msg = GsonUtil.GsonToBean(ex, JpushCustomMsg.class);
            if (msg != null) {
                // Each type posts its own event. inviteHandleResult and any unknown type post
                // nothing.
                if ("inviteInform".equals(msg.getType())) {
                    //显示邀请确认界面
                    EventBus.getDefault().post(new ShowInviteDialogEvent());
                } else if ("inviteHandleResult".equals(msg.getType())) {
                    //这个只用于被邀请方,所以这里不用管
                } else if ("applyHandleResult".equals(msg.getType())) {
                    //刷新设备列表
                    EventBus.getDefault().post(new DeviceListRefreshEvent());
                } else if ("applyInform".equals(msg.getType())) {
                    //显示申请界面

                    EventBus.getDefault().post(new ShowApplyDialogEvent(msg.getMsgId(), notificationMessage.notificationContent));

                    // applyInform posts this refresh after the dialog event, so apply counts
                    // update alongside the dialog.
                    EventBus.getDefault().post(new RefreshApplyNumsEvent());
                } else if ("unbindDevice".equals(msg.getType())) {
                    //收到消息刷新设备列表
                    EventBus.getDefault().post(new DeviceListRefreshEvent());
                } else if ("deleteMember".equals(msg.getType())) {
                    //收到消息刷新设备列表
                    EventBus.getDefault().post(new DeviceListRefreshEvent());
                }
            }
        }
    }


    /**
     * JpushReceiver
     * 连接状态回调
     *
     * @param context
     * @param b
     */
    @Override
    public void onConnected(Context context, boolean b) {
        // Only logs; the connection flag b is not acted on.
        super.onConnected(context, b);
        Log.e(TAG, "onConnected");
    }

    /**
     * JpushReceiver
     * 注册
     *
     * @param context
     * @param s
     */
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // Logs the registration ID read back from the SDK rather than the parameter s.
        Log.e(TAG, "onRegister---id" + JPushInterface.getRegistrationID(App.getInstall()));

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // Alias set and delete results are only logged, with no retry.
        Log.e(TAG, "别名" + " 注册以及解除" + jPushMessage.toString());
    }

    /**
     * Static, so it is usable by every method above despite being declared last.
     */
    private static final String TAG = "JIGUANG";
}
