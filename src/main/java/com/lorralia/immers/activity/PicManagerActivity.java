/*
 * Manages the media playlist of one frame device, identified by the framePhotoId extra, and shows
 * it as a three-column grid that loads 15 items per page from the server. New items go through a
 * chain: pick or shoot a file, crop it (UCrop for images, VideoCropActivity for videos), check
 * free capacity, ask the server for an upload endpoint, then post the file there and register the
 * returned convertId. A LAN path instead posts the file straight to the device's deviceUpdateApi,
 * and files over 6 MiB are split into pieces sent one after another. Delete, reorder and play
 * requests go to the device as JSON commands over MQTT on the control topic. EventBus events,
 * filtered by framePhotoId, bring back results, device info and offline notices.
 */
package com.lorralia.immers.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.Helper.MyItemTouchHelper;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.PictureAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.bean.PictureBean;
import com.lorralia.immers.bean.uploadApiBean;
import com.lorralia.immers.broadcast.NetworkChangeReceiver;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.DeletePictureDialog;
import com.lorralia.immers.dialog.ShowUploadDialog;
import com.lorralia.immers.dialog.StorageDialog;
import com.lorralia.immers.dialog.UploadModeDialog;
import com.lorralia.immers.event.DeleteSucessEvent;
import com.lorralia.immers.event.DeviceInfoEvent;
import com.lorralia.immers.event.OfflineEvent;
import com.lorralia.immers.event.PlayListEvent;
import com.lorralia.immers.event.PlaySucessEvent;
import com.lorralia.immers.event.RefreshTaskNumsEvent;
import com.lorralia.immers.event.StorageEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.FileSplitAndCombine;
import com.lorralia.immers.tool.FileUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.SPUtils;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.tool.VideoInfoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvedex.videcrop.VideoCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyItemTouchHelper.toMove so the drag helper built in onCreate can hand back the
 * reordered adapter. Every OkGo request is tagged with this activity. EventBus and the
 * connectivity receiver are registered in onCreate and released in onDestroy.
 */
public class PicManagerActivity extends BaseActivity implements MyItemTouchHelper.toMove{
    /**
     * Set to this in onCreate and used wherever an inner callback needs the activity as a Context;
     * it is null until onCreate runs.
     */
    public PicManagerActivity instance=null;
    /**
     * Time in milliseconds of the last DeleteSucessEvent for this device, used to limit playlist
     * reloads to one per burst of replies arriving within 2000 ms of each other.
     */
    private long DeleteTime;
    @BindView(R.id.iv_picDelete)
    ImageView iv_picDelete;
    @BindView(R.id.tv_picTitle)
    TextView tv_picTitle;
    @BindView(R.id.ll_noPicture)
    LinearLayout ll_noPicture;
    @BindView(R.id.rl_havePicture)
    RelativeLayout rl_havePicture;
    @BindView(R.id.iv_addPicture)
    ImageView iv_addPicture;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    private PictureAdapter pictureAdapter;
    /**
     * Whether the grid is in multi-select delete mode; it is passed to each new PictureAdapter and
     * flipped only by DeleteUI.
     */
    private boolean isDelete=false;
    private String framePhotoId = "";
    private String userId = "";
    private String loginKey ="";
    private String language="";
    /**
     * Next page index for getFramePhoto, starting at 1; refresh and the delete and playlist events
     * reset it to 1, and load-more increments it.
     */
    private int page=1;

    /**
     * MQTT control topic, Constant.TOPIC + framePhotoId + Constant.control, on which every command
     * from this screen is published.
     */
    private String topic ;

    /**
     * Single backing list shared by the adapter and the drag helper. It is cleared on a page-1
     * load, appended on later pages and kept in order with Collections.sort, so FramePhotoVosBean
     * must be Comparable.
     */
    private List<PictureBean.FramePhotoVosBean> playList = new ArrayList<>();
    private UploadModeDialog uploadModeDialog;
    private ShowUploadDialog showUploadDialog;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Device endpoint for direct LAN transfers. It starts from the intent extra and is replaced by
     * each matching DeviceInfoEvent; when it is empty or null, file-transfer mode is blocked.
     */
    private String deviceUpdateApi;
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;
    private boolean upload = false;
    /**
     * Index of the next piece to send in starUpdate. It is shared state for the recursive upload
     * chain and is reset by httpUpload before each split upload.
     */
    public int updateIndex=0;
    /**
     * Bytes of pieces already confirmed in the current split upload, added to the live piece
     * progress to compute the overall percentage.
     */
    public int updateSize =0;

    /**
     * Free space reported for the device, in bytes, since it is compared with file.length(). Zero
     * means no value yet and skips both capacity checks.
     */
    private long surplusCapacity;

    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_pic_manager);
        ButterKnife.bind(this);
        instance=this;
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        // Session values read once here; every server request carries userId and loginKey and
        // sends language as a header.
        SharedPreferences sp = getSharedPreferences("cun", 0);
        language = sp.getString(Constant.language, Constant.LocalLanguage);
        userId = sp.getString(Constant.userId, "");
        loginKey = sp.getString(Constant.loginKey, "");

        Intent intent = getIntent();
        framePhotoId= intent.getStringExtra(Constant.framePhotoId);
        deviceUpdateApi = intent.getStringExtra("deviceUpdateApi");

        // Only the device message and convert status topics are subscribed here; commands are
        // published on topic.
        topic = Constant.TOPIC + framePhotoId + Constant.control;
        String deviceMsgTopic= Constant.TOPIC + framePhotoId + Constant.deviceMsg;
        String convertStatusTopic= Constant.TOPIC + framePhotoId + Constant.convertStatus;
        MqttService.addTops(deviceMsgTopic);
        MqttService.addTops(convertStatusTopic);

        recyclerView = (RecyclerView) findViewById(R.id.rv_picture);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);

        Collections.sort(playList);
        // The adapter and the touch helper hold the same playList instance, so later clear and
        // addAll calls show up after notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(instance,playList,isDelete);
        recyclerView.setAdapter(pictureAdapter);
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper(instance,playList, pictureAdapter));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // While a finger moves on the grid, the parent is told not to intercept, so grid drags are
        // not taken over by the refresh layout; UP and CANCEL hand interception back. Returning
        // false leaves the event to the RecyclerView's own handling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                        // 不截获事件
                    default:
                }
                return false;
            }
        });

        smartRefreshLayout = (SmartRefreshLayout)  findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads from page 1. Setting isDelete to true right before DeleteUI
        // makes the toggle land on false, so a refresh always leaves delete mode and clears every
        // check mark.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                // finishRefresh(2000) closes the header after a delay and does not wait for the
                // request; finishLoadMore below does the same.
                refreshLayout.finishRefresh(2000);
                page=1;
                getFramePhoto(page);
                isDelete = true;
                DeleteUI();
            }
        });
        // Load-more advances the page field before the request, and getFramePhoto appends that
        // page instead of clearing the list.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                refreshLayout.finishLoadMore(2000);
                page = page+1;
                getFramePhoto(page);
            }
        });

        // Connectivity broadcasts go to NetworkChangeReceiver for the life of the activity;
        // onDestroy unregisters it.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        // The upload dialog must exist before any upload, delete or DeleteSucessEvent handler
        // runs, since all of them call show, dismiss or isShow on it directly.
        showUploadDialog();
        getFramePhoto(page);
    }

//上传的弹框
    private void showUploadDialog() {
        // The dialog cannot be closed by back or outside taps, so it stays up until code dismisses
        // it.
        showUploadDialog = new ShowUploadDialog(instance);
        showUploadDialog.setCancelable(false);
        showUploadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Called after a successful cloud upload to remove the local cropped file at path; a missing
     * file is ignored.
     */
    private void uploadSuccess(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Fetches device info from the server and keeps only surplusCapacity. The reply arrives
     * asynchronously, so a file chosen right afterwards may still be checked against the old
     * value. A non-zero code shows the server message.
     */
    private void toGetDeviceInfo() {
        Map<String, Object> deviceParams = new HashMap<>();
        deviceParams.put(Constant.framePhotoId, framePhotoId);
        deviceParams.put(Constant.loginKey, loginKey);
        deviceParams.put(Constant.uid, userId);

        OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.getDeviceInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(deviceParams))
                .execute(new HttpPre<BaseResult<DeviceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                        BaseResult<DeviceBean> baseResults = response.body();
                        if (baseResults.getCode() == 0) {
                            DeviceBean data = baseResults.getData();
                            surplusCapacity = data.getSurplusCapacity();
                        } else {
                            ToastUtils.toDisplayToast(baseResults.getErrMsg(), instance);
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
     * First step of the cloud upload chain. fileType is 1 for a cropped image and 2 for a cropped
     * video, as chosen in onActivityResult.
     */
    private void toUploadApi(final String path,int fileType) {
        // 剩余空间不足508M时提示清理
        if (surplusCapacity != 0 && surplusCapacity <= 532676608L) {
            StorageDialog dialog = new StorageDialog(instance);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setOnItemClick(new StorageDialog.OnItemClick() {
                @Override
                public void toManager() {
                    startActivity(new Intent(instance, FileManagerActivity.class).putExtra(Constant.framePhotoId, framePhotoId));
                }
            });
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(Constant.uid, userId);
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.framePhotoId, framePhotoId);
        params.put(Constant.fileType,fileType);
        // Shown before the request so that each outcome below, success or error, has a dialog to
        // dismiss.
        showUploadDialog.show();
        OkGo.<BaseResult<uploadApiBean>>post(ConstantUrl.NEWV3UPLOADAPI_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult<uploadApiBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<uploadApiBean>> response) {
                        BaseResult body = response.body();
                        if (body.getCode() == 0) {
                            // The reply supplies the endpoint and the convertId. The file goes to
                            // updateApi rather than a fixed URL, and convertId is reused by both
                            // following steps.
                            String updateApi = ((uploadApiBean) body.getData()).getUpdateApi();
                            String convertId = ((uploadApiBean) body.getData()).getConvertId();
                            toUploadToken(path, convertId, updateApi);
                        } else {
                            String errorCode = getResources().getString(R.string.error_code);
                            ToastUtils.toDisplayToast(getResources().getString(R.string.service_busy_tautology) + "," + errorCode + ":" + body.getCode(), instance);
                            showUploadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<uploadApiBean>> response) {
                        super.onError(response);
                        hideLoading();
                        String errorCode = getResources().getString(R.string.error_code);
                        // Network failures report the fixed code -210 so they can be told apart
                        // from server codes.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.update_service_busy_tautology) + "," + errorCode + ":-210", instance);
                        showUploadDialog.dismiss();
                    }
                });
    }

    /**
     * Second step: posts the file as multipart together with convertId to the endpoint from
     * toUploadApi. Result code 1 is success; every other code only dismisses the dialog and shows
     * a message with the code appended.
     */
    private void toUploadToken(final String path, final String convertId, String updateApi) {
        OkGo.<BaseResult<JSONObject>>post(updateApi)
                .tag(this)
                .params("convertId", convertId)
                .params("file", new File(path))
                .isMultipart(true)
                .execute(new HttpPre<BaseResult<JSONObject>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<JSONObject>> response) {
                        BaseResult<JSONObject> body = response.body();
                        int code = body.getCode();
                        String errorCode = getResources().getString(R.string.error_code);
                        if (code == 1) {//上传成功
                            showUploadDialog.dismiss();
                            // On success the convertId is registered with the server, listeners
                            // are told to refresh task counts, and the local file is deleted.
                            upload2to3ServiceToken(convertId);
                            EventBus.getDefault().post(new RefreshTaskNumsEvent());
                            ToastUtils.toDisplayToast(getResources().getString(R.string.upload_success), instance);
                            uploadSuccess(path);
                        } else if (code == 2 || code == 3) {
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.server_busy_retry) + "," + errorCode + ":" + code, instance);
                        } else if (code == 4) {//4:转码格式不支持
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.convert_format_nonsupport) + "," + errorCode + ":" + code, instance);
                        } else if (code == 5 || code == 7) {//5:转码格式错误
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_format_error) + "," + errorCode + ":" + code, instance);
                        } else if (code == 6) {//6：文件类型错误
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_filetype_error) + "," + errorCode + ":" + code, instance);
                        } else if (code == 8) {//8：文件非法
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_illegality) + "," + errorCode + ":" + code, instance);
                        } else if (code == 9) {
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_video_mecism) + "," + errorCode + ":" + code, instance);
                        } else if (code == 10) {//10:文件超限
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_size_excessive) + "," + errorCode + ":" + code, instance);
                        } else if (code == 11) {//11:视频时长太短
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_video_too_short) + "," + errorCode + ":" + code, instance);
                        } else {
                            String errorMsg = body.getMsg();
                            showUploadDialog.dismiss();
                            ToastUtils.toDisplayToast(getResources().getString(R.string.update_service_busy_tautology) + "," + errorCode + ":" + code, instance);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        float fraction = progress.fraction;
                    }

                    @Override
                    public void onError(Response<BaseResult<JSONObject>> response) {
                        super.onError(response);
                        String error_code = getResources().getString(R.string.error_code);
                        // Transport failures use the fixed code -200, distinct from -210 in
                        // toUploadApi.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.update_service_busy_tautology) + "," + error_code + ":-200", instance);
                        showUploadDialog.dismiss();
                    }
                });
    }

    /**
     * Final step: sends the convertId as token to newUploadImg_URL with this device as the target
     * list and type 0. Only a non-zero code is reported; a transport error shows nothing.
     */
    private void upload2to3ServiceToken(String token) {
        Map<String, Object> deviceParams = new HashMap<>();
        deviceParams.put(Constant.uid, userId);
        deviceParams.put(Constant.loginKey, loginKey);
        deviceParams.put(Constant.token, token);
        deviceParams.put(Constant.framePhotoIdList, framePhotoId);
        deviceParams.put(Constant.type, 0);


        OkGo.<BaseResult>post(ConstantUrl.newUploadImg_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(deviceParams))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResults = response.body();
                        int code = baseResults.getCode();
                        if (code != 0) {
                            ToastUtils.toDisplayToast(baseResults.getErrMsg(), instance);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.ib_picManagerBack,R.id.iv_addPicture,R.id.iv_picDelete,R.id.tv_delete})
    public void onClick(View view) {
        // Click handler bound by ButterKnife for the back button, the add button, the delete-mode
        // toggle and the delete confirm.
        switch (view.getId()) {
            case R.id.ib_picManagerBack:
                finish();
                break;
            case R.id.iv_addPicture:
                // The command JSON is built by concatenation as {"cmd":N}, where N is the value of
                // CODE_GET_DEVICE_INFO. It is published before the upload choice dialog opens.
                String jsonStr = "{\"cmd\":"+Constant.CODE_GET_DEVICE_INFO+"}";
                MqttService.sendMsg(topic,jsonStr);
                toUploadPicture();
                break;
            case R.id.iv_picDelete:
                DeleteUI();
                break;
            case R.id.tv_delete:
                DeletePictureDialog deleteDialog = new DeletePictureDialog(instance);
                deleteDialog.setCancelable(false);
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.setName(0);
                deleteDialog.show();
                deleteDialog.setOnItemClick(new DeletePictureDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        // Collects the localId of every checked item as an {"id": value} map. The
                        // list must be built before DeleteUI below, because DeleteUI clears every
                        // check flag.
                        deleteList = new ArrayList<>();
                        for (PictureBean.FramePhotoVosBean bean : playList) {
                            if (bean.isCheck()) {
                                Map<String,Long> item = new HashMap<>();
                                item.put("id",(long)bean.getLocalId());
                                deleteList.add(item);
                                Log.d("dddd", "id = "+bean.getLocalId());
                            }
                        }
                        // With nothing checked only a hint is shown; either way, DeleteUI then
                        // leaves delete mode.
                        if (deleteList.size() <= 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.please_select_delete), instance);
                        } else {
                            toDeleteImg();
                        }
                        DeleteUI();
                    }
                    @Override
                    public void setCancel() {

                    }
                });

                break;
        }
    }
    /**
     * 上传
     */
    private void toUploadPicture() {
        // Refreshes surplusCapacity in the background, then opens the mode dialog unless one is
        // already showing, so repeated taps do not stack dialogs.
        toGetDeviceInfo();
        if (uploadModeDialog != null && uploadModeDialog.isShow()) {
            return;
        }
        uploadModeDialog = new UploadModeDialog(this);
        uploadModeDialog.show();
        uploadModeDialog.setOnItemClick(new UploadModeDialog.OnItemClick() {
            @Override
            public void setLocal() {
                // Request code 777 marks local picks. toTakePhoto uses 777 too, so both results go
                // through the same branch of onActivityResult.
                toSelectFile(777);
                uploadModeDialog.dismiss();
            }

            @Override
            public void setPhotograph() {
                toTakePhoto();
                uploadModeDialog.dismiss();
            }

            @Override
            public void setFileTransfer() {
                // LAN transfer needs a device endpoint and the stored framePhotoId + "isLAN" flag
                // set to true; otherwise the same-LAN hint is shown and the dialog stays open.
                if (TextUtils.isEmpty(deviceUpdateApi)) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.tip_of_the_same_LAN), instance);
                    return;
                }
                if ((boolean) SPUtils.get(instance, framePhotoId + "isLAN", false)) {
                    toSelectFile(888);
                    uploadModeDialog.dismiss();
                } else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.tip_of_the_same_LAN), instance);
                }
            }
        });
        // Stretches the mode dialog window to the full display width and height after it is shown.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Dialog dialog = uploadModeDialog.getDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = defaultDisplay.getWidth();
        params.height = defaultDisplay.getHeight();
        dialog.getWindow().setAttributes(params);
    }
    /**
     * Needs both camera and audio permissions, and does nothing if only some are granted. A
     * permanent denial opens the app permission settings; a plain denial shows a toast.
     */
    private void toTakePhoto() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startActivityForResult(new Intent(instance, TakePhotoActivity.class), 777);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) { //权限被永久拒绝,将用户引导到设置页面授权
                            XXPermissions.startPermissionActivity(instance, permissions);
                        } else {
                            Toast.makeText(instance, getResources().getString(R.string.open_camera), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * REQUEST_CODE is both the activity request code and an extra, so LocalFileActivity receives
     * the mode (777 cloud or 888 LAN) and onActivityResult routes the result by it. Picking starts
     * only when all three media permissions are granted.
     */
    private void toSelectFile(final int REQUEST_CODE) {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(instance, LocalFileActivity.class);
                            intent.putExtra("REQUEST_CODE", REQUEST_CODE);
                            startActivityForResult(intent,REQUEST_CODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(instance, permissions);
                        } else {
                            Toast.makeText(instance, getResources().getString(R.string.open_storage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Flips isDelete and sets the icon and the add and delete buttons to match; leaving delete
     * mode unchecks every item. A new adapter is installed each time, since the mode is passed in
     * when the adapter is built.
     */
    private void DeleteUI(){
        isDelete = !isDelete;
        if (isDelete){
            iv_picDelete.setImageResource(R.mipmap.icon_canceldelete);
            iv_addPicture.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        }else {
            iv_picDelete.setImageResource(R.mipmap.icon_delete);
            iv_addPicture.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            for (PictureBean.FramePhotoVosBean bean:playList){
                bean.setCheck(false);
            }
        }
        pictureAdapter = new PictureAdapter(PicManagerActivity.this,playList,isDelete);
        recyclerView.setAdapter(pictureAdapter);
    }
    /**
     * Ids selected at the last delete confirm, replaced on each confirm and read by toDeleteImg.
     */
    private List<Map<String,Long>> deleteList;
    /**
     * Sends the delete command and keeps the dialog up with the deleting text; the
     * DeleteSucessEvent handler closes it, not this method.
     */
    private void toDeleteImg() {
        upload = true;
        showUploadDialog.progressText(getResources().getString(R.string.delete_ing));
        showUploadDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            // org.json wraps each map as an object, giving {"cmd":…,"ext":{"list":[{"id":…},…]}}.
            ext.put("list",new JSONArray(deleteList));
            jsonObject.put("cmd",Constant.CODE_DELETE_PLAYLIST);
            jsonObject.put("ext",ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttService.sendMsg(topic,jsonObject.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The cropped image's file path is made known to the media store and uploaded as
                // fileType 1; an empty path stops here.
                case UCrop.REQUEST_CROP://图片裁切后的回调
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        String realPathFromUri = FileUtils.getRealPathFromUri(instance, resultUri);
                        if (!TextUtils.isEmpty(realPathFromUri)) {
                            FileUtils.notifyLocalMedia(instance, realPathFromUri);
                            toUploadApi(realPathFromUri, 1);
                        }
                    }
                    break;
                case 777:
                    Uri mSelectMediaUri = data.getData();
                    // fileType 1 is an image and 2 a video; any other value does nothing. The
                    // output name uses the current time to the second, so two picks within one
                    // second share a name.
                    int type = data.getIntExtra("fileType", 0);
                    String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = "immers_crop_" + time;
                    Log.d("huang========ee=====", "fileType:" + type);
                    if (type == 1) {//图片,裁切去上传
                        String path1=   Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+
                                Environment.DIRECTORY_PICTURES + "/"+fileName+".JPEG";
                        // Images are cropped to 3:4 into the Pictures directory, and the crop
                        // result returns as UCrop.REQUEST_CROP.
                        UCrop.of(mSelectMediaUri, Uri.fromFile(new File(path1)))
                                .withAspectRatio(3, 4)
                                .start(PicManagerActivity.this);
                    }else if(type == 2){// 视频,去裁切
                        String realPathFromUri = FileUtils.getRealPathFromUri(PicManagerActivity.this, data.getData());
                        String path1=   Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+
                                Environment.DIRECTORY_MOVIES + "/"+fileName+".mp4";
                        Log.d("huang========outputPath=====", "outputPath:" + path1);
                        // Videos go to VideoCropActivity, which writes into Movies, and the result
                        // comes back as request code 999.
                        startActivityForResult(VideoCropActivity.createIntent(PicManagerActivity.this, realPathFromUri, path1), 999);
                    }
                        break;
                case 888://无线传输
                    String path = FileUtils.getRealPathFromUri(this, data.getData());
                    File file = new File(path);
                    // Files over 262144000 bytes (250 MiB) are refused before any capacity check.
                    if (file.length() > 262144000L) {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.file_size_too_big_hint), instance);
                        return;
                    }

                    // Unlike toUploadApi, this compares free space with the actual file size. For
                    // example, 100 MiB free and a 120 MiB file shows the storage dialog.
                    if (surplusCapacity != 0 && surplusCapacity < file.length()) {
                        StorageDialog dialog = new StorageDialog(instance);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        dialog.setOnItemClick(new StorageDialog.OnItemClick() {
                            @Override
                            public void toManager() {
                                startActivity(new Intent(instance, FileManagerActivity.class).putExtra(Constant.framePhotoId, framePhotoId));
                            }
                        });
                        return;
                    }

                    // The dialog is shown with the transfer text before httpUpload, whose
                    // callbacks update and dismiss it.
                    upload = true;
                    showUploadDialog.progressText(getResources().getString(R.string.transfering));
                    showUploadDialog.show();
                    httpUpload(file);
                    break;
                case 999:
                        // Cropped video: the path is registered with the media store, its size is
                        // read via VideoInfoUtils, then it goes to the cloud upload with fileType
                        // 2.
                        Uri uri = data.getData();
                    if (uri!=null) {
                        String realPathFromUri = FileUtils.getRealPathFromUri(instance, uri);
                        FileUtils.notifyLocalMedia(instance, realPathFromUri);
                        VideoInfoUtils.getVideoSize(PicManagerActivity.this, Uri.fromFile(new File(realPathFromUri)));
                        toUploadApi(realPathFromUri, 2);
                    }
                    break;
            }
        }
    }
    //超过6M的文件分包上传
    private void httpUpload(File file) {

        // Files over 6291456 bytes are split into pieces in a temp folder named by the first part
        // returned by FileUtils.getFileSuffixName, then sent one by one through starUpdate. The
        // counters are reset first because starUpdate reads them as shared state. Smaller files go
        // as a single post.
        if (file.length() > 6291456) {
            String[] fileSuffixName = FileUtils.getFileSuffixName(file);//截取后缀名
            String pieceGroupName = fileSuffixName[0];
            String suffix = fileSuffixName[1];
            String tempFileFloderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    Environment.DIRECTORY_DOCUMENTS + "/immers/temp" + "/" + pieceGroupName;
            List<File> fileList = FileSplitAndCombine.splitFile(file.getPath(), tempFileFloderPath, "fileTmep", suffix);//文件架+后缀名
            updateIndex = 0;
            updateSize = 0;
            starUpdate(fileList, file.getName(), pieceGroupName, file.length(), tempFileFloderPath);

        } else {
            OkGo.<String>post(deviceUpdateApi)
                    .tag(this)
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            upload = false;
                            if (showUploadDialog.isShow()){
                                showUploadDialog.dismiss();
                            }
                            String body = response.body();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(body);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The success toast appears only for a JSON body with code 0; an
                            // unparsable body or another code just closes the dialog silently.
                            if (jsonObject != null && jsonObject.optInt("code") == 0) {
                                ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_success), instance);
                            }
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            // fraction runs from 0 to 1, so 0.42 shows 42%.
                            int value = (int) (progress.fraction * 100);
                            showUploadDialog.progressText(getResources().getString(R.string.transfering) + "(" + value + "%)");
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            upload = false;
                            if (showUploadDialog.isShow()){
                                showUploadDialog.dismiss();
                            }
                            ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_fail), instance);
                        }
                    });
        }
    }



    /**
     * Sends list.get(updateIndex) and, on each success, advances updateIndex and calls itself, so
     * pieces go strictly one after another. Reaching the end, including with an empty list, closes
     * the dialog and returns.
     */
    public void starUpdate(final List<File> list, String fileName, String pieceGroupName, final long size, final String temp) {

        if (updateIndex >= list.size()) {
            upload = false;
            if (showUploadDialog.isShow()){
                showUploadDialog.dismiss();
            }
            return;
        }
        final File file = list.get(updateIndex);
        OkGo.<String>post(deviceUpdateApi)
                .tag(this)
                .params("file", file)  //文件数据
                .params("isSplit", true)  //是否分包,true:分包
                .params("splitNum", list.size())  //分包总数
                .params("splitPosition", updateIndex + 1)  //第几包
                .params("fileName", fileName)  //原始文件名
                .params("pieceGroupName", pieceGroupName)  //分包组名
                .params("pieceName", file.getName())  //第几包文件名称,与真实名字无关
                .params("pieceSize", file.length())  //包大小(字节)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // On the last piece, the device's reply decides whether the success toast
                        // appears, and the temp directory is deleted; the following recursive call
                        // then meets the end condition and returns.
                        if (updateIndex == list.size() - 1) {
                            upload = false;
                            if (showUploadDialog.isShow()){
                                showUploadDialog.dismiss();
                            }
                            String body = response.body();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(body);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject != null && jsonObject.optInt("code") == 0) {
                                ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_success), instance);
                            }
                            FileUtils.deleteDirWihtFile(new File(temp), true);
                        }
                        // Adds the finished piece's length before moving on, so progress of later
                        // pieces starts from the bytes already sent.
                        updateSize += (int) file.length();
                        updateIndex++;
                        starUpdate(list, fileName, pieceGroupName, size, temp);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // Overall percentage across pieces: with 12,000,000 bytes already sent,
                        // 3,000,000 of the current piece done and size 20,000,000, it shows 75%.
                        long currentSize = updateSize+progress.currentSize;
                        int percent = (int) ((float) currentSize / size * 100f);

                        showUploadDialog.progressText(getResources().getString(R.string.transfering) + "(" + percent + "%)");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any failed piece ends the chain: no later pieces are sent and the temp
                        // pieces are deleted.
                        super.onError(response);
                        upload = false;
                        if (showUploadDialog.isShow()){
                            showUploadDialog.dismiss();
                        }
                        ToastUtils.toDisplayToast(getResources().getString(R.string.ftp_fail), instance);
                        FileUtils.deleteDirWihtFile(new File(temp), true);
                    }
                });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OfflineEvent event) {
        if (event.getFromId().equals(framePhotoId)) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.device) + getResources().getString(R.string.offline), instance);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteSucessEvent event) {
        if (!framePhotoId.equals(event.getFromId())) return;
        if (showUploadDialog.isShow()){
            showUploadDialog.dismiss();
        }
        if (System.currentTimeMillis() - DeleteTime > 2000) {
            page = 1;
            getFramePhoto(1);
        }
        DeleteTime = System.currentTimeMillis();
    }


    /**
     * The parameter page shadows the field: clearing depends on the requested page, while the
     * no-more-data toast checks the field. Results are appended, sorted and redrawn, and the empty
     * or have-picture layout follows the list size.
     */
    private void getFramePhoto(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.framePhotoId, framePhotoId);
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.uid, userId);
        params.put("startPage", page);
        params.put("pageSize", 15);

        OkGo.<BaseResult<PictureBean>>post(ConstantUrl.getFramePhoto_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult<PictureBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<PictureBean>> response) {
                        BaseResult<PictureBean> listBaseResult = response.body();
                        if (listBaseResult.getCode() == 0) {
                            List<PictureBean.FramePhotoVosBean> pictureBeanList = listBaseResult.getData().getFramePhotoVos();

                            if (page == 1) {
                                playList.clear();
                            }
                            if (pictureBeanList != null && pictureBeanList.size() > 0) {
                                playList.addAll(pictureBeanList);
                                Collections.sort(playList);
                                pictureAdapter.notifyDataSetChanged();

                            } else if (PicManagerActivity.this.page != 1) {
                                ToastUtils.toDisplayToast(getResources().getString(R.string.no_more_data), instance);
                            }
                            if (playList.size() == 0) {
                                ll_noPicture.setVisibility(View.VISIBLE);
                                rl_havePicture.setVisibility(View.GONE);
                            } else {
                                ll_noPicture.setVisibility(View.GONE);
                                rl_havePicture.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.toDisplayToast(listBaseResult.getErrMsg(), instance);
                            ll_noPicture.setVisibility(View.VISIBLE);
                            rl_havePicture.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<PictureBean>> response) {
                        super.onError(response);
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayListEvent event) {
        if (!framePhotoId.equals(event.getFromId()))
            return;
        page = 1;
        getFramePhoto(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceInfoEvent event) {
        if (!framePhotoId.equals(event.getFromId())) return;
        deviceUpdateApi = event.getUpdateFilePath().getUrl();
        surplusCapacity = event.getSurplusCapacity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StorageEvent event) {
        if (!event.getFromId().equals(framePhotoId)) return;
        toManagerPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaySucessEvent event) {
        if (!event.getFromId().equals(framePhotoId)) return;
        if (event.getExt() == 1) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.device_playing), instance);
        } else if (event.getExt() == 6) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.no_operate_frequently), instance);
        } else {
            ToastUtils.toDisplayToast(getResources().getString(R.string.operation_fail), instance);
        }
    }



    /**
     * Opens the storage dialog, which cannot be closed by outside taps; its button opens
     * FileManagerActivity for this device.
     */
    private void toManagerPic() {
        StorageDialog dialog = new StorageDialog(PicManagerActivity.this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnItemClick(new StorageDialog.OnItemClick() {
            @Override
            public void toManager() {
                startActivity(new Intent(PicManagerActivity.this, FileManagerActivity.class).putExtra(Constant.framePhotoId, framePhotoId));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showUploadDialog.isShow()){
            showUploadDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Publishes the play command for a playlist item, built by concatenation as
     * {"cmd":N,"ext":{"id":id}}, where N is the value of CODE_INTO_PLAY.
     */
    public void toPlay(long id) {

        Log.d("dddd", " toPlay");
        String content = "{\"cmd\":"+Constant.CODE_INTO_PLAY+",\"ext\":{\"id\":"+id+"}}";

        MqttService.sendMsg(topic, content);
    }

    @Override
    public void toMove(PictureAdapter adapter, List<PictureBean.FramePhotoVosBean> list) {
        Log.d("dddd", "Activity toMove");
        pictureAdapter =adapter;
        recyclerView.setAdapter(pictureAdapter);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < playList.size(); i++) {
            PictureBean.FramePhotoVosBean item = playList.get(i);
            try {
                JSONObject object = new JSONObject();
                object.put("id", item.getLocalId());
                object.put("sort", (long) i);
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            ext.put("list", jsonArray);
            jsonObject.put("cmd", Constant.CODE_SORT_PLAYLIST);
            jsonObject.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttService.sendMsg(topic, jsonObject.toString());
    }
}
