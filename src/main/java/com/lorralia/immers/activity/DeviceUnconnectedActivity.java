/*
 * Shows the screen for a frame whose Wi-Fi is not set up, and walks the user back into network
 * setup. onCreate reads framePhotoId, loginKey and userId from the launching intent, then posts
 * them to fetch device info; a code 0 reply stores holoVersion. The redistribution button starts a
 * location permission check, and onRequestPermissionsResult uses holoVersion to choose between a
 * manual-setup toast and toWifi. toWifi and the WifiReceiver registered in onCreate both open
 * ConnectWIFIActivity once the phone is on the device's own SSID. The receiver must be
 * unregistered in onDestroy.
 */
package com.lorralia.immers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.JumpPermissionManagement;
import com.lorralia.immers.tool.PermissionUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 相框未配网界面
 */
public class DeviceUnconnectedActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used as the Context for toasts and intents, including inside the
     * network callbacks and the receiver.
     */
    public DeviceUnconnectedActivity instance = null;

    WifiManager wifiManager;
    private WifiReceiver wifiReceiver;
    /**
     * getStringExtra returns null for a missing extra, so these "" defaults are replaced by null
     * when the intent lacks a key.
     */
    private String framePhotoId = "";
    private String loginKey = "";
    private String userId = "";
    /**
     * Null until toGetDeviceInfo gets a code 0 reply; onRequestPermissionsResult treats null as
     * "device unknown".
     */
    private String holoVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_device_unconnected);
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        framePhotoId = intent.getStringExtra(Constant.framePhotoId);
        loginKey = intent.getStringExtra(Constant.loginKey);
        userId = intent.getStringExtra(Constant.userId);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The request is asynchronous, so holoVersion may still be null when the user first
        // presses the button.
        toGetDeviceInfo();
        IntentFilter intentFilter = new IntentFilter();
        // onReceive acts only on NETWORK_STATE_CHANGED_ACTION; the other two actions are delivered
        // but fall through without effect.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//wifi连接上与否
        //这个监听wifi的打开与关闭，与wifi的连接无关
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//wifi开关状态
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        wifiReceiver = new WifiReceiver();
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity and could still start ConnectWIFIActivity.
        unregisterReceiver(wifiReceiver);
    }

    /**
     * 获取设备信息接口
     */
    private void toGetDeviceInfo(){
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId,framePhotoId);
        map.put(Constant.loginKey,loginKey);
        map.put(Constant.uid,userId);
        // The language header comes from a field not declared in this class. tag(this) marks the
        // request with this activity so it can be found by tag.
        OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.getDeviceInfo_URL).tag(this)
                .isMultipart(false)
                .headers(Constant.language,language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<DeviceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                        BaseResult<DeviceBean> baseResult = response.body();
                        // Only code 0 fills holoVersion; any other code shows the server's errMsg
                        // and leaves holoVersion as it was.
                        if (baseResult.getCode() == 0){
                            holoVersion  = baseResult.getData().getHoloVersion();

                        }else {
                            ToastUtils.toDisplayToast(baseResult.getErrMsg(),instance);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResult<DeviceBean>> response) {
                        super.onError(response);
                        // After a failed request holoVersion stays null, so a later permission
                        // grant shows the network error toast again.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error),instance);

                    }


                });

    }

    /**
     * Wired by DeviceUnconnectedActivity_ViewBinding, which forwards both buttons here.
     */
    @OnClick({R.id.ib_unConnectBack, R.id.bt_redistribution})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ib_unConnectBack:
                finish();
                break;

            case R.id.bt_redistribution:
                // Redistribution continues only in onRequestPermissionsResult; that is the only
                // place in this class that calls toWifi.
                PermissionUtils.checkLocationPermission(instance);
                break;
        }
    }

    /**
     * 跳转手机连接wifi
     *
     * */
    private void toWifi() {
        // getSSID returns the network name wrapped in double quotes, which is why the literal
        // below includes escaped quotes.
        WifiInfo info = wifiManager.getConnectionInfo();//获取当前wifi连接信息
        String name = info == null ? null : info.getSSID();
        if (name.equals("\"HOLO .O.S\"")) {//判断当前手机连接的wifi名称是否是我们固件的wifi
            Intent intent = new Intent(instance,ConnectWIFIActivity.class);
            intent.putExtra("type", "redistribution");
            intent.putExtra(Constant.framePhotoId,framePhotoId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果ConnectWIFIActivity已经存在返回到ConnectWIFIActivity并清空它上面的所有activity
            startActivity(intent);
        }else {
            // Once the user joins the device network in Settings, WifiReceiver sees the CONNECTED
            // state and opens ConnectWIFIActivity without another tap.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));//打开系统的WIFI设置
            ToastUtils.toDisplayToast(getResources().getString(R.string.wifi_no_connect),instance);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try{
            // Results for any other request code are ignored.
            if (requestCode == 9527) {
                //权限被允许
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // holoVersion comes only from a code 0 response to toGetDeviceInfo; until
                    // then the model is unknown and nothing can go on.
                    if (holoVersion == null) {
                        // A holoVersion containing "3566" gets the manual-setup toast and never
                        // reaches toWifi; every other known version goes to toWifi.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                    } else if (holoVersion.contains("3566")){
                        //3566方案提示手动配网
                        ToastUtils.toDisplayToast(getResources().getString(R.string.manual_distribution_network),instance);

                    }else {
                        toWifi();
                    }
                }else{
                    //权限被禁用，跳转系统APP权限设置界面
                    Toast.makeText(this, getResources().getString(R.string.open_location), Toast.LENGTH_SHORT).show();
                    JumpPermissionManagement.ApplicationInfo(instance);
                }
            }
        }catch (Exception e){
            // An empty grantResults array, for example, throws here and is handled the same way as
            // a denial.
            Toast.makeText(this, getResources().getString(R.string.open_location), Toast.LENGTH_SHORT).show();
            JumpPermissionManagement.ApplicationInfo(instance);
        }

    }

    // 广播接收Wifi实时状态的信息
    public class WifiReceiver extends BroadcastReceiver {
        private static final String TAG = "wifiReceiver";


        @Override
        public void onReceive(Context context, Intent intent) {
            //监听wifi是否连接上
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (!info.getState().equals(NetworkInfo.State.DISCONNECTED)) {//非断开状态说明连接上
                    if (info.getState().equals(NetworkInfo.State.CONNECTED)) {//连接上状态判断当前连接的是不是设备的wifi
                        WifiInfo info1 = wifiManager.getConnectionInfo();
                        String name1 = info1 == null ? null : info1.getSSID();
                        // The same quoted-SSID test as in toWifi, so both paths open
                        // ConnectWIFIActivity with identical extras and flags.
                        if (name1.equals("\"HOLO .O.S\"")) {//判断当前手机连接的wifi名称是否是我们固件的wifi
                            Intent intent1 = new Intent(instance,ConnectWIFIActivity.class);
                            intent1.putExtra("type", "redistribution");
                            intent1.putExtra(Constant.framePhotoId,framePhotoId);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果ConnectWIFIActivity已经存在返回到ConnectWIFIActivity并清空它上面的所有activity

                            startActivity(intent1);
                        }

                    }
                }
            }

        }

    }

}
