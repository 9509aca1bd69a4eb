/*
 * Hosts the four bottom-tab screens and keeps them in step with the selected picture frame. A tab
 * click sets the fragment index. toChangeFragment and cutFragment then highlight that tab and run
 * a hide-all-then-show fragment transaction. EventBus subscribers drop device messages whose
 * sender is not framePhotoId and pass play state to HomeFragment. The upload button leads through
 * permission requests, pickers and croppers into onActivityResult, which either opens
 * SelectFrameActivity or posts the file straight to the frame's upload URL, split into pieces
 * above 6 MiB. onCreate loads the saved user fields, checks for an update, refreshes the profile
 * and connects MQTT; onResume re-subscribes to the frame and, once, polls for invites, which are
 * then handled one at a time.
 */
package com.lorralia.immers.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.AppBean;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.InvitesRecordBean;
import com.lorralia.immers.bean.InvitesRecordListBean;
import com.lorralia.immers.bean.UserBean;
import com.lorralia.immers.broadcast.NetworkChangeReceiver;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.ApplyHintDialog;
import com.lorralia.immers.dialog.InviteHintDialog;
import com.lorralia.immers.dialog.ShowUploadDialog;
import com.lorralia.immers.dialog.StorageDialog;
import com.lorralia.immers.dialog.UpdateVersionDialog;
import com.lorralia.immers.dialog.UploadModeDialog;
import com.lorralia.immers.event.DeviceInfoEvent;
import com.lorralia.immers.event.DeviceListRefreshEvent;
import com.lorralia.immers.event.PetDownListEvent;
import com.lorralia.immers.event.PlayModelEvent;
import com.lorralia.immers.event.PlayStatusEvent;
import com.lorralia.immers.event.PlayTimeEvent;
import com.lorralia.immers.event.PlayTypeEvent;
import com.lorralia.immers.event.ShowApplyDialogEvent;
import com.lorralia.immers.event.StorageEvent;
import com.lorralia.immers.event.WIFIListEvent;
import com.lorralia.immers.fragment.HomeFragment;
import com.lorralia.immers.fragment.MineFragment;
import com.lorralia.immers.fragment.PetsFragment;
import com.lorralia.immers.fragment.ResourceFragment;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.jpush.ShowInviteDialogEvent;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.DeviceUtils;
import com.lorralia.immers.tool.FileSplitAndCombine;
import com.lorralia.immers.tool.FileUtils;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.PingUtil;
import com.lorralia.immers.tool.SPUtils;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.tool.UpdateUtil;
import com.lorralia.immers.tool.VideoInfoUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.garvedex.videcrop.VideoCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResourceFragment.OnSelectListener so the resource tab can hide the main layout
 * through onClick(boolean). The fields are shared by click handlers, HTTP callbacks and EventBus
 * subscribers, and every subscriber here is declared with ThreadMode.MAIN.
 */
public class MainActivity extends BaseActivity implements ResourceFragment.OnSelectListener {
    /**
     * Set to this early in onCreate, before any request is sent, because dialogs, intents and
     * toasts in the callbacks below use it as their Context; it is null until then.
     */
    public MainActivity instance = null;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    // 分别是 0首页1个人中心2资源库3宠物
    public int fragment = 0;
    /**
     * These are read from the "cun" preferences in onCreate and sent with server requests. userId
     * and loginKey are only read here, while the profile fields below are overwritten by
     * toGetUserInfo and written back by saveData.
     */
    private String userId = "";// 用户id
    private String loginKey = "";// 用户登录后的loginKey
    private String phone = "";
    private String userName = "";
    private String userImage = "";
    private String email = "";
    @BindView(R.id.bt_home)
    Button bt_home;

    @BindView(R.id.bt_resource)
    Button bt_resource;

    @BindView(R.id.bt_mine)
    Button bt_mine;

    @BindView(R.id.bt_pets)
    Button bt_pets;

    @OnClick({R.id.bt_pets, R.id.bt_home, R.id.bt_upload, R.id.bt_resource, R.id.iv_addDevice, R.id.bt_mine, R.id.fl_guide, R.id.ll_home, R.id.ll_mine, R.id.ll_resource, R.id.tv_pets})
    public void onClick(View view) {
        // Only the iv_addDevice and fl_guide branches use this editor, to store Constant.first as
        // false once the guide is dismissed.
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (view.getId()) {
            case R.id.bt_pets:
            case R.id.tv_pets:
                // Each tab branch only sets the index and lets toChangeFragment pick the fragment.
                // A button and its label or row id share one branch, so both act as the same tab.
                fragment = 3;
                toChangeFragment();
                break;
            case R.id.bt_home:
            case R.id.ll_home:
                fragment = 0;
                toChangeFragment();
                break;
            case R.id.bt_upload:
                // Without a selected frame there is nothing to upload to, so the user goes to
                // QRCodeActivity and the chooser is not shown.
                if (TextUtils.isEmpty(framePhotoId)) {
                    startActivity(new Intent(instance, QRCodeActivity.class));
                    return;
                }
                // Subscribing first asks the frame for its device info again, so a later
                // DeviceInfoEvent can refresh updateFilePath and surplusCapacity, which the
                // chooser and onActivityResult read.
                toSubscribeFramePhotoId(framePhotoId);
                //  上传
                showSelectUpdateFileType();
                break;
            case R.id.bt_resource:
            case R.id.ll_resource:
                fragment = 2;
                toChangeFragment();
                break;
            case R.id.bt_mine:
            case R.id.ll_mine:
                fragment = 1;
                toChangeFragment();
                break;
            case R.id.iv_addDevice:
                // Both guide branches hide the overlay and clear isFirst in memory and in
                // preferences; apply() writes asynchronously.
                fl_guide.setVisibility(View.GONE);
                isFirst = false;
                editor.putBoolean(Constant.first, false);
                editor.apply();
                startActivity(new Intent(instance, QRCodeActivity.class));
                break;
            case R.id.fl_guide:
                fl_guide.setVisibility(View.GONE);
                isFirst = false;
                editor.putBoolean(Constant.first, false);
                editor.apply();
                break;
        }
    }

    UserBean userBean;

    /**
     * Maps the fragment index to the matching instance and status-bar style: home and mine turn
     * the dark font off, resource and pets turn it on. Only indexes 0 to 3 select a fragment.
     */
    private void toChangeFragment() {
        Fragment fragment1 = null;
        switch (fragment) {
            case 0:
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                fragment1 = homeFragment;
                break;
            case 1:
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                fragment1 = mineFragment;
                break;
            case 2:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                fragment1 = resourceFragment;
                break;
            case 3:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                fragment1 = petsFragment;
                break;
        }
        cutFragment(fragment1);
    }

    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    private WifiManager wifiManager;
    /**
     * Starts true so onResume queries pending invites only on the first resume. Later checks come
     * from ShowInviteDialogEvent and from the follow-up query after each handled invite.
     */
    private boolean isRequestGetNUHandlerInvite = true;// 是否请求被邀请的数据

    /**
     * Shows the three-way upload chooser; the guard keeps a second tap from stacking another
     * chooser while one is visible.
     */
    private void showSelectUpdateFileType() {
        if (uploadModeDialog != null && uploadModeDialog.isShow()) {
            return;
        }
        uploadModeDialog = new UploadModeDialog(instance);
        uploadModeDialog.show();
        uploadModeDialog.setOnItemClick(new UploadModeDialog.OnItemClick() {
            @Override
            public void setFileTransfer() {
                // A direct transfer needs the frame's upload URL from DeviceInfoEvent and a stored
                // LAN flag. If either is missing, the same-LAN hint is shown instead.
                if (updateFilePath == null || TextUtils.isEmpty(updateFilePath.getUrl())) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.tip_of_the_same_LAN), instance);
                    return;
                } else {
                    // The flag is stored per frame under the frame id followed by "isLAN", so id
                    // "A1" reads key "A1isLAN"; it reads false when never written.
                    boolean isLan = (boolean) SPUtils.get(instance, framePhotoId + "isLAN", false);
                    if (isLan) {
                        // Request code 888 sends the picked file to the direct-transfer branch of
                        // onActivityResult instead of the crop-and-select path.
                        toSelectFile(888);
                        uploadModeDialog.dismiss();
                    } else {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.tip_of_the_same_LAN), instance);
                    }
                }
                // Reached after both outcomes of the isLan check. The early return for a missing
                // URL skips this line, so the chooser stays open behind that hint.
                uploadModeDialog.dismiss();
            }

            @Override
            public void setLocal() {
                // Request code 777 is shared with the camera result, so onActivityResult treats
                // picked and captured media alike, telling them apart only by the returned
                // fileType.
                toSelectFile(777);
                uploadModeDialog.dismiss();
            }

            @Override
            public void setPhotograph() {
                toTakePhoto();
                uploadModeDialog.dismiss();
            }
        });
        // Stretches the dialog window to the default display's full width and height in pixels.
        Dialog dialog = uploadModeDialog.getDialog();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 打开相机
     */
    private void toTakePhoto() {
        // Camera and microphone are requested together. onGranted starts TakePhotoActivity only
        // when all are granted, so a partial grant does nothing; a permanent denial opens the
        // system permission page, and any other denial shows a toast.
        XXPermissions.with(this)
                .permission("android.permission.CAMERA","android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startActivityForResult(new Intent(MainActivity.this, TakePhotoActivity.class), 777);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.open_camera), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Asks for the three media-read permissions, then opens LocalFileActivity with the caller's
     * code both as the REQUEST_CODE extra and as the request code. This keeps the picker and
     * onActivityResult on the same 777 or 888. A partial grant does nothing, and a permanent
     * denial opens the permission settings page.
     */
    private void toSelectFile(final int requestCode) {
        XXPermissions.with(this)
                .permission("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent1 = new Intent(instance, LocalFileActivity.class);
                            intent1.putExtra("REQUEST_CODE", requestCode);
                            startActivityForResult(intent1, requestCode);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.open_storage), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Persists the in-memory profile fields and also marks the guide as done. It runs after a
     * successful profile refresh and on destroy, so the next onCreate reads the latest values.
     */
    private void saveData() {
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constant.userName, userName);
        editor.putString(Constant.userImage, userImage);
        editor.putInt(Constant.userSex, userSex);
        editor.putString(Constant.phone, phone);
        editor.putString(Constant.email, email);
        editor.putBoolean(Constant.first, false);
        editor.apply();
    }

    /**
     * Hides the guide and shows the home tab at startup. homeFragment is replaced here by a fresh
     * instance, so this new instance is the one shown and the one later handlers reach through the
     * field.
     */
    private void toFragment() {
        fl_guide.setVisibility(View.GONE);
        isFirst = false;
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constant.first, false);
        homeFragment = new HomeFragment();
        cutFragment(homeFragment);
    }

    private FragmentManager fragmentManager;
    private MineFragment mineFragment;// 个人中心
    private ResourceFragment resourceFragment;// 资源库
    private HomeFragment homeFragment;// 首页
    private PetsFragment petsFragment;// 宠物
    private ShowUploadDialog showUploadDialog;
    @BindView(R.id.fl_guide)
    FrameLayout fl_guide;
    @BindView(R.id.rl_the_different_LAN)
    RelativeLayout rl_the_different_LAN;
    /**
     * Holds every fragment cutFragment has added, so each switch can hide them all before showing
     * the target; it is cleared on destroy.
     */
    HashSet<Fragment> fragments = new HashSet<>();
    private String framePhotoId = "";// 相框id
    /**
     * Set true when a direct transfer starts; cleared when it fails, when a single-file upload
     * succeeds, or once the piece chain ends.
     */
    private boolean upload = false;// 是否正在上传
    /**
     * Static, so the latest state reported by the frame can be read through the class without an
     * activity reference.
     */
    public static int playStatus;// 是否正在播放
    /**
     * Free space in bytes as reported by DeviceInfoEvent. A value of 0 skips the capacity check in
     * the 888 branch, so the transfer proceeds.
     */
    public static long surplusCapacity;// 相框剩余容量  ---字节
    /**
     * Both device-info objects start as empty instances in onCreate and are replaced by each
     * accepted DeviceInfoEvent. The URL in updateFilePath is the target of direct transfers.
     */
    public DeviceInfoEvent.FTPServiceInfo ftpServiceInfo;// 相框ftp服务信息
    public DeviceInfoEvent.UpdateFilePath updateFilePath;// 相框更新接口
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    public WIFIListEvent.ListBean currentWifiInfo;// 相框连接的wifi信息

    /**
     * Highlights the tab for this.fragment and shows the given fragment. Index -1 also highlights
     * home, because the home icon and text are normal only for indexes other than 0 and -1. For
     * example, fragment = 2 focuses the resource icon and text and leaves the other three normal.
     */
    public void cutFragment(Fragment fragment) {
        int tab = this.fragment;
        bt_home.setBackground(getDrawable(tab != 0 && tab != -1 ? R.mipmap.icon_home_normal : R.mipmap.icon_home_focus));// 首页图标
        bt_mine.setBackground(getDrawable(tab == 1 ? R.mipmap.icon_mine_focus : R.mipmap.icon_mine_normal));// 个人中心图标
        bt_resource.setBackground(getDrawable(tab == 2 ? R.mipmap.icon_resource_focus : R.mipmap.icon_resource_normal));// 资源库图标
        bt_pets.setBackground(getDrawable(tab == 3 ? R.mipmap.icon_pets_focus : R.mipmap.icon_pets_normal));// 宠物图标

        tv_home.setTextColor(tab != 0 && tab != -1 ? getColor(R.color.bottom_normal) : getColor(R.color.bottom_focus));// 首页字体
        tv_mine.setTextColor(tab == 1 ? getColor(R.color.bottom_focus) : getColor(R.color.bottom_normal));// 个人中心字体
        tv_resource.setTextColor(tab == 2 ? getColor(R.color.bottom_focus) : getColor(R.color.bottom_normal));// 资源库字体
        tv_pets.setTextColor(tab == 3 ? getColor(R.color.bottom_focus) : getColor(R.color.bottom_normal));// 宠物字体

        // Hides every previously added fragment, then adds the target on its first showing
        // (recording it in fragments) or only shows it afterwards. Each fragment's view and state
        // therefore survive tab switches.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 首先需要隐藏所有的 fragment 窗口，然后根据传递参数初始化对应的 fragment 实例并添加到事务中
        for (Fragment addedFragment : fragments) {
            fragmentTransaction.hide(addedFragment);
        }
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment, fragment);
            fragments.add(fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        // Runs the transaction at once and skips the saved-state check. The home refresh below
        // therefore runs with the fragment attached, and a switch after onSaveInstanceState does
        // not throw.
        fragmentTransaction.commitNowAllowingStateLoss();

        // Every switch to the home tab refreshes its device task count and apply count.
        if (fragment == homeFragment) {
            homeFragment.getDeviceTaskCount();
            homeFragment.getApplyNums();
        }
    }

    /**
     * 重写返回键，使按返回键时，程序不finish，而是退到后台运行
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen instead of finishing. This activity, its MQTT connection
        // and its EventBus subscription stay alive, and returning true stops the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StorageEvent event) {
        // Storage warnings from any other frame are ignored. equals is called on the event's id,
        // so fromId must not be null.
        if (!event.getFromId().equals(framePhotoId)) {
            return;
        }
        toManagerPic();
    }

    // 请求是否有被邀请
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowInviteDialogEvent event) {
        // Delegates to requestGetNUHandlerInvite, whose guards drop the call while finishing or
        // while an invite dialog is open.
        requestGetNUHandlerInvite();
    }

    // 显示申请提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowApplyDialogEvent event) {
        // Only one apply hint is shown at a time. Both buttons null the field so the next event
        // can show a new one, and OK opens ApplyAuditActivity with the message id as a string
        // extra.
        if (applyHintDialog != null && applyHintDialog.isShow()) {
            return;
        }
        applyHintDialog = new ApplyHintDialog(MainActivity.this);
        applyHintDialog.setOnItemClick(new ApplyHintDialog.OnItemClick() {
            @Override
            public void cancel() {
                applyHintDialog.dismiss();
                applyHintDialog = null;
            }

            @Override
            public void ok() {
                applyHintDialog.dismiss();
                applyHintDialog = null;
                startActivity(new Intent(MainActivity.this, ApplyAuditActivity.class).putExtra("memberApplyId", event.getMsdId() + ""));
            }
        });
        applyHintDialog.show();
        applyHintDialog.setApplyHintContent(event.getNotificationContent());
    }

    /**
     * A dialog that back and outside touches cannot dismiss; its manage action opens
     * FileManagerActivity for the current frame id.
     */
    private void toManagerPic() {// 内存不足  管理内存
        StorageDialog storageDialog = new StorageDialog(instance);
        storageDialog.setCancelable(false);
        storageDialog.setCanceledOnTouchOutside(false);
        storageDialog.show();
        storageDialog.setOnItemClick(new StorageDialog.OnItemClick() {
            @Override
            public void toManager() {
                startActivity(new Intent(instance, FileManagerActivity.class).putExtra(Constant.framePhotoId, framePhotoId));
            }
        });
    }

    /**
     * Only stores the id. Topics are subscribed later by toSubscribeFramePhotoId, on the next
     * upload click or onResume.
     */
    public void setFramePhotoId(String framePhotoId) {
        this.framePhotoId = framePhotoId;
    }

    /**
     * 连接指定相框
     *
     * @param framePhotoId
     */
    public void toSubscribeFramePhotoId(String framePhotoId) {
        // An empty id means no frame is selected, so nothing is subscribed or sent.
        if (TextUtils.isEmpty(framePhotoId)) {
            return;
        }
        // Topic names are concatenated as TOPIC + frame id + suffix, giving a device-message topic
        // and a conversion-status topic per frame. Each call passes the same names to addTops
        // again.
        String topicMsg = Constant.TOPIC + framePhotoId + Constant.deviceMsg;
        String topicConvertStatus = Constant.TOPIC + framePhotoId + Constant.convertStatus;
        MqttService.addTops(topicMsg);
        MqttService.addTops(topicConvertStatus);
        // Builds {"cmd":CODE_GET_DEVICE_INFO} by string concatenation and publishes it on the
        // frame's control topic.
        String sendMsg = "{\"cmd\":" + Constant.CODE_GET_DEVICE_INFO + "}";
        MqttService.sendMsg(Constant.TOPIC + framePhotoId + Constant.control, sendMsg);
        if (homeFragment != null) {
            homeFragment.getDeviceTaskCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceInfoEvent event) {
        // Info from any frame other than the selected one, or arriving before one is selected, is
        // dropped.
        if (TextUtils.isEmpty(framePhotoId) || !framePhotoId.equals(event.getFromId())) {
            return;
        }
        // Keeps the frame's state for the upload paths and pushes play status, model, type and
        // image stay time to the home tab.
        playStatus = event.getPlayStatus();
        ftpServiceInfo = event.getFtpServiceInfo();
        currentWifiInfo = event.getCurrentWifiInfo();
        updateFilePath = event.getUpdateFilePath();
        homeFragment.isPlaying(playStatus);
        homeFragment.playModel(event.getPlayModel());
        homeFragment.playType(event.getPlayType());
        homeFragment.playTime(event.getImageStayTime());
        surplusCapacity = event.getSurplusCapacity();
        // When the frame reports an upload URL, its host is pinged through PingUtil with the frame
        // id attached.
        if (updateFilePath != null && !TextUtils.isEmpty(updateFilePath.getUrl())) {// 判断相框是否和手机在同一个局域网
            String url = updateFilePath.getUrl();
            int i = url.lastIndexOf(":");
            String host = url.substring(7, i);
            // Only a host that matches an IP address or a domain name reaches the ping command;
            // anything else is skipped without pinging.
            if (isPingableHost(host)) {
                PingUtil.executePingCmd(PingUtil.spellPing(host), framePhotoId);
            }
        }
    }

    /**
     * Returns false for empty input; otherwise the whole host must match the platform's IP_ADDRESS
     * or DOMAIN_NAME pattern.
     */
    private static boolean isPingableHost(String host) {
        return !TextUtils.isEmpty(host)
                && (Patterns.IP_ADDRESS.matcher(host).matches() || Patterns.DOMAIN_NAME.matcher(host).matches());
    }

    // 照片播放类型修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayTypeEvent event) {
        // This handler and the next two act only when the frame id matches and the event reports
        // isExt. Each then calls the matching HomeFragment change method.
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        if (event.isExt()) {
            homeFragment.ChangeType();
        }
    }

    // 照片播放顺序修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayModelEvent event) {
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        if (event.isExt()) {
            homeFragment.ChangeModel();
        }
    }

    // 照片播放时间修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayTimeEvent event) {
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        if (event.isExt()) {
            homeFragment.ChangeTime();
        }
    }

    // 照片播放状态修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayStatusEvent event) {
        if (!framePhotoId.equals(event.getFromId())) {
            return;
        }
        // Unlike the three handlers above, play status is applied without an isExt check and also
        // kept in the static playStatus.
        playStatus = event.getPlayStatus();
        homeFragment.isPlaying(playStatus);
    }

    private String language = "";
    private String name = "";
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_resource)
    TextView tv_resource;
    @BindView(R.id.tv_pets)
    TextView tv_pets;
    private ApplyHintDialog applyHintDialog;
    @BindView(R.id.bt_upload)
    Button bt_upload;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and receiver registrations made in onCreate, then saves the profile
        // and disconnects MQTT.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceiver);
        saveData();
        MqttService.disConnect();
        fragments.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resource tab is refreshed on every resume while it is the current tab.
        if (fragment == 2) {
            resourceFragment.refreshView();
        }
        // 判断是否有收到被邀请
        if (isRequestGetNUHandlerInvite) {
            isRequestGetNUHandlerInvite = false;
            requestGetNUHandlerInvite();
        }
        // Clears push notifications and re-subscribes to the selected frame, which also asks it
        // for fresh device info on every resume.
        JPushInterface.clearAllNotifications(this);// 清除所有通知
        toSubscribeFramePhotoId(framePhotoId);
    }

    private InviteHintDialog inviteHintDialog;
    /**
     * A main-looper handler used to delay the next invite query after one is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Loaded from Constant.first, defaulting to true; set false when the guide is dismissed.
     */
    boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views are bound before anything below touches them, and instance is set next because the
        // update and profile callbacks use it.
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        // 程序启动检查版本更新
        checkVersion();
        // MQTT is connected and events registered here, before onResume subscribes to a frame's
        // topics.
        MqttService.connect();
        EventBus.getDefault().register(this);
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        phone = sharedPreferences.getString(Constant.phone, "");
        userName = sharedPreferences.getString(Constant.userName, "");
        userImage = sharedPreferences.getString(Constant.userImage, "");
        // Sex defaults to 2 when never stored, matching the field's initial value.
        userSex = sharedPreferences.getInt(Constant.userSex, 2);
        email = sharedPreferences.getString(Constant.email, "");
        isFirst = sharedPreferences.getBoolean(Constant.first, true);
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        // All four tab fragments are created up front but added to the container only when
        // cutFragment first shows them.
        mineFragment = new MineFragment();
        resourceFragment = new ResourceFragment();
        homeFragment = new HomeFragment();
        petsFragment = new PetsFragment();
        // Placeholders keep updateFilePath non-null before the first DeviceInfoEvent. Its empty
        // URL makes the transfer option show the same-LAN hint.
        ftpServiceInfo = new DeviceInfoEvent.FTPServiceInfo();
        updateFilePath = new DeviceInfoEvent.UpdateFilePath();
        // Must be set before toFragment, which calls cutFragment.
        fragmentManager = getSupportFragmentManager();
        currentWifiInfo = new WIFIListEvent.ListBean();
        toFragment();
        // Runs after loginKey and userId are loaded, since both are sent in the request.
        toGetUserInfo();
        intentFilter = new IntentFilter();
        // Registers NetworkChangeReceiver for connectivity changes; onDestroy unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        GlideUtils.loadRoundCircleImage(this, R.mipmap.bg_grey, iv_bg, 60, RoundedCornersTransformation.CornerType.ALL, 10);
    }

    private void checkVersion() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Sends system type 0, app type 0 and the installed version code as a string. The language
        // header uses Constant.LocalLanguage rather than the saved language field.
        paramsMap.put(Constant.systemType, 0);
        paramsMap.put(Constant.appType, 0);
        paramsMap.put(Constant.code, DeviceUtils.getVersionCode(this) + "");
        OkGo.<BaseResult<AppBean>>post(ConstantUrl.checkVersion_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, Constant.LocalLanguage)
                .upJson(GsonUtil.GsonString(paramsMap))
                .execute(new HttpPre<BaseResult<AppBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<AppBean>> response) {
                        BaseResult<AppBean> body = response.body();
                        if (body.getCode() == 0) {
                            int code = body.getData().getCode();
                            // An update dialog appears only when the server's code is greater than
                            // the installed one, so 12 against 11 shows it and an equal or lower
                            // code does nothing. The force flag, version name, description and APK
                            // URL come from the same response.
                            if (code > DeviceUtils.getVersionCode(instance)) {
                                UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(instance);
                                updateVersionDialog.isForce(body.getData().getUpdateForce());
                                updateVersionDialog.versionCode(body.getData().getApkVersion());
                                updateVersionDialog.versionDescription(body.getData().getContent());
                                updateVersionDialog.show();
                                updateVersionDialog.setOnItemClick(new UpdateVersionDialog.OnItemClick() {
                                    @Override
                                    public void setUpdate() {
                                        UpdateUtil.startUpdate(instance, body.getData().getApkUrl());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<AppBean>> response) {
                        super.onError(response);
                    }
                });
    }

    private void toGetUserInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(Constant.loginKey, loginKey);
        paramsMap.put(Constant.uid, userId);
        OkGo.<BaseResult<UserBean>>post(ConstantUrl.getUserInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(paramsMap))
                .execute(new HttpPre<BaseResult<UserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<UserBean>> response) {
                        BaseResult<UserBean> body = response.body();
                        // Code 0 refreshes and saves the profile, and any other code logs the user
                        // out through ActivityCollector. Network errors reach onError and keep the
                        // saved values.
                        if (body.getCode() == 0) {
                            userBean = body.getData();
                            phone = userBean.getPhone();
                            userName = userBean.getUserName();
                            userImage = userBean.getUserImage();
                            userSex = userBean.getUserSex();
                            email = userBean.getEmail();
                            saveData();
                        } else {
                            ActivityCollector.LoginOut(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<UserBean>> response) {
                        super.onError(response);
                    }
                });
    }

    private int userSex = 2;// 用户性别

    // 请求是否收到邀请
    private void requestGetNUHandlerInvite() {
        // Skipped while finishing, and while an invite dialog is open, so at most one invite
        // dialog exists at a time.
        if (isFinishing()) {
            return;
        }
        if (inviteHintDialog != null && inviteHintDialog.isShow()) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(Constant.loginKey, loginKey);
        paramsMap.put(Constant.uid, uid);
        // Asks for page 1 with page size 1 of invites with status 0, so at most one invite comes
        // back.
        paramsMap.put("status", 0);
        paramsMap.put(Constant.startPage, 1);
        paramsMap.put(Constant.pageSize, 1);
        OkGo.<BaseResult<InvitesRecordListBean>>post(ConstantUrl.GETINVITELIST_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(paramsMap))
                .execute(new HttpPre<BaseResult<InvitesRecordListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<InvitesRecordListBean>> response) {
                        BaseResult<InvitesRecordListBean> body = response.body();
                        if (body.getCode() == 0 && body.getData() != null) {
                            List<InvitesRecordBean> memberInvites = body.getData().getMemberInvites();
                            if (memberInvites != null && memberInvites.size() > 0) {
                                // Shows the first invite. Cancel sends status 2 and OK sends
                                // status 1 for its id, after which handlerInviteStatus queries
                                // again, so several invites appear one after another.
                                inviteHintDialog = new InviteHintDialog(MainActivity.this);
                                inviteHintDialog.show();
                                inviteHintDialog.setInviteHintContent(memberInvites.get(0));
                                inviteHintDialog.setOnItemClick(new InviteHintDialog.OnItemClick() {
                                    @Override
                                    public void cancel() {
                                        inviteHintDialog.dismiss();
                                        inviteHintDialog = null;
                                        handlerInviteStatus(memberInvites.get(0).getId() + "", 2);
                                    }

                                    @Override
                                    public void ok() {
                                        inviteHintDialog.dismiss();
                                        inviteHintDialog = null;
                                        handlerInviteStatus(memberInvites.get(0).getId() + "", 1);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<InvitesRecordListBean>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 处理邀请
     *
     * @param inviteId
     * @param status
     */
    private void handlerInviteStatus(String inviteId, int status) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(Constant.loginKey, loginKey);
        paramsMap.put(Constant.uid, uid);
        paramsMap.put("id", inviteId);
        paramsMap.put("status", status);
        // A loading view covers the request and is hidden in both callbacks.
        showLoading(getResources().getString(R.string.handle_ing));
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.MEMBERINVITEHANDLER_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(paramsMap))
                .execute(new HttpPre<BaseResult<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<Boolean>> response) {
                        hideLoading();
                        BaseResult<Boolean> body = response.body();
                        if (body.getCode() == 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.handle_success), MainActivity.this);
                            // Accepting, with status 1, posts DeviceListRefreshEvent so device
                            // lists reload.
                            if (status == 1) {
                                EventBus.getDefault().post(new DeviceListRefreshEvent());
                            }
                            // 判断是否有收到被邀请
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestGetNUHandlerInvite();
                                }
                            }, 1200);
                        } else {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Boolean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), MainActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored entirely.
        if (resultCode == RESULT_OK) {
            // 777 carries media picked locally or taken with the camera, with fileType 1 for an
            // image and 2 for a video. Any other fileType does nothing and falls to the return.
            if (requestCode == 777) {// 文件选择器
                Uri uriData = data.getData();
                int fileType = data.getIntExtra("fileType", 0);
                // The crop output name ends with a timestamp to the second, so each crop writes to
                // a new file name.
                String fileName = "immers_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                if (fileType == 1) {
                    String filePath = FileUtils.getRealPathFromUri(this, data.getData());
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    // Width over height as a float. A 3:4 portrait such as 1536×2048 gives exactly
                    // 0.75 and goes straight to SelectFrameActivity. Any other ratio goes to UCrop
                    // locked at 3:4, whose result returns as UCrop.REQUEST_CROP.
                    float v = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    Log.e("huang============", "选择图片 w:" + bitmap.getWidth());
                    Log.e("huang============", "选择图片 h:" + bitmap.getHeight());
                    Log.e("huang============", "选择图片 w:h:" + v);
                    if (v == 0.75) {
                        toUpload(filePath, 1);
                    } else {
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + fileName + ".JPEG";
                        Uri destinationUri = Uri.fromFile(new File(savePath));
                        UCrop.of(uriData, destinationUri).withAspectRatio(3, 4).start(this);
                    }
                } else if (fileType == 2) {
                    String filePath = FileUtils.getRealPathFromUri(this, data.getData());
                    Pair<Integer, Integer> videoSize = VideoInfoUtils.getVideoSize(this, Uri.fromFile(new File(filePath)));
                    // The same 3:4 test for videos. Others go to VideoCropActivity, whose result
                    // returns with request code 999.
                    float v = (float) videoSize.first / (float) videoSize.second;
                    if (v == 0.75) {
                        toUpload(filePath, 2);
                    } else {
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_MOVIES + "/" + fileName + ".mp4";
                        Intent intent = VideoCropActivity.createIntent(this, filePath, savePath);
                        startActivityForResult(intent, 999);
                    }
                }
                // Ends here so a 777 result never reaches the transfer branch.
                return;
            }
            if (requestCode == 888) {// 文件传输
                String filePath = FileUtils.getRealPathFromUri(this, data.getData());
                File file = new File(filePath);
                // A direct transfer rejects files over 262144000 bytes (250 × 1024 × 1024). A file
                // larger than the frame's reported free space opens the storage dialog instead.
                if (file.length() > 262144000) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.file_size_too_big_hint), instance);
                    return;
                }
                if (surplusCapacity != 0 && surplusCapacity < file.length()) {
                    toManagerPic();
                    return;
                }
                // Marked as uploading before the dialog check; if a transfer dialog is already
                // visible, this pick goes no further.
                upload = true;
                if (showUploadDialog != null && showUploadDialog.isShow()) {
                    return;
                }
                showUploadDialog = new ShowUploadDialog(instance);
                showUploadDialog.setCanceledOnTouchOutside(false);
                showUploadDialog.setCancelable(false);
                showUploadDialog.progressText(getResources().getString(R.string.transfering));
                showUploadDialog.show();
                updateHttp(file);
            } else if (requestCode == 999) {// 裁剪结果处理
                // Cropped video comes back as the intent data. It is passed to
                // FileUtils.notifyLocalMedia and then to SelectFrameActivity; its size is only
                // logged, not re-tested.
                final Uri resultUri = data.getData();
                if (resultUri != null) {
                    String videoPath = FileUtils.getRealPathFromUri(instance, resultUri);
                    FileUtils.notifyLocalMedia(instance, videoPath);
                    Pair<Integer, Integer> videoSize = VideoInfoUtils.getVideoSize(this, Uri.fromFile(new File(videoPath)));
                    float v = (float) videoSize.first / (float) videoSize.second;
                    Log.e("huang============", "视频裁剪返回 w:" + videoSize.first);
                    Log.e("huang============", "视频裁剪返回 h:" + videoSize.second);
                    Log.e("huang============", "视频裁剪返回 w:h:" + v);
                    toUpload(videoPath, 2);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {// 裁剪结果处理
                // UCrop's output was cropped at 3:4, so it goes to SelectFrameActivity without a
                // ratio test; the bitmap is decoded only for the logs.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String imagePath = FileUtils.getRealPathFromUri(instance, resultUri);
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    float v = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    Log.e("huang============", "剪切图片返回 w:" + bitmap.getWidth());
                    Log.e("huang============", "剪切图片返回 h:" + bitmap.getHeight());
                    Log.e("huang============", "剪切图片返回 w:h:" + v);
                    FileUtils.notifyLocalMedia(instance, imagePath);
                    toUpload(imagePath, 1);
                }
            }
        }
    }

    /**
     * Index of the next piece to send and bytes of pieces already confirmed. updateHttp resets
     * both, and starUpdate's success callback advances them.
     */
    public int updateIndex = 0;// 已经传递的分包下标
    public int updateSize = 0;// 已经传输的大小

    private UploadModeDialog uploadModeDialog;

    private void updateHttp(File file) {
        // 获取分包文件 可以是文件父目录也可以是单个文件的存储目录
        if (file.length() > 1024 * 1024 * 6) {
            String[] fileSuffixName = FileUtils.getFileSuffixName(file);

            String tempFileFloderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOCUMENTS + "/immers/temp/" + fileSuffixName[0];
            List<File> files = FileSplitAndCombine.splitFile(file.getPath(), tempFileFloderPath, "fileTmep", fileSuffixName[1]);
            Log.d("update_file", " 分包数量-- = " + files.size());

            // 新的分包上传从第一个分包开始
            updateIndex = 0;
            updateSize = 0;
            starUpdate(files, file.getName(), fileSuffixName[0], file.length(), tempFileFloderPath);
            return;
        }

        PostRequest<String> stringPostRequest = OkGo.<String>post(updateFilePath.getUrl())
                .tag(this)
                .params("file", file);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                upload = false;
                if (showUploadDialog.isShow()) {
                    showUploadDialog.dismiss();
                }
                // A body that is not JSON leaves jsonObject null, so no success toast is shown,
                // although the dialog has already closed.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && jsonObject.optInt("code") == 0) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_success), instance);
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // fraction runs from 0 to 1, so 0.427 shows 42%.
                int percent = (int) (progress.fraction * 100);
                showUploadDialog.progressText(getResources().getString(R.string.transfering) + "(" + percent + "%)");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                upload = false;
                if (showUploadDialog.isShow()) {
                    showUploadDialog.dismiss();
                }
                ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_fail), instance);
            }
        });
    }

    public void starUpdate(List<File> files, String fileName, String pieceGroupName, long filesize, String tempFileFloderPath) {

        // End of the recursion: once updateIndex passes the last piece, the upload flag clears and
        // the dialog closes.
        if (updateIndex >= files.size()) {
            upload = false;
            if (showUploadDialog.isShow()) {
                showUploadDialog.dismiss();
            }
            return;
        }

        File file = files.get(updateIndex);
        Log.d("update_file", " 上传分配数-- updateIndex= " + updateIndex);
        Log.d("update_file", " 上传名称-- file=name= " + file.getName());

        // Each piece carries its 1-based position and the total count, so the third of five sends
        // splitPosition 3 and splitNum 5. It also sends the original file name, group name, piece
        // name and piece size.
        PostRequest<String> updatePostRequest = OkGo.<String>post(updateFilePath.getUrl())
                .tag(this)
                .params("file", file)
                .params("isSplit", true)
                .params("splitNum", files.size())
                .params("splitPosition", updateIndex + 1)

                .params("fileName", fileName)
                .params("pieceGroupName", pieceGroupName)
                .params("pieceName", file.getName())
                .params("pieceSize", file.length());


        updatePostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only the last piece's response decides the success toast, and only then is the
                // temp piece folder deleted.
                if (updateIndex == files.size() - 1) {
                    upload = false;
                    if (showUploadDialog.isShow()) {
                        showUploadDialog.dismiss();
                    }

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null && jsonObject.optInt("code") == 0) {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_success), instance);
                    }

                    //文件上传完成后 删除临时的分包文件
                    FileUtils.deleteDirWihtFile(new File(tempFileFloderPath), true);
                }

                // Advances after every success, the last included, so the recursive call below
                // reaches the end check. Pieces go strictly one after another, since the next
                // starts only from this callback.
                updateSize += file.length();
                updateIndex++;

                //一个文件上传 上传下一个文件
                starUpdate(files, fileName, pieceGroupName, filesize, tempFileFloderPath);


            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);

                // The overall percent adds bytes already confirmed to the current piece's
                // progress. With filesize 20000000, 12000000 confirmed and 3000000 of this piece
                // sent, (15000000 / 20000000) × 100 gives 75%.
                long currentSize = progress.currentSize + (long) updateSize;

                float fraction = progress.fraction;
                int percent = (int) ((float) currentSize / (float) filesize * 100);
                showUploadDialog.progressText(getResources().getString(R.string.transfering) + "(" + percent + "%)");
            }

            @Override
            public void onError(Response<String> response) {
                // A failed piece ends the chain: no later piece is sent and the temp folder is
                // removed.
                super.onError(response);
                upload = false;
                if (showUploadDialog.isShow()) {
                    showUploadDialog.dismiss();
                }
                ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_fail), instance);
                //上传失败后 删除临时的分包文件
                FileUtils.deleteDirWihtFile(new File(tempFileFloderPath), true);
            }
        });
    }

    /**
     * Passes the local path to SelectFrameActivity with fileType 1 for an image or 2 for a video
     * and type 0, rather than sending it from this activity.
     */
    private void toUpload(String uploadUri, int fileType) {
        Intent intent = new Intent(instance, SelectFrameActivity.class);
        intent.putExtra(Constant.fileType, fileType);
        intent.putExtra(Constant.type, 0);
        intent.putExtra("picPath", uploadUri);
        startActivity(intent);
    }

    @Override
    public void onClick(boolean visibility) {
        // A ResourceFragment callback: true hides the main layout and false shows it again.
        rl_main.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }


    // 设备列表下载信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PetDownListEvent event) {
        // Download lists are not filtered by the selected frame. The sender id is passed to
        // PetsFragment with the list, and then each item's percent is updated.
        List<PetDownListEvent.ListBean> list = event.getList();
        petsFragment.getPetList(list, event.getFromId());// 下载信息
        for (PetDownListEvent.ListBean listBean : list) {
            petsFragment.toChangePercent(event.getFromId(), listBean);
        }
    }

    // 单个设备下载信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PetDownListEvent.ListBean event) {
        // A single device's download progress goes straight to PetsFragment with its sender id.
        petsFragment.toChangePercent(event.getFromId(), event);
    }
}
