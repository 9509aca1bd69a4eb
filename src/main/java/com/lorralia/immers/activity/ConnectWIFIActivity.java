/*
 * Lets the user pick a Wi-Fi network for one device, watch it connect and then bind it to the
 * account. Network lists arrive over UDP in reply to getWifiList requests, which are repeated
 * every second in non-setWifi modes until a list parses, or arrive as WIFIListEvent in setWifi
 * mode. All of them land in listBeans. MQTT commands go to the device's control topic, and the
 * replies come back as EventBus events on the main thread. Those events update the
 * connected-network row, remove that network from the list and close the progress dialog. The
 * next-step button asks the server whether the device is online, confirms with the user, binds it,
 * tells the device, closes the collected screens and opens MainActivity.
 */
package com.lorralia.immers.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.UDP.UDPBuild;
import com.lorralia.immers.adapter.WifiListAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.BoundConfirmDialog;
import com.lorralia.immers.dialog.ShowUploadDialog;
import com.lorralia.immers.event.DeviceInfoEvent;
import com.lorralia.immers.event.NetworkEvent;
import com.lorralia.immers.event.OnlineEvent;
import com.lorralia.immers.event.SucessConnectEvent;
import com.lorralia.immers.event.WIFIListEvent;
import com.lorralia.immers.event.WIFIStateEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several handlers share listBeans, nextStep and the debounce timestamps, so a change to one
 * handler can affect what the others see.
 */
public class ConnectWIFIActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.wifiTitle)
    TextView wifiTitle;
    @BindView(R.id.rl_wifiConnected)
    RelativeLayout rl_wifiConnected;
    @BindView(R.id.tv_wifiConnected)
    TextView tv_wifiConnected;
    @BindView(R.id.tv_connectNextStep)
    TextView tv_connectNextStep;
    /**
     * Network the device reports as current, taken from the latest DeviceInfoEvent for this
     * device.
     */
    private WIFIListEvent.ListBean wifiConnected;
    private WifiListAdapter wifiListAdapter;
    /**
     * Replaced as a whole by the UDP callback (off the UI thread) and by WIFIListEvent; entries
     * whose SSID matches the connected network are removed in place.
     */
    private List<WIFIListEvent.ListBean> listBeans = new ArrayList<>();
    private String framePhotoId = "";
    private String deviceModel = "";
    private String userId = "";
    private String loginKey = "";
    private String errMsg = "";
    private String language = "";
    private String type = "";
    private WifiManager wifiManager;
    /**
     * Set in onCreate and used as the Context for toasts, dialogs and adapters; onDestroy compares
     * it with this to know whether a newer screen has taken over.
     */
    public static ConnectWIFIActivity instance;
    private IntentFilter intentFilter;
    private long surplusCapacity = 0, totalCapacity = 0;
    /**
     * Times in milliseconds of the last handled event, starting at 0, so the first event always
     * passes the 2000 ms check; each handler updates its own value by a different rule.
     */
    long WIFISucess, wifiStates, online;
    /**
     * Set to true whenever the device is reported online or connected, and overwritten with the
     * server's online status in toGetDeviceInfo.
     */
    boolean nextStep = false;
    ShowUploadDialog showUploadDialog;
    /**
     * True only for type "setWifi"; WIFIStateEvent and WIFIListEvent are ignored unless it is set,
     * and it is passed to the adapter.
     */
    boolean isSetWIfi = false;
    /**
     * True only for type "redistribution"; a successful connection then also sends
     * CODE_RESET_WIFI_SUCCESS.
     */
    boolean isRedistribution = false;
    /**
     * Control topic, TOPIC + framePhotoId + control; every command in this screen is published
     * here and it is dropped in onDestroy.
     */
    private String topic = "";

    /**
     * Runs getWIFI on its own thread; it is null whenever no polling is active.
     */
    private Timer timerGetWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_connect_wifiactivity);
        // Views must be bound before initView, which writes to wifiTitle and tv_connectNextStep.
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // framePhotoId must be present, because the DeviceInfoEvent handler calls equals on it.
        framePhotoId = intent.getStringExtra(Constant.framePhotoId);
        // The field's starting value of 0 is the fallback when the extra is absent.
        surplusCapacity = intent.getLongExtra(Constant.surplusCapacity, surplusCapacity);
        totalCapacity = intent.getLongExtra(Constant.totalCapacity, totalCapacity);
        deviceModel = intent.getStringExtra("deviceName");
        type = intent.getStringExtra("type");
        topic = Constant.TOPIC + framePhotoId + Constant.control;

        // Subscribes to both the device-message topic and the control topic for this device.
        MqttService.addTops(Constant.TOPIC + framePhotoId + Constant.deviceMsg);
        MqttService.addTops(topic);
        // Login key, user id and language from the "cun" preferences go into every HTTP body and
        // header; the language falls back to Constant.LocalLanguage.
        SharedPreferences sharedPreferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        // The progress dialog cannot be dismissed by the user and is sized to the full display, so
        // it covers the screen while connecting.
        showUploadDialog = new ShowUploadDialog(instance);
        showUploadDialog.setCanceledOnTouchOutside(false);
        showUploadDialog.setCancelable(false);
        Dialog dialog = showUploadDialog.getDialog();
        Display d = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        params.width = d.getWidth();
        params.height = d.getHeight();
        dialog.getWindow().setAttributes(params);
        initView(type);

        // Replaces any earlier UDP callback; the packet handler runs off the UI thread, so all UI
        // work is posted with runOnUiThread.
        UDPBuild.getUdpBuild().setUdpReceiveCallback(new UDPBuild.OnUDPReceiveCallbackBlock() {
            @Override
            public void OnParserComplete(DatagramPacket packet) {
                // Only the first getLength() bytes are decoded, because the packet buffer can be
                // larger than the message.
                String byteString = new String(packet.getData(), 0, packet.getLength());
                boolean isWifiList = true;
                try {
                    // First attempt: treat "data" as a JSON array of networks.
                    JSONObject jsonObject = new JSONObject(byteString);
                    List<WIFIListEvent.ListBean> listBeans = new ArrayList<>();
                    String data = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    // Each element needs BSSID, SSID, capabilities and level; a missing key throws
                    // and sends the whole packet to the status path below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_i = jsonArray.getJSONObject(i);
                        WIFIListEvent.ListBean listBean = new WIFIListEvent.ListBean();
                        listBean.setBssid(jsonObject_i.getString(Constant.BSSID));
                        listBean.setSsid(jsonObject_i.getString(Constant.SSID));
                        listBean.setCapabilities(jsonObject_i.getString(Constant.capabilities));
                        listBean.setLevel(jsonObject_i.getInt(Constant.level));
                        listBeans.add(listBean);
                    }
                    // A list that parses stops polling, so the timer ends after the first good
                    // reply.
                    stopTimerGetWifi();
                    ConnectWIFIActivity.this.listBeans = listBeans;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RenewWIFIAdapter();
                        }
                    });
                } catch (JSONException e) {
                    isWifiList = false;
                    e.printStackTrace();
                }
                // Second attempt: "data" as an integer status; e.g. {"data":1} fails new
                // JSONArray("1") above and then shows the connecting dialog here, while any other
                // integer shows connect_fail, and a non-integer is only logged.
                if (!isWifiList) {
                    try {
                        Log.d("dddd", "解析错误");
                        JSONObject jsonObject = new JSONObject(byteString);
                        int data = jsonObject.getInt("data");
                        if (data == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toShow();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toDisplayToast(getResources().getString(R.string.connect_fail), instance);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //注册广播接收的类型
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Posts the device id, login key and uid as JSON with the language header; the request is
     * tagged with this activity.
     */
    private void toGetDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        PostRequest<BaseResult<DeviceBean>> postRequest = OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.getDeviceInfo_URL).tag(this);
        postRequest.isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult<DeviceBean>>() {
            @Override
            public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                BaseResult<DeviceBean> body = response.body();
                if (body.getCode() == 0) {
                    DeviceBean data = body.getData();
                    // A code of 0 with onlineStatus true leads to the bind confirmation; offline,
                    // a server error code or a network failure each show only a toast.
                    nextStep = data.isOnlineStatus();
                    if (nextStep) {
                        showBindHint();
                    } else {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.device_offline_not_bind), instance);
                    }
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, instance);
                }
            }

            @Override
            public void onError(Response<BaseResult<DeviceBean>> response) {
                super.onError(response);
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
            }
        });

    }

    /**
     * There are three modes: "setWifi" sends one immediate list request and no timer;
     * "redistribution" and any other type, null included, poll every 1000 ms after a 1000 ms
     * delay, and only the last of them shows the next-step button.
     */
    private void initView(String type) {
        if ("setWifi".equals(type)) {
            isSetWIfi = true;
            wifiTitle.setText(R.string.WI_FI);
            tv_connectNextStep.setVisibility(View.GONE);
            getWIFI();
        } else {
            isSetWIfi = false;
            wifiTitle.setText(R.string.device_wifi);
            if ("redistribution".equals(type)) {
                isRedistribution = true;
                tv_connectNextStep.setVisibility(View.GONE);
            } else {
                isRedistribution = false;
                tv_connectNextStep.setVisibility(View.VISIBLE);
            }

            // Cancelling any earlier timer keeps a second call from leaving two timers polling.
            if (timerGetWifi != null) {
                timerGetWifi.cancel();
                timerGetWifi = null;
            }
            timerGetWifi = new Timer();
            timerGetWifi.schedule(new TimerTask() {
                @Override
                public void run() {
                    getWIFI();
                }
            }, 1000, 1000);
        }
        // On the first call listBeans is still empty, so this draws nothing yet.
        RenewWIFIAdapter();
        toConnectMQTT();
    }

    /**
     * Called from the UDP thread and from onDestroy; it is harmless to call it when no timer is
     * running.
     */
    public void stopTimerGetWifi() {
        Log.d("dddd", "停止获取列表");
        if (timerGetWifi != null) {
            timerGetWifi.cancel();
            timerGetWifi = null;
        }
    }

    private void toConnectMQTT() {
        // The body is {"cmd":<code>}; the device's answer comes back as a DeviceInfoEvent.
        String content = "{" + "\"cmd\":" + Constant.CODE_GET_DEVICE_INFO + "}";
        MqttService.sendMsg(topic, content);
    }

    /**
     * The dialog shown here is closed by OnlineEvent, WIFIStateEvent, SucessConnectEvent or
     * onDestroy.
     */
    public void toShow() {
        showUploadDialog.progressText(getResources().getString(R.string.connecting));
        showUploadDialog.show();

    }

    /**
     * 刷新wifi列表
     */
    private void RenewWIFIAdapter() {
        // Builds a new adapter and layout manager on every call instead of updating the old
        // adapter; a null or empty list leaves whatever was shown before.
        if (listBeans != null && listBeans.size() > 0) {
            wifiListAdapter = new WifiListAdapter(instance, framePhotoId, isSetWIfi);
            recyclerview.setLayoutManager(new LinearLayoutManager(instance));
            recyclerview.setAdapter(wifiListAdapter);
            wifiListAdapter.setNewInstance(listBeans);
        }
    }

    /**
     * 获取WIFI
     */
    public void getWIFI() {
        // The reply is handled by the UDP callback set in onCreate, not here.
        String s = "{\"msgType\":\"getWifiList\",\"data\":\"\"}";
        UDPBuild.getUdpBuild().sendMessage(s);
    }

    @OnClick({R.id.ib_connectBack, R.id.tv_refresh, R.id.tv_connectNextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_connectBack:
                finish();
                break;
            case R.id.tv_refresh:
                // Refresh redraws the current list at once; the new list only appears when the UDP
                // reply arrives.
                getWIFI();
                RenewWIFIAdapter();
                break;
            case R.id.tv_connectNextStep:
                toGetDeviceInfo();
                break;
        }
    }

    public void showBindHint() {
        // The dialog cannot be dismissed by touching outside it or by back; confirming binds the
        // device using the capacities from the launching intent.
        BoundConfirmDialog boundConfirmDialog = new BoundConfirmDialog(ConnectWIFIActivity.this);
        boundConfirmDialog.setCanceledOnTouchOutside(false);
        boundConfirmDialog.setCancelable(false);
        boundConfirmDialog.show();
        boundConfirmDialog.setOnItemClick(new BoundConfirmDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                toBindDevice(framePhotoId, surplusCapacity, totalCapacity);
            }
        });
    }

    /**
     * Sends id, credentials, both capacities and type 0. On code 0 it publishes CODE_BIND to the
     * device, finishes the collected activities and starts MainActivity; otherwise it shows the
     * server's or a network error.
     */
    private void toBindDevice(String id, long surplus, long total) {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, id);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.surplusCapacity, surplus);
        map.put(Constant.totalCapacity, total);
        map.put(Constant.type, 0);
        PostRequest<BaseResult<DeviceBean>> postRequest = OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.addUserDevice_URL).tag(this);
        postRequest.isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult<DeviceBean>>() {
            @Override
            public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                BaseResult<DeviceBean> body = response.body();
                if (body.getCode() == 0) {
                    String content = "{" + "\"cmd\":" + Constant.CODE_BIND + "}";
                    MqttService.sendMsg(topic, content);
                    ActivityCollector.finishAll();
                    Intent intent = new Intent(instance, MainActivity.class);
                    startActivity(intent);
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, instance);
                }
            }

            @Override
            public void onError(Response<BaseResult<DeviceBean>> response) {
                super.onError(response);
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
            }
        });
    }

    @Override
    protected void onResume() {
        // Asks for device info each time the screen comes to the front, so at start onCreate and
        // onResume each send one request.
        super.onResume();
        toConnectMQTT();
    }

    /**
     * 获取设备连接wifi信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceInfoEvent event) {
        // Events from other devices, and events without current Wi-Fi info, change nothing.
        Log.d("dddd", "onMessageEventConnect: 获取设备信息");
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        wifiConnected = event.getCurrentWifiInfo();
        if (wifiConnected == null) {
            return;
        }
        nextStep = true;
        rl_wifiConnected.setVisibility(View.VISIBLE);
        tv_wifiConnected.setText(wifiConnected.getSsid());
        // Removing through the iterator avoids ConcurrentModificationException, and every entry
        // with the same SSID (for example several BSSIDs of one network) is removed.
        Iterator<WIFIListEvent.ListBean> iterator = listBeans.iterator();
        while (iterator.hasNext()) {
            if (wifiConnected.getSsid().equals(iterator.next().getSsid())) {
                iterator.remove();
                RenewWIFIAdapter();
                // RenewWIFIAdapter skips an empty list, so the adapter holding it is told here.
                if (listBeans.isEmpty() && wifiListAdapter != null) wifiListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 网络
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkEvent event) {
        // When the network comes back, device info is asked for again.
        if (event.isAvailable()) {
            toConnectMQTT();
        }
    }

    /**
     * 在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineEvent event) {
        // online is updated after every event, handled or not, so one is acted on only when more
        // than 2000 ms have passed since the previous OnlineEvent; e.g. events at 5000, 6500 and
        // 8000 ms after a handled one are all skipped.
        if (System.currentTimeMillis() - online > 2000) {
            if (event.getFromId().equals(framePhotoId)) {
                nextStep = true;
                ToastUtils.toDisplayToast(getResources().getString(R.string.WIFI_successConnected), instance);
                if (showUploadDialog.isShow()) {
                    showUploadDialog.dismiss();
                }
                String content = "{" + "\"cmd\":" + Constant.CODE_GET_DEVICE_INFO + "}";
                MqttService.sendMsg(topic, content);

            }
        }
        online = System.currentTimeMillis();
    }

    /**
     * 连接结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WIFIStateEvent event) {
        // Status 2 is ignored; any other status shows the event's message, closes the dialog and
        // asks for device info, at most once per 2000 ms after the last handled event.
        if (!isSetWIfi) {
            return;
        }
        if (event.getStatus() != 2) {
            if (System.currentTimeMillis() - wifiStates > 2000) {
                ToastUtils.toDisplayToast(event.getMsg(), instance);
                if (showUploadDialog.isShow()) {
                    showUploadDialog.dismiss();
                }
                String content = "{" + "\"cmd\":" + Constant.CODE_GET_DEVICE_INFO + "}";
                MqttService.sendMsg(topic, content);
                wifiStates = System.currentTimeMillis();
            }
        }
    }

    /**
     * wifi列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WIFIListEvent event) {
        // The list is taken only in setWifi mode; a null or empty list leaves the current list
        // drawn.
        if (!isSetWIfi) {
            return;
        }
        listBeans = event.getList();
        RenewWIFIAdapter();
    }

    /**
     * 连接结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SucessConnectEvent event) {
        // Closing the dialog, setting nextStep and the redistribution message happen on every
        // event; the toast and list update are skipped within 2000 ms of the previous event,
        // because WIFISucess is updated each time.
        if (showUploadDialog.isShow()) {
            showUploadDialog.dismiss();
        }
        nextStep = true;
        if (isRedistribution) {
            String content = "{" + "\"cmd\":" + Constant.CODE_RESET_WIFI_SUCCESS + "}";
            MqttService.sendMsg(topic, content);
        }

        if (System.currentTimeMillis() - WIFISucess > 2000) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.WIFI_successConnected), instance);
            //获取当前已连接Wi-Fi
            if (!TextUtils.isEmpty(WifiListAdapter.getSsid())) {
                rl_wifiConnected.setVisibility(View.VISIBLE);
                tv_wifiConnected.setText(WifiListAdapter.getSsid());
                Iterator<WIFIListEvent.ListBean> iterator = listBeans.iterator();
                while (iterator.hasNext()) {
                    if (WifiListAdapter.getSsid().equals(iterator.next().getSsid())) {
                        iterator.remove();
                        RenewWIFIAdapter();
                    }
                }
                // This screen is removed from the collector before finishAll runs, and this only
                // happens when a type was passed.
                if (!TextUtils.isEmpty(type)) {
                    ActivityCollector.removeActivity(instance);
                    ActivityCollector.finishAll();
                }
            }
        }
        WIFISucess = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Stops polling, closes the dialog, drops the control topic and the UDP callback, so
        // nothing keeps sending or showing after the screen is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimerGetWifi();
        if (showUploadDialog.isShow()) {
            showUploadDialog.dismiss();
        }
        MqttService.clanceTopic(topic);
        // A newer screen, opened before this one is destroyed, keeps the callback it set.
        if (instance == this) {
            UDPBuild.getUdpBuild().setUdpReceiveCallback(null);
        }
    }
}
