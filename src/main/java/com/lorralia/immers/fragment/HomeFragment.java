/*
 * Runs the home screen. It loads the signed-in user's devices from the server into a cover-flow
 * carousel, keeps one of them selected, and opens device screens or sends remote commands for that
 * selection. The selection lives in currentPosition and framePhotoId. setSelectDeviceData derives
 * the MQTT control topic, header text, offline banner and background from it, saves the index
 * under "nowPosition", and hands the id to MainActivity to track and subscribe. EventBus messages
 * from elsewhere in the app update online flags, cached device details and the task and apply
 * badges. Every HTTP call is an OkGo post tagged with this fragment so onDestroy can cancel them
 * together, and event registration waits until onViewCreated has bound the views the handlers
 * touch.
 */
package com.lorralia.immers.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.App;
import com.lorralia.immers.R;
import com.lorralia.immers.activity.ConnectWIFIActivity;
import com.lorralia.immers.activity.DeviceUnconnectedActivity;
import com.lorralia.immers.activity.FileManagerActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.PicManagerActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.activity.TaskCenterActivity;
import com.lorralia.immers.activity.UseManageActivity;
import com.lorralia.immers.adapter.DevicesAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.bean.DownNumsBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.ControlDialog;
import com.lorralia.immers.dialog.ModifyDeviceNameDialog;
import com.lorralia.immers.dialog.SettingsDialog;
import com.lorralia.immers.dialog.ShowLoadingDialog;
import com.lorralia.immers.dialog.ShutDownDeviceDialog;
import com.lorralia.immers.event.DeviceInfoEvent;
import com.lorralia.immers.event.DeviceListRefreshEvent;
import com.lorralia.immers.event.DownNumsEvent;
import com.lorralia.immers.event.DownStatusEvent;
import com.lorralia.immers.event.OfflineEvent;
import com.lorralia.immers.event.OnlineEvent;
import com.lorralia.immers.event.RefreshApplyNumsEvent;
import com.lorralia.immers.event.RefreshTaskNumsEvent;
import com.lorralia.immers.event.WIFIListEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.view.CoverFlowLayoutManger;
import com.lorralia.immers.view.RecyclerCoverFlow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several methods cast the host activity or context to MainActivity, so this fragment only works
 * inside MainActivity; any other host fails with a ClassCastException on the first such call.
 */
public class HomeFragment extends Fragment {
    private static final String LOG_TAG ="dddd" ;
    @BindView(R.id.rv_device)
    RecyclerCoverFlow rv_device;
    /**
     * Created in initDeviceListView; the online and offline handlers and setSelectDeviceData all
     * use it, so they depend on that setup having run first.
     */
    private DevicesAdapter devicesAdapter;
    @BindView(R.id.ll_device_offline)
    RelativeLayout ll_device_offline;
    @BindView(R.id.ll_device)
    LinearLayout ll_device;
    @BindView(R.id.iv_virtual_bg)
    ImageView iv_virtual_bg;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.rl_empty)
    View rl_empty;
    @BindView(R.id.tv_device_type_title)
    TextView tv_device_type_title;
    @BindView(R.id.tv_task_count)
    TextView tv_task_count;
    @BindView(R.id.tv_apply_count)
    TextView tv_apply_count;

    /**
     * Preferences file "cun", read once in onCreate; setSelectDeviceData and playType write back
     * to the same file through a fresh lookup.
     */
    private SharedPreferences sharedPreferences;
    private String userId = "";
    private String loginKey = "";
    /**
     * Id of the selected device, starting as "" so the equals checks in the event handlers work
     * before the first list load; the HTTP calls send it as the device key.
     */
    private String framePhotoId = "";
    /**
     * Built as Constant.TOPIC + id + Constant.control on each selection; every MQTT command this
     * fragment publishes goes to it, so commands target whichever device is selected at send time.
     */
    private String controlTopic;
    private String framePhotoName = "";
    private String language = "";
    private String errMsg = "";
    /**
     * Backing list for the carousel; toGetDeviceList clears and refills it in place, and
     * currentPosition indexes into it.
     */
    private List<DeviceBean> devices = new ArrayList<>();
    /**
     * Index of the selected device, restored from "nowPosition" and saved again on every
     * selection; refreshDeviceView resets it to 0 when it points past the end of the list.
     */
    private int currentPosition;

    /**
     * Online flag of the selected device. It is set on selection, by Online and Offline events for
     * that id, and by deviceOnline replies, and it decides whether control, file and playlist taps
     * open their screens or the unconnected screen.
     */
    private boolean currentOnlineStatus = false;
    private WIFIListEvent.ListBean currentWifiInfo;
    private DeviceInfoEvent.FTPServiceInfo ftpServiceInfo;
    /**
     * These three are filled only by a DeviceInfoEvent for the selected device; updateFilePath
     * supplies the playlist screen's deviceUpdateApi extra and stays null until such an event
     * arrives.
     */
    private DeviceInfoEvent.UpdateFilePath updateFilePath;
    SettingsDialog settingsDialog;
    private ShowLoadingDialog showLoadingDialog;
    /**
     * Share flag of the selected device, set in setSelectDeviceData; the settings dialog's unbind
     * actions read it to choose between leaving a shared device and unbinding an owned one.
     */
    private Boolean isShare = false;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Time of the last play tap in milliseconds. It starts at 0, so the first tap is always more
     * than 1000 ms later and passes the check.
     */
    private long lastPlayTap;
    /**
     * Last mode sent by setModel; ChangeModel shows a toast for 1, 2 or 3 and nothing for the
     * starting value 0.
     */
    private int playModel;
    /**
     * String form of the play type, "1" by default; setType parses it to an int for the message,
     * and ChangeType compares it with "1".
     */
    private String playType;
    /**
     * Last stay time sent or reported. It is not saved to preferences, so it is 0 after the
     * fragment is recreated until playTime or setTime sets it.
     */
    private int playTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached before onCreate, so getActivity() returns the host here.
        // Missing keys fall back to "" for login key and user id, Constant.LocalLanguage for
        // language, 0 for the position and "1" for the play type.
        sharedPreferences = getActivity().getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        currentPosition = sharedPreferences.getInt("nowPosition",0);
        playType = sharedPreferences.getString("playType","1");
        showLoadingDialog = new ShowLoadingDialog(getContext());


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Looked up by id because ButterKnife binds only in onViewCreated; the listener's
        // references to ll_device and rl_empty are only read when a pull happens, by which time
        // binding has run.
        smartRefreshLayout = view.findViewById(R.id.home_refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Lets the parents of both containers intercept touch events again, so an earlier
                // disallow request from a child does not block the pull gesture.
                ll_device.getParent().requestDisallowInterceptTouchEvent(false);
                rl_empty.getParent().requestDisallowInterceptTouchEvent(false);
                // Ends the spinner after 2000 ms no matter how the request goes; the reload itself
                // runs in the background and updates the views when it answers.
                refreshLayout.finishRefresh(2000);
                toGetDeviceList();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the image loads, the list setup and the event handlers
        // below all use the bound views.
        ButterKnife.bind(this, view);
        GlideUtils.loadBlurImage(getContext(), R.mipmap.bg, iv_virtual_bg, 60, R.mipmap.bg);
        GlideUtils.loadRoundCircleImage(getContext(), R.mipmap.bg_grey, iv_home, 60, RoundedCornersTransformation.CornerType.ALL, 10);
        // The check keeps a recreated view from registering the same fragment twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initDeviceListView();
        toGetDeviceList();
    }

    /**
     * Posted from other screens; reloads the whole list, which reselects by the saved index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceListRefreshEvent event) {
        toGetDeviceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineEvent event) {
        if (devices == null) {
            return;
        }
        // Only the banner and flag for the selected device change here; a null framePhotoId skips
        // this part.
        if (framePhotoId != null && framePhotoId.equals(event.getFromId())) {
                ll_device_offline.setVisibility(View.GONE);
                currentOnlineStatus = true;
        }

        // Every entry with the sender's id gets its flag set. The icon changes only for rows whose
        // view the adapter can return, and rows with no bound view give null and are skipped.
        for (int i = 0; i < devices.size(); i++) {
            DeviceBean deviceBean = devices.get(i);
            if (event.getFromId().equals(deviceBean.getId())) {
                deviceBean.setOnlineStatus(true);
                ImageView imageView = (ImageView) devicesAdapter.getViewByPosition(i, R.id.iv_deviceState);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.icon_device_on);
                }
            }
        }


    }

    /**
     * Mirror of the online handler: the banner appears and the flag clears for the selected
     * device, and each matching row gets the off icon where its view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OfflineEvent event) {
        if (devices == null) {
            return;
        }
        if (framePhotoId != null && framePhotoId.equals(event.getFromId())) {
            //当前设备不在线
                ll_device_offline.setVisibility(View.VISIBLE);
                currentOnlineStatus = false;
        }


        for (int i = 0; i < devices.size(); i++) {
            DeviceBean deviceBean = devices.get(i);
            if (event.getFromId().equals(deviceBean.getId())) {
                deviceBean.setOnlineStatus(false);
                ImageView imageView = (ImageView) devicesAdapter.getViewByPosition(i, R.id.iv_deviceState);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.icon_device_off);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceInfoEvent event) {
        // Only details for the selected device are cached. After a switch, the fields keep the
        // previous device's values until an event for the new id arrives.
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }

        ftpServiceInfo = event.getFtpServiceInfo();
        currentWifiInfo = event.getCurrentWifiInfo();
        updateFilePath = event.getUpdateFilePath();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    private void initDeviceListView() {
        rv_device.setAlphaItem(true);
        devicesAdapter = new DevicesAdapter();
        rv_device.setAdapter(devicesAdapter);
        // A tap reselects only when it hits a different item. The carousel's own selection
        // callback below reselects every time, even for the same index.
        devicesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LogUtils.e("huang========"+"position==="+position);
                LogUtils.e("huang========"+"currentPosition==="+currentPosition);
                if (position != currentPosition) {
                    currentPosition = position;
                    setSelectDeviceData(true);
                }
            }
        });
        rv_device.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                currentPosition = position;
                setSelectDeviceData(true);
            }
        });
        // Hands the shared list to the adapter at setup; setSelectDeviceData hands it over again
        // after each selection.
        devicesAdapter.setNewInstance(devices);

    }

    /**
     * Chooses between the empty state and the carousel after each list load. With no devices,
     * MainActivity's id is cleared, but framePhotoId and controlTopic keep the previous device.
     * Otherwise an index past the end is reset: with 3 devices and a saved index of 5, the first
     * device is selected.
     */
    private void refreshDeviceView() {
        if (devices == null || devices.size() == 0) {
            ll_device.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setFramePhotoId("");
            return;
        }
        ll_device.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        if (currentPosition > devices.size() - 1) {
            currentPosition = 0;
        }
        setSelectDeviceData(true);
    }

    /**
     * Makes devices[currentPosition] the selected device, so currentPosition must be a valid
     * index; refreshDeviceView and the carousel callbacks provide one. It updates the id, name and
     * topic, informs MainActivity, refreshes the highlight and scroll, sets the header, banner and
     * background, and saves the index.
     */
    private void setSelectDeviceData(boolean togetDeviceInfo) {
        framePhotoId = devices.get(currentPosition).getId();
        framePhotoName = devices.get(currentPosition).getName();
        controlTopic = Constant.TOPIC + framePhotoId + Constant.control;

        // Skipped when the fragment has no activity, so the MainActivity calls are not made then.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setFramePhotoId(framePhotoId);
            ((MainActivity) getActivity()).toSubscribeFramePhotoId(framePhotoId);
        }
        // Posted rather than run inline, so the adapter refresh and scroll happen after the
        // current callback returns; that callback may be the carousel's own selection callback.
        App.mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                devicesAdapter.setSelectFocus(currentPosition);
                devicesAdapter.setNewInstance(devices);
                devicesAdapter.notifyDataSetChanged();

                rv_device.smoothScrollToPosition(currentPosition);
            }
        });
        // The header joins the share or mine string with the device string from resources, with no
        // space between them.
        if (devices.get(currentPosition).getShare()) {
            isShare = true;
            String shareTitle = getResources().getString(R.string.share);
            String deviceTitle = getResources().getString(R.string.device);
            tv_device_type_title.setText(shareTitle + deviceTitle);
        } else {
            isShare = false;
            String mineTitle = getResources().getString(R.string.mine);
            String deviceTitle = getResources().getString(R.string.device);
            tv_device_type_title.setText(mineTitle + deviceTitle);
        }

            // The banner follows the flag stored in the list entry, as last set by the server
            // reply or by Online and Offline events.
            currentOnlineStatus = devices.get(currentPosition).isOnlineStatus();
            if (!currentOnlineStatus) {
                ll_device_offline.setVisibility(View.VISIBLE);
            } else {
                ll_device_offline.setVisibility(View.GONE);
            }
            // The blurred background uses the device's image URL when it has one and falls back to
            // the bundled bg image.
            if (!TextUtils.isEmpty(devices.get(currentPosition).getImageUrl())) {
                GlideUtils.loadBlurImage(getContext(), devices.get(currentPosition).getImageUrl(), iv_virtual_bg, 60, R.mipmap.bg);
            } else {
                GlideUtils.loadBlurImage(getContext(), R.mipmap.bg, iv_virtual_bg, 60, R.mipmap.bg);
            }

        // Saving the index lets onCreate restore the same device the next time the fragment is
        // created.
        SharedPreferences cun = getActivity().getSharedPreferences("cun",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = cun.edit();
        edit.putInt("nowPosition", currentPosition);
        edit.apply();





    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Entry point for the task badge from the event handlers; nothing is sent while no device is
     * selected.
     */
    public void getDeviceTaskCount() {
        if (TextUtils.isEmpty(framePhotoId)) {
            return;
        }
        getDownNums();
    }

    /**
     * Posts the device id, login key and user id as JSON with the language header, and shows the
     * returned count on the task badge, cast to int. A non-zero code shows the server message and
     * hides the badge; a network error only hides it.
     */
    public void getDownNums() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        OkGo.<BaseResult<DownNumsBean>>post(ConstantUrl.getDownNums_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<DownNumsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<DownNumsBean>> response) {
                        BaseResult<DownNumsBean> body = response.body();
                        if (body.getCode() == 0) {
                            int downNums = (int) body.getData().getDownNums();
                            changeDownNums(downNums);
                        } else {
                            ToastUtils.toDisplayToast(body.getErrMsg(), getContext());
                            changeDownNums(0);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<DownNumsBean>> response) {
                        super.onError(response);
                        changeDownNums(0);
                    }
                });
    }

    /**
     * Same request shape as getDownNums, sent to the apply-count URL. Any failure passes 0, which
     * hides the badge, and no message is shown.
     */
    public void getApplyNums() {
        if (TextUtils.isEmpty(framePhotoId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);

        OkGo.<BaseResult<Integer>>post(ConstantUrl.GETMEMBERAPPLYNUM_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<Integer>> response) {
                        BaseResult<Integer> body = response.body();
                        if (body.getCode() == 0) {
                            changeApplyNums(body.getData());
                        } else {
                            changeApplyNums(0);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Integer>> response) {
                        super.onError(response);
                        changeApplyNums(0);
                    }
                });
    }


    /**
     * Opens the unconnected-device screen with the selected id, login key and user id; used when a
     * device action is tapped while the device is marked offline.
     */
    private void deviceUnconnect() {
        Intent intent = new Intent(getActivity(), DeviceUnconnectedActivity.class);
        intent.putExtra(Constant.framePhotoId, framePhotoId);
        intent.putExtra(Constant.loginKey, loginKey);
        intent.putExtra(Constant.userId, userId);
        startActivity(intent);
    }

    /**
     * Latest remote-control dialog. It is null until the first one is opened, and the play-state
     * setters further down update it only when set.
     */
    ControlDialog controlDialog;


    @OnClick({
            R.id.home_addDevice, R.id.home_addDevice1,
            R.id.rl_control, R.id.rl_settings, R.id.rl_file_manager, R.id.rl_playlist, R.id.rl_task, R.id.rl_use_manage
    })
    public void onClick(View view) {
        // Control, file manager and playlist first ask the server for the online state and then
        // act on the flag already held. Settings waits for a device-info reply, while task and
        // user management open with no check at all.
        switch (view.getId()) {
            case R.id.home_addDevice:
            case R.id.home_addDevice1:
                // The scanner opens only when every requested permission is granted. A permanent
                // denial opens the app's permission settings, and any other denial shows a toast.
                XXPermissions.with(this).permission("android.permission.CAMERA").request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.open_camera), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;


            case R.id.rl_control:
                // The reply updates currentOnlineStatus later; the decision below uses the value
                // held before this request.
                deviceOnline(userId, loginKey, framePhotoId);
                ((MainActivity) getActivity()).toSubscribeFramePhotoId(framePhotoId);
                if (!currentOnlineStatus) {
                    deviceUnconnect();
                } else {
                    toContorl();


                }
                break;

            case R.id.rl_file_manager:
                deviceOnline(userId, loginKey, framePhotoId);
                if (!currentOnlineStatus) {
                    deviceUnconnect();
                } else {
                    Intent intent = new Intent(getContext(), FileManagerActivity.class);
                    intent.putExtra(Constant.framePhotoId, framePhotoId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_playlist:
                deviceOnline(userId, loginKey, framePhotoId);
                if (!currentOnlineStatus) {
                    deviceUnconnect();
                } else {
                    Intent intent = new Intent(getContext(), PicManagerActivity.class);
                    intent.putExtra(Constant.framePhotoId, framePhotoId);
                    // Stays an empty string until a DeviceInfoEvent for this device has supplied
                    // an update path.
                    String deviceUpdateApi = "";
                    if (updateFilePath != null) {
                        deviceUpdateApi = updateFilePath.getUrl();
                    }
                    intent.putExtra("deviceUpdateApi", deviceUpdateApi);
                    startActivity(intent);
                }
                break;
            // The settings dialog opens only from the device-info reply in toGetDeviceInfo, so
            // nothing appears if that request fails.
            case R.id.rl_settings:
                ((MainActivity) getActivity()).toSubscribeFramePhotoId(framePhotoId);
                //打开设备设置
                toGetDeviceInfo();
                break;
            case R.id.rl_task:
                Intent intent = new Intent(getContext(), TaskCenterActivity.class);
                intent.putExtra(Constant.framePhotoId, framePhotoId);
                startActivity(intent);
                break;
            case R.id.rl_use_manage:
                Intent intentUse = new Intent(getContext(), UseManageActivity.class);
                intentUse.putExtra(Constant.framePhotoId, framePhotoId);
                intentUse.putExtra(Constant.framePhotoName, framePhotoName);
                startActivity(intentUse);
                break;
        }
    }


    /**
     * Asks the server whether the device is online and stores the answer in currentOnlineStatus on
     * a code-0 reply. A failed request leaves the flag as it was.
     */
    private void deviceOnline(String userId, String loginKey, String framePhotoId) {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoId, framePhotoId);
        OkGo.<BaseResult>post(ConstantUrl.online_URL)
                .tag(this)
                .isMultipart(false)
                .upJson(GsonUtil.GsonString(map))
                .headers(Constant.language, language)
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult body = response.body();
                        // Only a reply with code 0 tells the status; a null `data` counts as offline.
                        if (body.getCode() == 0) {
                            currentOnlineStatus = Boolean.TRUE.equals(body.getData());
                        }
                    }
                });
    }


    /**
     * Builds a new control dialog on each call, sizes its window to the display, seeds it with the
     * current play type and stay time, and maps each button to one MQTT command on controlTopic.
     * Simple buttons send {"cmd":CODE}; mode, type and time send cmd, an ext object holding the
     * value, and fromId set to the device id.
     */
    private void toContorl() {
        controlDialog = new ControlDialog(getContext());
        controlDialog.setCanceledOnTouchOutside(false);
        controlDialog.setCancelable(false);
        Dialog dialog = controlDialog.getDialog();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width and height come from the default display, so the dialog covers the whole screen.
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        dialog.getWindow().setAttributes(attributes);

        controlDialog.setPlayType(playType);
        controlDialog.show();
        controlDialog.setPlayTime(playTime);

        controlDialog.setOnItemClick(new ControlDialog.OnItemClick() {
            @Override
            public void setVolumeUp() {
                String cmdStr = "{\"cmd\":" + Constant.CODE_UP + "}";
                MqttService.sendMsg(controlTopic, cmdStr);
            }

            @Override
            public void setClose() {

            }

            @Override
            public void setVolumeDown() {
                String cmdStr = "{\"cmd\":" + Constant.CODE_DOWN + "}";
                MqttService.sendMsg(controlTopic, cmdStr);
            }

            @Override
            public void setPrevious() {
                String cmdStr = "{\"cmd\":" + Constant.CODE_PRE + "}";
                MqttService.sendMsg(controlTopic, cmdStr);
            }

            @Override
            public void setNext() {
                String cmdStr = "{\"cmd\":" + Constant.CODE_NEXT + "}";
                MqttService.sendMsg(controlTopic, cmdStr);
            }

            @Override
            public void setPlay() {
                // Taps less than 1000 ms apart are rejected. `lastPlayTap` is updated on every tap,
                // including rejected ones, so steady tapping keeps being refused. With taps at 0,
                // 600 and 1200 ms, both later taps are refused, because 1200 is only 600 ms after
                // the previous tap.
                if (System.currentTimeMillis() - lastPlayTap > 1000) {
                    Log.d(LOG_TAG, "isPlaying = " + MainActivity.playStatus);
                    // The command depends on MainActivity's static playStatus, which reflects the
                    // last status MainActivity recorded, not the icon currently shown in the
                    // dialog.
                    if (MainActivity.playStatus == 0) {
                        String cmdStr = "{\"cmd\":" + Constant.CODE_INTO_PLAY + "}";
                        MqttService.sendMsg(controlTopic, cmdStr);
                    } else if (MainActivity.playStatus == 4) {
                        //播放
                        String cmdStr = "{\"cmd\":" + Constant.CODE_PLAY + "}";
                        MqttService.sendMsg(controlTopic, cmdStr);
                    } else {
                        //暂停
                        String cmdStr = "{\"cmd\":" + Constant.CODE_PAUSE + "}";
                        MqttService.sendMsg(controlTopic, cmdStr);
                    }
                } else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.no_operate_frequently), getContext());
                }
                lastPlayTap = System.currentTimeMillis();
            }

            @Override
            public void setStop() {
                String cmdStr = "{\"cmd\":" + Constant.CODE_STOP + "}";
                MqttService.sendMsg(controlTopic, cmdStr);
            }

            @Override
            public void setModel(int model) {
                // Stored before sending, so ChangeModel can show a toast for the chosen mode once
                // the device answers.
                playModel = model;
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("playModel", model);
                    jsonObject.put("cmd", Constant.CODE_PLAYMODEL);
                    jsonObject.put("ext", ext);
                    jsonObject.put("fromId", framePhotoId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MqttService.sendMsg(controlTopic, jsonObject.toString());

            }

            @Override
            public void setType(String type) {
                // Stored before sending, so ChangeType and the next dialog use it. type must be a
                // decimal integer string such as "1"; parseInt throws NumberFormatException
                // otherwise, and the JSONException catch does not handle that.
                playType = type;
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("playType", Integer.parseInt(type));
                    jsonObject.put("cmd", Constant.CODE_PLAYTYPE);
                    jsonObject.put("ext", ext);
                    jsonObject.put("fromId", framePhotoId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MqttService.sendMsg(controlTopic, jsonObject.toString());

            }

            @Override
            public void setTime(int time) {
                Log.d(LOG_TAG, "setTime: playTime1 = " + time);
               // Stored so ChangeTime can report it and the next control dialog starts with it.
               playTime = time;
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("stayTime", time);
                    jsonObject.put("cmd", Constant.CODE_PLAYTIME);
                    jsonObject.put("ext", ext);
                    jsonObject.put("fromId", framePhotoId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MqttService.sendMsg(controlTopic, jsonObject.toString());
            }

        });
    }



    /**
     * Shows the full-screen settings dialog filled from the device-info reply and wires its
     * actions. The online flag is fixed when the dialog is built. The isShare parameter goes only
     * to setUnbindOrExit, while the unbind actions read the fragment's isShare field set at
     * selection.
     */
    private void openDeviceSettings(String deviceName, String storage, String version, Boolean isShare) {
        settingsDialog = new SettingsDialog(getContext(), currentOnlineStatus);
        settingsDialog.setCanceledOnTouchOutside(false);
        settingsDialog.setName(deviceName);
        settingsDialog.setStroage(storage);
        settingsDialog.setWIFI(version);
        settingsDialog.setUnbindOrExit(isShare);
        settingsDialog.setCancelable(false);
        settingsDialog.show();
        Dialog dialog = settingsDialog.getDialog();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        dialog.getWindow().setAttributes(attributes);

        settingsDialog.setOnItemClick(new SettingsDialog.OnItemClick() {
            @Override
            public void setWifi() {


                // The Wi-Fi screen is told by the "setWifi" type that it is reconfiguring this
                // existing device.
                Intent intent = new Intent(getContext(), ConnectWIFIActivity.class);
                intent.putExtra("type", "setWifi");
                intent.putExtra(Constant.framePhotoId, framePhotoId);
                startActivity(intent);

                //连接WiFi
            }

            @Override
            public void setDeviceName() {
                ModifyDeviceNameDialog modifyDeviceNameDialog = new ModifyDeviceNameDialog(getContext());
                modifyDeviceNameDialog.setCanceledOnTouchOutside(false);
                modifyDeviceNameDialog.setCancelable(false);
                modifyDeviceNameDialog.show();
                modifyDeviceNameDialog.setOnItemClick(new ModifyDeviceNameDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        // The new name goes to the server, and the rename dialog closes only when
                        // the rename succeeds.
                        String name = modifyDeviceNameDialog.getModifyName();
                        toUpdateDeviceName(modifyDeviceNameDialog, name);
                    }
                });
            }

            @Override
            public void setUnbound() {
                // For a shared device this leaves it through exitDeviceRequest; an owned device is
                // unbound with type 1, which also clears its data.
                if (HomeFragment.this.isShare) {
                    exitDeviceRequest();
                } else {
                    //解绑并清除设备数据
                    toUnboundDevice(1);
                }
            }

            @Override
            public void setUnboundNoClean() {
                // For a shared device this action does nothing.
                if (!HomeFragment.this.isShare) {
//            解绑不清除
                    toUnboundDevice(0);
                }
            }

            @Override
            public void setShutDown() {
                ShutDownDeviceDialog shutDownDialog = new ShutDownDeviceDialog(getContext());
                shutDownDialog.setCanceledOnTouchOutside(false);
                shutDownDialog.setCancelable(false);
                shutDownDialog.show();
                shutDownDialog.setOnItemClick(new ShutDownDeviceDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        //关闭设备
                        String cmdStr = "{\"cmd\":" + Constant.CODE_SHUTDOWN + "}";
                        // Shutdown is sent only after confirmation, straight over MQTT, with no
                        // server request and no list reload.
                        MqttService.sendMsg(controlTopic, cmdStr);
                    }
                });
            }

            @Override
            public void setStorage() {
                //管理媒体文件
                if (!currentOnlineStatus) {
                    // Checks the flag at tap time, so it reflects any Online or Offline event
                    // received since the dialog opened.
                    ToastUtils.toDisplayToast(getResources().getString(R.string.device_offline_title), getActivity());
                } else {
                    Intent intent = new Intent(getContext(), FileManagerActivity.class);
                    intent.putExtra(Constant.framePhotoId, framePhotoId);
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * Removes the user from a shared device. MainActivity's loading view stays up until either
     * callback runs. On success the settings dialog closes, the device-message subscription is
     * cancelled and the list reloads, which reselects a remaining device. Any failure shows the
     * generic network message rather than the server's message.
     */
    private void exitDeviceRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoId, framePhotoId);
        ((MainActivity) getContext()).showLoading(getResources().getString(R.string.exit_ing));
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.EXITFRAMEPHOTOMEMBER_URL)
                .tag(this)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<Boolean>> response) {
                        ((MainActivity) getContext()).hideLoading();
                        BaseResult<Boolean> body = response.body();
                        if (body.getCode() == 0) {
                            settingsDialog.dismiss();
                            MqttService.clanceTopic(Constant.TOPIC + framePhotoId + Constant.deviceMsg);
                            toGetDeviceList();
                        } else {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), getActivity());
                        }

                    }

                    @Override
                    public void onError(Response<BaseResult<Boolean>> response) {
                        super.onError(response);
                        ((MainActivity) getContext()).hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), getActivity());
                    }
                });

    }

    /**
     * key goes to the server as type and also picks the MQTT command: 1 sends CODE_UNBIND and 0
     * sends CODE_UNBIND_UNCLEAN. A non-zero code shows the server message and leaves the settings
     * dialog open.
     */
    private void toUnboundDevice(int key) {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.type, key);
        OkGo.<BaseResult>post(ConstantUrl.delUserDevice_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult body = response.body();
                        if (body.getCode() == 0) {
                            // After a successful unbind: cancel the device-message subscription,
                            // close the settings dialog, start a list reload, then send the unbind
                            // command. controlTopic still names the unbound device when the command goes
                            // out, because toGetDeviceList only reselects a device in its response
                            // callback.
                            MqttService.clanceTopic(Constant.TOPIC + framePhotoId + Constant.deviceMsg);
                            settingsDialog.dismiss();
                            toGetDeviceList();
                            if (key == 1) {
//                                解绑并清除设备数据
                                String cmdStr = "{\"cmd\":" + Constant.CODE_UNBIND + "}";
                                MqttService.sendMsg(controlTopic, cmdStr);
                            } else if (key == 0) {
//                            解绑不清除
                                String cmdStr = "{\"cmd\":" + Constant.CODE_UNBIND_UNCLEAN + "}";
                                MqttService.sendMsg(controlTopic, cmdStr);
                            }

                        } else {
                            ToastUtils.toDisplayToast(body.getErrMsg(), getContext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);

                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getContext());

                    }
                });


    }

    /**
     * Hides the offline banner first; setSelectDeviceData shows it again if the reselected device
     * is offline.
     */
    private void toGetDeviceList() {
        ll_device_offline.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        // The list is emptied when the answer comes, since the carousel shows it until then. If the
        // request fails, returns a non-zero code, or returns null or an empty list, refreshDeviceView
        // sees no devices and shows the empty state.
        OkGo.<BaseResult<List<DeviceBean>>>post(ConstantUrl.userDeviceList_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<List<DeviceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<List<DeviceBean>>> response) {
                        BaseResult<List<DeviceBean>> body = response.body();
                        // The reply is added into the existing list object, so the adapter and
                        // currentPosition keep working on the same list.
                        if (body.getCode() == 0) {
                            List<DeviceBean> data = body.getData();
                            devices.clear();
                            if (data != null && data.size() > 0) {
                                devices.addAll(data);
                            }

                            //刷新设备列表
                            refreshDeviceView();
                        } else {
                            devices.clear();
                            //刷新设备列表
                            refreshDeviceView();
                            ToastUtils.toDisplayToast(body.getErrMsg(), getContext());

                        }

                    }

                    @Override
                    public void onError(Response<BaseResult<List<DeviceBean>>> response) {
                        super.onError(response);
                        devices.clear();
                        //刷新设备列表
                        refreshDeviceView();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getContext());

                    }

                });
    }

    /**
     * Fetches name, capacity, version and share flag for the selected device and opens the
     * settings dialog from the reply. On a non-zero code the server message is shown and kept in
     * errMsg.
     */
    private void toGetDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.getDeviceInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<DeviceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                        BaseResult<DeviceBean> body = response.body();
                        if (body.getCode() == 0) {
                            String deviceName = body.getData().getName();
                            // Each capacity is divided by 1024 three times in float and rounded
                            // half-up to two places. For example, 5368709120 gives 5.0, shown as
                            // "5.0G", and 1610612736 gives 1.5.
                            double surplusCapacity = new BigDecimal(body.getData().getSurplusCapacity()/1024f/1024f/1024f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            double totalCapacity = new BigDecimal(body.getData().getTotalCapacity()/1024f/1024f/1024f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            String available = surplusCapacity+"G"+ getResources().getString(R.string.available);
                            // The full text is the available size with "G" and the available
                            // string, then " ( ", the total string, the total size and "G )".
                            String total = " ( "+getResources().getString(R.string.total) + totalCapacity+"G )";

                            String storage = available + total;
                            String version = body.getData().getHoloVersion();
                            Boolean share = body.getData().getShare();
                            openDeviceSettings(deviceName, storage, version, share);
                        } else {
                            errMsg = body.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getContext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<DeviceBean>> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getContext());
                    }
                });
    }

    /**
     * On success reloads the list so the carousel shows the new name, then closes both dialogs. On
     * a server error both stay open and the message is shown.
     */
    private void toUpdateDeviceName(ModifyDeviceNameDialog dialog, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoName, name);
        OkGo.<BaseResult>post(ConstantUrl.updateDeviceName_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult body = response.body();
                        if (body.getCode() == 0) {
                            toGetDeviceList();
                            dialog.dismiss();
                            settingsDialog.dismiss();
                        } else {
                            errMsg = body.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getContext());
                        }

                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getContext());
                    }
                });


    }

    /**
     * Returns the last selected id, or "" before any selection. An empty list reload does not
     * clear it.
     */
    public String getFramePhotoId() {
        return framePhotoId;
    }

    /**
     * Called from outside to mirror the device's reported play state in the control dialog, if one
     * has been opened.
     */
    public void isPlaying(int isPlaying) {
        if (controlDialog != null) {
            controlDialog.setPlayIcon(isPlaying);
        }
    }

    public void playModel(int model) {
        if (controlDialog != null) {
            controlDialog.setPlayModel(model);
        }
    }

    /**
     * Also saved under "playType" so onCreate restores it; playTime below is kept only in memory.
     */
    public void playType(String playType) {
        this.playType=playType;
        if (controlDialog != null) {
            controlDialog.setPlayType(playType);
        }
        SharedPreferences cun = getActivity().getSharedPreferences("cun",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = cun.edit();
        edit.putString("playType", playType);
        edit.apply();
    }

    public void playTime(int time) {
        this.playTime=time;
        if (controlDialog != null) {
            controlDialog.setPlayTime(time);
        }
    }

    /**
     * Closes the loading dialog if it is showing, then confirms the mode stored by setModel: 1, 2
     * and 3 map to the order, random and single play strings, and other values show nothing.
     */
    public void ChangeModel() {
        if (showLoadingDialog != null && showLoadingDialog.isShow()) {
            showLoadingDialog.dismiss();
        }
        if (playModel == 1) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.order_play), getContext());
        } else if (playModel == 2) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.random_play), getContext());
        } else if (playModel == 3) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.single_play), getContext());
        }

    }
    /**
     * Any value other than "1" is reported as the clock mode.
     */
    public void ChangeType() {
        if (showLoadingDialog != null && showLoadingDialog.isShow()) {
            showLoadingDialog.dismiss();
        }
        if (playType.equals("1")) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.change_list_mode), getContext());
        } else {
            ToastUtils.toDisplayToast(getResources().getString(R.string.change_clock_mode), getContext());
        }

    }

    /**
     * playTime is divided by 1000 in integer arithmetic before formatting, so both 15000 and 15999
     * show 15.
     */
    public void ChangeTime() {
        if (showLoadingDialog != null && showLoadingDialog.isShow()) {
            showLoadingDialog.dismiss();
        }
        ToastUtils.toDisplayToast(getResources().getString(R.string.change_play_time,playTime/1000), getContext());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownNumsEvent event) {
        // The task badge refreshes only for the selected device.
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        getDeviceTaskCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownStatusEvent event) {
        // Status reports for other devices are dropped; for the selected one, only states 7 and 1
        // trigger a recount.
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        if (event.getState() == 7 || event.getState() == 1) {
            getDeviceTaskCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshTaskNumsEvent event) {
        // There is no id check here, so any such event recounts the selected device's tasks.
        getDeviceTaskCount();
    }

    /**
     * Zero hides the badge; any other value, including a negative one, is shown as text.
     */
    public void changeDownNums(int downNums) {
        if (downNums == 0) {
            tv_task_count.setVisibility(View.GONE);
        } else {
            tv_task_count.setVisibility(View.VISIBLE);
            tv_task_count.setText(downNums + "");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshApplyNumsEvent event) {
        getApplyNums();
    }

    /**
     * Unlike the task badge, the text is updated even for 0, so the hidden view holds "0".
     */
    public void changeApplyNums(int applyNums) {
        if (applyNums == 0) {
            tv_apply_count.setVisibility(View.GONE);
        } else {
            tv_apply_count.setVisibility(View.VISIBLE);
        }
        tv_apply_count.setText(applyNums + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so no events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        // Answers still to come would reach a fragment without its activity.
        OkGo.getInstance().cancelTag(this);
    }


}
