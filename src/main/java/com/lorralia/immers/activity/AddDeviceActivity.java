/*
 * Shows the add-device page for the device named in the launching Intent, asks the server for that
 * device's state, and from the answer shows its details with a bind button, sends the user to the
 * join-request page, or closes. Session values come from the "cun" preferences, while the device
 * id, model and capacities come from Intent extras. The fetched DeviceBean is kept in a field that
 * setDeviceInfoView reads to pick which panel is visible. Wi-Fi broadcasts and onResume keep a
 * flag saying whether the phone is on the device's own access point, and that flag decides what
 * the next button does. Online and offline EventBus events for the same device trigger a fresh
 * fetch, and a successful bind notifies the device over MQTT before the page closes.
 */
package com.lorralia.immers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.DeviceListRefreshEvent;
import com.lorralia.immers.event.OfflineEvent;
import com.lorralia.immers.event.OnlineEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.PermissionUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The receiver and EventBus registrations made in onCreate are released in onDestroy, so the two
 * must stay paired if either is moved.
 */
public class AddDeviceActivity extends BaseActivity {

    @BindView(R.id.ll_device_info)
    View ll_device_info;
    @BindView(R.id.ll_config_wifi)
    View ll_config_wifi;
    @BindView(R.id.tv_device_id)
    TextView tv_device_id;
    @BindView(R.id.tv_device_model)
    TextView tv_device_model;
    @BindView(R.id.tv_device_status)
    TextView tv_device_status;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    @BindView(R.id.tv_next)
    TextView tv_next;
    WifiManager wifiManager;
    /**
     * Wifi状态广播接收器
     */
    WifiReceiver wifiReceiver;
    /**
     * Self reference used as the Context for toasts and for the ConnectWIFIActivity intent,
     * including from inside the anonymous HTTP callbacks where this would mean the callback.
     */
    public AddDeviceActivity instance = null;
    /**
     * Session values are read in onCreate from the "cun" preferences and sent with every request;
     * each defaults to an empty string, except language, which falls back to
     * Constant.LocalLanguage.
     */
    private String loginKey = "";
    private String userId = "";
    private String language = "";
    /**
     * Come from the Intent extras "deviceId" and "deviceName"; the id keys every request and
     * filters the online and offline events.
     */
    private String deviceId;
    private String deviceModel;
    /**
     * Last device state returned with code 0; it stays null until such a reply arrives, and a
     * later failing fetch leaves the earlier value in place.
     */
    private DeviceBean deviceBeanInfo;
    /**
     * Capacities from the Intent, 0 when the extra is missing, passed on unchanged to the bind
     * request and to ConnectWIFIActivity.
     */
    private long totalCapacity;
    private long surplusCapacity;
    /**
     * True while the current SSID matches the device's access point; only checkCurrentWifiInfo
     * sets it, and nextHandle reads it.
     */
    private boolean isConnectHoloosWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_add_device);
        instance = this;
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        //初始化参数
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        SharedPreferences sharedPreferences = getSharedPreferences("cun", Activity.MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        // Each Wi-Fi network, Wi-Fi state or connectivity broadcast re-runs checkCurrentWifiInfo,
        // so the next button follows the live connection.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiReceiver = new WifiReceiver();
        registerReceiver(wifiReceiver, intentFilter);
        //注册EventBus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, after the views are bound, because the fetch result writes to the bound
        // views.
        initData();
    }

    private void initData() {
        // Missing extras leave the strings null and the capacities 0.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceModel = getIntent().getStringExtra("deviceName");
        totalCapacity = getIntent().getLongExtra("totalCapacity", 0);
        surplusCapacity = getIntent().getLongExtra("surplusCapacity", 0);
        //获取设备信息
        toGetDeviceInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every return to the page, for example when the user comes back from the
        // system Wi-Fi settings that nextHandle opens.
        checkCurrentWifiInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate; otherwise broadcasts and events would keep
        // reaching a destroyed activity.
        unregisterReceiver(wifiReceiver);//取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设备上线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineEvent event) {
        String fromId = event.getFromId();
        // Events for other devices are ignored; a match re-fetches the state so the page follows
        // the device's new online status.
        if (deviceId.equals(fromId)) {
            //获取设备信息
            toGetDeviceInfo();
        }
    }

    /**
     * 设备下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OfflineEvent event) {
        String fromId = event.getFromId();
        // Same re-fetch as the online case, so a device that drops offline can move the page to
        // the Wi-Fi setup panel for matching models.
        if (deviceId.equals(fromId)) {
            //获取设备信息
            toGetDeviceInfo();
        }
    }

    @OnClick({R.id.ib_addDeviceBack, R.id.tv_bind, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_addDeviceBack:
                finish();
                break;
            case R.id.tv_bind:
                // Binding uses the Intent values, not the fetched bean, so the button still works
                // after a failed info fetch.
                toBindDevice(deviceId, totalCapacity, surplusCapacity, deviceModel);
                break;
            case R.id.tv_next:
                nextHandle();
                break;
        }

    }

    /**
     * Without location permission it only requests it. With permission, the flag set by
     * checkCurrentWifiInfo chooses between two actions: open ConnectWIFIActivity with the device
     * extras and type "redistribution", or open the system Wi-Fi settings so the user can join the
     * device's access point first.
     */
    private void nextHandle() {
        //检查定位权限
        if (PermissionUtils.checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            //去连接设备wifi
            if (isConnectHoloosWifi) {
                Intent intent = new Intent(instance, ConnectWIFIActivity.class);
                intent.putExtra(Constant.framePhotoId, deviceId);
                intent.putExtra(Constant.surplusCapacity, surplusCapacity);
                intent.putExtra(Constant.totalCapacity, totalCapacity);
                intent.putExtra("deviceName", deviceModel);
                intent.putExtra("type", "redistribution");
                // CLEAR_TOP reuses an existing ConnectWIFIActivity in the task and removes the
                // activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent wifiOptionIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                wifiOptionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(wifiOptionIntent);
            }
        } else {
            //请求定位权限
            PermissionUtils.checkLocationPermission(this);
        }
    }


    /**
     * 获取设备信息
     */
    private void toGetDeviceInfo() {
        // The map is sent as a JSON body; the language travels as a header, not in the body.
        Map<String, Object> map = new HashMap();
        map.put(Constant.framePhotoId, deviceId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        showLoading();
        OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.getDeviceInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<DeviceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                        hideLoading();
                        BaseResult<DeviceBean> body = response.body();
                        // Only code 0 replaces the cached bean. With any other code the view below
                        // is built from the last good state, or from the null branch if there
                        // never was one.
                        if (body.getCode() == 0) {
                            deviceBeanInfo = body.getData();
                        }
                        setDeviceInfoView();
                    }

                    @Override
                    public void onError(Response<BaseResult<DeviceBean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        // On a network error the page is still laid out, using whatever bean is
                        // cached.
                        setDeviceInfoView();
                    }
                });
    }

    /**
     * 根据设备信息设置页面
     */
    private void setDeviceInfoView() {
        // Status 1 hands off to ApplyJionActivity and closes. Status 0 shows the details when the
        // device is online, or picks a panel by model when it is offline. Any other status shows a
        // toast and closes after 1200 ms. With no bean at all, the device is treated as offline
        // and the panel is chosen by model in the same way.
        if (deviceBeanInfo != null) {
            // Reset first because the offline branch may have relabelled the button with the
            // network hint on an earlier call.
            tv_bind.setText(getResources().getString(R.string.bind));
            int bindStatus = deviceBeanInfo.getBindStatus();
            if (bindStatus == 1) {
                //跳转到申请界面
                Intent intent = new Intent(this, ApplyJionActivity.class);
                intent.putExtra("deviceId", deviceId);
                // The bean goes out as an Intent extra, so DeviceBean has to remain Serializable
                // or Parcelable for this call to compile.
                intent.putExtra("deviceBeanInfo", deviceBeanInfo);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
            } else if (bindStatus == 0) {
                if (deviceBeanInfo.isOnlineStatus()) {
                    //设备在线可以直接绑定
                    ll_device_info.setVisibility(View.VISIBLE);
                    ll_config_wifi.setVisibility(View.GONE);
                    tv_device_id.setText(getResources().getString(R.string.device_id) + ":" + deviceId);
                    tv_device_model.setText(getResources().getString(R.string.device_model) + ":" + deviceModel);
                    tv_device_status.setText(getResources().getString(R.string.device_status) + ":" + getResources().getString(R.string.online));
                } else {
                    String kind = deviceModel;
                    //指定设备取配网，否则显示扫描结果
                    if (kind != null && kind.contains("3288")) {
                        ll_device_info.setVisibility(View.GONE);
                        ll_config_wifi.setVisibility(View.VISIBLE);
                        //检查当前网络
                        checkCurrentWifiInfo();
                    } else {
                        //非指定设备直接绑定
                        ll_device_info.setVisibility(View.VISIBLE);
                        ll_config_wifi.setVisibility(View.GONE);
                        tv_device_id.setText(getResources().getString(R.string.device_id) + ":" + deviceId);
                        tv_device_model.setText(getResources().getString(R.string.device_model) + ":" + deviceModel);
                        tv_device_status.setText(getResources().getString(R.string.device_status) + ":" + getResources().getString(R.string.device_offline_bind_hint));
                        tv_bind.setText(getResources().getString(R.string.yet_comfing_network));
                    }
                }
            } else {
                ToastUtils.toDisplayToast(getResources().getString(R.string.photo_frame_yet_bind_not_need_bidng), instance);
                // Posting on tv_bind runs the close on the main thread after 1200 ms, which leaves
                // the toast visible before the page goes away.
                tv_bind.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1200);
            }
        } else {
            // No cached bean: these texts are filled before the model check, so the info panel has
            // content whichever way the check goes.
            tv_device_id.setText(getResources().getString(R.string.device_id) + ":" + deviceId);
            tv_device_model.setText(getResources().getString(R.string.device_model) + ":" + deviceModel);
            tv_device_status.setText(getResources().getString(R.string.device_status) + ":" + getResources().getString(R.string.device_offline_bind_hint));
            String kind = deviceModel;
            //指定设备取配网，否则显示扫描结果
            if (kind != null && kind.contains("3288")) {
                ll_device_info.setVisibility(View.GONE);
                ll_config_wifi.setVisibility(View.VISIBLE);
                //检查当前网络
                checkCurrentWifiInfo();
            } else {
                //非指定设备直接绑定
                ll_device_info.setVisibility(View.VISIBLE);
                ll_config_wifi.setVisibility(View.GONE);
                tv_device_id.setText(getResources().getString(R.string.device_id) + ":" + deviceId);
                tv_device_model.setText(getResources().getString(R.string.device_model) + ":" + deviceModel);
                tv_device_status.setText(getResources().getString(R.string.device_status) + ":" + getResources().getString(R.string.device_offline_bind_hint));
                tv_bind.setText(getResources().getString(R.string.yet_comfing_network));
            }
        }
    }

    /**
     * 绑定设备
     */
    private void toBindDevice(String deviceId, long totalCapacity, long surplusCapacity, String kind) {
        // Sends the arguments rather than the fields; type is fixed at 0, and the model goes under
        // the holoVersion key.
        Map<String, Object> map = new HashMap();
        map.put(Constant.framePhotoId, deviceId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.surplusCapacity, surplusCapacity);
        map.put(Constant.totalCapacity, totalCapacity);
        map.put(Constant.type, 0);
        map.put(Constant.holoVersion, kind);
        showLoading(getResources().getString(R.string.binding));
        OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.addUserDevice_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<DeviceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                        hideLoading();
                        BaseResult<DeviceBean> body = response.body();
                        // On code 0 three things happen: the device gets the bind command on its
                        // control topic, built as TOPIC + deviceId + control, other screens are
                        // told through DeviceListRefreshEvent to reload, and the page closes 1000
                        // ms later. Any other code shows the server's message and keeps the page
                        // open for a retry.
                        if (body.getCode() == 0) {
                            //发送MQTT同步数据
                            String deviceMQTTData = "{\"cmd\":" + Constant.CODE_BIND + "}";
                            //发送消息
                            MqttService.sendMsg(Constant.TOPIC + deviceId + Constant.control, deviceMQTTData);
                            //发送EventBus消息
                            EventBus.getDefault().post(new DeviceListRefreshEvent());
                            ToastUtils.toDisplayToast(getResources().getString(R.string.binding_success), instance);
                            tv_bind.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtils.toDisplayToast(body.getErrMsg(), instance);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<DeviceBean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                    }
                });
    }

    /**
     * 广播接收器
     */
    public class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkCurrentWifiInfo();
        }
    }

    /**
     * 检查Wifi信息
     */
    private void checkCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        LogUtils.e("dev ====wifiInfo====" + wifiInfo.getSSID());
        // The literal includes the double quotes that getConnectionInfo puts around an SSID it can
        // decode as UTF-8, so an unquoted name never matches. The button text is updated together
        // with the flag, so the two always agree.
        if (wifiInfo != null && wifiInfo.getSSID().equals("\"HOLO .O.S\"")) {
            isConnectHoloosWifi = true;
            tv_next.setText(getResources().getString(R.string.next_step));
        } else {
            isConnectHoloosWifi = false;
            tv_next.setText(getResources().getString(R.string.connect_device_wifi));
        }

    }
}
