/*
 * Lets the user pick target devices from a server-supplied list and then either upload one local
 * picture to them or ask the server to deliver a set of resource images to them. The intent's type
 * extra chooses the path: 0 means upload, anything else means download. onCreate reads the login
 * data, builds the stacked card preview and requests the devices, and selectDevice redraws the
 * device grid after each change. Upload chains three requests: toUploadApi gets a convert id and
 * target URL, toUploadToken posts the file there as multipart, and on code 1 uploadImg links that
 * id to the selected devices. framePhotoIds, the comma-joined selected ids, is shared by every
 * request that targets devices.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.CardAdapter;
import com.lorralia.immers.adapter.DevicesSelectAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.bean.ImageResourceBean;
import com.lorralia.immers.bean.uploadApiBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.ShowUploadDialog;
import com.lorralia.immers.dialog.StorageDialog;
import com.lorralia.immers.event.RefreshTaskNumsEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.manager.StackCardLayoutManager2;
import com.lorralia.immers.tool.DensityUtil;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectFrameActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts and intents
     * inside the anonymous callbacks.
     */
    public SelectFrameActivity instance = null;
    public String TAG = "SelectFrameActivitydddd";
    @BindView(R.id.rv_select_device)
    RecyclerView rv_select_device;
    boolean upload = true;
    @BindView(R.id.bt_upload_select)
    Button bt_upload_select;
    private List<DeviceBean> deviceBeanList = new ArrayList<>();
    /**
     * Guards the upload button: it is cleared when an upload request starts and set back to true
     * on each failure path, so taps during a pending upload return early.
     */
    boolean commit = true;
    private DevicesSelectAdapter devicesSelectAdapter;
    /**
     * Comma-separated ids of the selected devices, rebuilt on each button press; for example,
     * selected ids a and b give "a,b".
     */
    private String framePhotoIds = "";
    /**
     * 0 selects the upload flow for the single picture at picPath; any other value selects the
     * download flow for the passed image list.
     */
    private int type;
    @BindView(R.id.tv_selectAll)
    TextView tv_selectAll;
    private String picPath = "";
    /**
     * Read from the intent with a default of 1 and sent to all three upload requests.
     */
    private int fileType;
    private String userId = "";
    private String loginKey = "";
    private String language = "";
    /**
     * State of the select-all toggle; it is also set to true when a single device is preselected,
     * so the next select-all tap clears it.
     */
    private boolean select = false;
    private int progress = 0;
    /**
     * True when at least one device is selected; it only chooses the upload button's background.
     */
    private boolean canUpload = false;
    private ViewPager vp = null;
    /**
     * Images shown as stacked cards; in upload mode it holds one entry whose cover picture is the
     * local path, and entry 0's cover picture is the file that gets uploaded.
     */
    private List<ImageResourceBean.ResourceImageRespsBean> imageRespsBeans = new ArrayList<>();
    @BindView(R.id.rv_pic_list)
    RecyclerView rv_pic_list;
    @BindView(R.id.pic_tip)
    TextView pic_tip;
    /**
     * Progress dialog kept open across the upload chain; its text is updated from the multipart
     * upload progress.
     */
    ShowUploadDialog showUploadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        instance = SelectFrameActivity.this;
        ButterKnife.bind(this);
        ActivityCollector.addActivity(instance);
        // Language, user id and login key come from the "cun" preferences, with empty strings when
        // missing, and are sent with each request.
        SharedPreferences preferences = this.getSharedPreferences("cun", Context.MODE_PRIVATE);
        language = preferences.getString(Constant.language, Constant.LocalLanguage);
        userId = preferences.getString(Constant.userId, "");
        loginKey = preferences.getString(Constant.loginKey, "");
        Intent intent = getIntent();
        picPath = intent.getStringExtra("picPath");
        fileType = intent.getIntExtra(Constant.fileType, 1);
        // Unchecked cast of the serialized list extra; in upload mode it is replaced below
        // whenever picPath is present.
        imageRespsBeans = (List<ImageResourceBean.ResourceImageRespsBean>) intent.getSerializableExtra("list");
        type = intent.getIntExtra(Constant.type, 0);
        // In upload mode the list is rebuilt as a single card whose cover picture is the local
        // path, which toUploadToken later reads back as the file to send.
        if (type == 0 && !TextUtils.isEmpty(picPath)) {
            imageRespsBeans = new ArrayList<>();
            ImageResourceBean.ResourceImageRespsBean resourceImageRespsBean = new ImageResourceBean.ResourceImageRespsBean();
            resourceImageRespsBean.setCoverPicture(picPath);
            imageRespsBeans.add(0, resourceImageRespsBean);
        }
        // Upload mode shows the preview label; otherwise the label is the image count followed by
        // the page string, e.g. 3 images give "3" plus that string.
        pic_tip.setText(type == 0 ? getResources().getString(R.string.preview) : imageRespsBeans.size() + getResources().getString(R.string.page));
        bt_upload_select.setText(type == 0 ? getResources().getString(R.string.upload) : getResources().getString(R.string.download));
        // The device request runs asynchronously; its callback fills the device grid after
        // onCreate has finished.
        toGetDeviceList();
        showUploadDialog = new ShowUploadDialog(instance);
        StackCardLayoutManager2.StackConfig config = new StackCardLayoutManager2.StackConfig();
        config.setStackScale(1.01f);
        // Stack count equals the image count, so every image is placed in the card stack.
        config.setStackCount(imageRespsBeans.size());
        config.setStackPosition(0);
        config.setSpace(DensityUtil.dip2px(this, 5));
        config.setParallex(1.01f);
        config.setCycle(true);
        config.setAdjustSize(true);
        config.setDirection(StackCardLayoutManager2.StackDirection.RIGHT);
        StackCardLayoutManager2 manager = new StackCardLayoutManager2(config);
        rv_pic_list.setLayoutManager(manager);
        rv_pic_list.setAdapter(new CardAdapter(SelectFrameActivity.this,imageRespsBeans));
    }

    /**
     * Posts the login key and user id as JSON. On code 0 it stores the devices and, when exactly
     * one device exists, preselects it if it has room or shows the storage dialog otherwise; then
     * it builds the grid. Other codes only show the server message.
     */
    public void toGetDeviceList() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        PostRequest<BaseResult<List<DeviceBean>>> upJson = OkGo.<BaseResult<List<DeviceBean>>>post(ConstantUrl.userDeviceList_URL).tag(this)
                .isMultipart(false).upJson(GsonUtil.GsonString(map));
        upJson.execute(new HttpPre<BaseResult<List<DeviceBean>>>() {
            @Override
            public void onSuccess(Response<BaseResult<List<DeviceBean>>> response) {
                BaseResult<List<DeviceBean>> body = response.body();
                if (body.getCode() == 0) {
                    deviceBeanList = body.getData();
                    if (deviceBeanList != null && !(deviceBeanList.size() == 0)) {
                        // Required space: upload mode uses a fixed 8 MiB (1024 * 1024 * 8 =
                        // 8,388,608 bytes); download mode sums each image's upload size.
                        long fileSize = 0;
                        if (deviceBeanList.size() == 1) {
                            if (type == 0) {
                                fileSize = 1024l * 1024 * 8;
                            } else {
                                for (ImageResourceBean.ResourceImageRespsBean b : SelectFrameActivity.this.imageRespsBeans) {
                                    fileSize += b.getUploadSize();
                                }
                            }

                            // The comparison is strict, so a device whose surplus exactly equals
                            // the required size is not preselected.
                            if (deviceBeanList.get(0).getSurplusCapacity() > fileSize) {
                                deviceBeanList.get(0).setSelect(true);
                                select =true;
                                tv_selectAll.setText(getResources().getString(R.string.cancel_select));
                            } else {
                                // The dialog cannot be dismissed by back or outside touch; its
                                // manager action opens FileManagerActivity for this device's id.
                                StorageDialog storageDialog = new StorageDialog(instance);
                                storageDialog.setCancelable(false);
                                storageDialog.setCanceledOnTouchOutside(false);
                                storageDialog.show();
                                storageDialog.setOnItemClick(new StorageDialog.OnItemClick() {
                                    @Override
                                    public void toManager() {
                                        startActivity(new Intent(instance, FileManagerActivity.class).putExtra(Constant.framePhotoId, deviceBeanList.get(0).getId()));
                                    }
                                });
                            }
                        }
                        // Reached for any non-empty list, with one device or many; with a null or
                        // empty list the grid is never bound.
                        selectDevice();
                    }
                } else {
                    ToastUtils.toDisplayToast(body.getErrMsg(), instance);
                }
            }

            @Override
            public void onError(Response<BaseResult<List<DeviceBean>>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Binds a new adapter over the current list on every call, which is why select-all calls it
     * again to redraw. It then recomputes canUpload and installs the tap handler that toggles one
     * device under a capacity check.
     */
    private void selectDevice() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_select_device.setLayoutManager(gridLayoutManager);
        devicesSelectAdapter = new DevicesSelectAdapter(instance, deviceBeanList);
        rv_select_device.setAdapter(devicesSelectAdapter);
        canUpload = false;
        for (DeviceBean b : deviceBeanList
        ) {
            if (b.isSelect()) {
                canUpload = true;
            }
        }

        bt_upload_select.setBackgroundResource(canUpload ? R.drawable.btlogin_broder : R.drawable.btn_all);
        devicesSelectAdapter.setOnItemClickListener(new DevicesSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Same capacity rule as the single-device preselection: a fixed 8 MiB for upload,
                // the sum of the images' sizes for download.
                long fileSize = 0;
                if (type == 0) {
                    fileSize = 1024l * 1024 * 8;
                } else {
                    for (ImageResourceBean.ResourceImageRespsBean b : SelectFrameActivity.this.imageRespsBeans) {
                        fileSize += b.getUploadSize();
                        Log.d(TAG, "onItemClick: fileSize = " + fileSize);
                    }
                }
                if (deviceBeanList.get(position).getSurplusCapacity() > fileSize) {
                    // Enough room: the tap flips the device's selection, so a second tap deselects
                    // it.
                    deviceBeanList.get(position).setSelect(!deviceBeanList.get(position).isSelect());
                } else {
                    // Too little room forces the device to unselected even if it was selected
                    // before, then shows the storage dialog.
                    deviceBeanList.get(position).setSelect(false);
                    StorageDialog storageDialog = new StorageDialog(instance);
                    storageDialog.setCancelable(false);
                    storageDialog.setCanceledOnTouchOutside(false);
                    storageDialog.show();
                    storageDialog.setOnItemClick(new StorageDialog.OnItemClick() {
                        @Override
                        public void toManager() {
                            // position is final so this listener can still read it when the dialog
                            // button is pressed later.
                            startActivity(new Intent(instance, FileManagerActivity.class).putExtra(Constant.framePhotoId, deviceBeanList.get(position).getId()));
                        }
                    });

                }
                // Setting the same adapter again makes the grid rebind and show the changed
                // selection.
                rv_select_device.setAdapter(devicesSelectAdapter);
                // Recomputed from scratch after every tap, so deselecting the last selected device
                // switches the button back to the other background.
                canUpload = false;
                for (DeviceBean b : deviceBeanList
                ) {
                    if (b.isSelect()) {
                        canUpload = true;
                    }
                }
                bt_upload_select.setBackgroundResource(canUpload ? R.drawable.btlogin_broder : R.drawable.btn_all);
            }
        });


    }

    @OnClick({R.id.iv_selectBack, R.id.tv_selectAll, R.id.bt_upload_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_selectBack:
                finish();
                break;
            case R.id.bt_upload_select:
                // A press while an upload request is pending is ignored.
                if (!commit) {
                    return;
                }
                // Cleared before joining so ids from an earlier press do not carry over.
                framePhotoIds = "";
                for (DeviceBean b : deviceBeanList
                ) {
                    if (b.isSelect()) {
                        if (TextUtils.isEmpty(framePhotoIds)) {
                            framePhotoIds = b.getId();
                        } else {
                            framePhotoIds += "," + b.getId();
                        }
                    }
                }
                // With no device selected only a toast is shown and no request is made.
                if (TextUtils.isEmpty(framePhotoIds)) {
                    ToastUtils.toToastUp(getResources().getString(R.string.select_at_least_one_device_to_upload), this, -850);
                } else {
                    if (type == 0) {
                        toUploadApi();
                    } else {
                        toDownloadResource();
                    }
                }
                break;
            case R.id.tv_selectAll:
                // Gives every device the same state, with no capacity check, and sets the label
                // inside the loop, so an empty list leaves the label unchanged.
                for (DeviceBean b : deviceBeanList
                ) {
                    if (!select) {
                        b.setSelect(true);
                        tv_selectAll.setText(getResources().getString(R.string.cancel_select));
                    } else {
                        b.setSelect(false);
                        tv_selectAll.setText(getResources().getString(R.string.select_all));
                    }
                }
                // Flipped after the loop, so the next tap applies the opposite state.
                select = !select;

                selectDevice();
                break;
        }
    }

    //上传图片第一步
    private void toUploadApi() {
        // Blocks further button presses until this request ends.
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.uid, userId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.framePhotoId, framePhotoIds);
        map.put(Constant.language, language);
        map.put(Constant.fileType, fileType);
        showUploadDialog.setCancelable(false);
        showUploadDialog.setCanceledOnTouchOutside(false);
        showUploadDialog.show();
        // The language goes both in the JSON body and as a request header.
        PostRequest<BaseResult<uploadApiBean>> post = OkGo.<BaseResult<uploadApiBean>>post(ConstantUrl.NEWV3UPLOADAPI_URL)
                .tag(this)
                .isMultipart(false).headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map));
        post.execute(new HttpPre<BaseResult<uploadApiBean>>() {
            @Override
            public void onSuccess(Response<BaseResult<uploadApiBean>> response) {
                BaseResult body = response.body();
                // Re-enabled on any response, before the code is checked; toUploadToken clears it
                // again at once when the chain continues.
                commit = true;
                if (body.getCode() == 0) {
                    uploadApiBean data = (uploadApiBean) body.getData();
                    String updateApi = data.getUpdateApi();
                    String convertId = data.getConvertId();
                    // The file is posted to the URL returned by the server, not to a constant URL,
                    // along with the returned convert id.
                    toUploadToken(convertId, updateApi);
                } else {

                    String error_code_str = getResources().getString(R.string.error_code);
                    ToastUtils.toDisplayToast(getResources().getString(R.string.service_busy_tautology) + "," + error_code_str + ":" + body.getCode(), instance);
                    showUploadDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<BaseResult<uploadApiBean>> response) {
                super.onError(response);
                showUploadDialog.dismiss();
                String error_code_str = getResources().getString(R.string.error_code);
                // The fixed code -210 in the message tells this failure apart from the -200 used
                // when the file post fails.
                ToastUtils.toDisplayToast(getResources().getString(R.string.update_service_busy_tautology) + "," + error_code_str + ":" + "-210", instance);
                // Cleared so the next press rebuilds the ids from the current selection.
                framePhotoIds = "";
                commit = true;
            }
        });
    }

    /**
     * Posts the file named by entry 0's cover picture as multipart, with the convert id, fileType
     * and a fixed convertFormat. Here code 1 means success, unlike the 0 checked by the other
     * requests; every other code dismisses the dialog, shows a code-specific message and
     * re-enables the button.
     */
    private void toUploadToken(String convertId, String updateApi) {
        commit = false;
        File file = new File(imageRespsBeans.get(0).getCoverPicture());
        PostRequest<BaseResult<JSONObject>> post = OkGo.<BaseResult<JSONObject>>post(updateApi)
                .tag(this)
                .params("convertId", convertId)
                .params("fileType", fileType)
                .params("convertFormat", "49View")
                .params("file", file)
                .isMultipart(true);
        post.execute(new HttpPre<BaseResult<JSONObject>>() {
            @Override
            public void onSuccess(Response<BaseResult<JSONObject>> response) {
                hideLoading();
                BaseResult<JSONObject> body = response.body();
                int code = body.getCode();
                String error_code_str = getResources().getString(R.string.error_code);
                if (code == 1) {
                    // Starts the third request, then dismisses, notifies listeners via EventBus
                    // and finishes without waiting for that request's result.
                    uploadImg(convertId, fileType);
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.upload_success), instance);
                    EventBus.getDefault().post(new RefreshTaskNumsEvent());
                    finish();
                } else if (code == 2) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.server_busy_retry) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 3) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.server_busy_retry) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 4) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.convert_format_nonsupport) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 5 || code == 7) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_format_error) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 6) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_filetype_error) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 8) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_illegality) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 9) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_video_mecism) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 10) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_size_excessive) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else if (code == 11) {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_file_video_too_short) + "," + error_code_str + ":" + code, instance);
                    commit = true;
                } else {
                    body.getMsg();
                    showUploadDialog.dismiss();
                    ToastUtils.toDisplayToast(getResources().getString(R.string.update_service_busy_tautology) + "," + error_code_str + ":" + code, instance);
                    commit = true;

                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // fraction runs from 0 to 1 and is truncated to a whole percent, e.g. 0.437 gives
                // 43.
                int percent = (int) (progress.fraction * 100);
                showUploadDialog.progressText(getResources().getString(R.string.uploading) + "(" + percent + "%)");
            }

            @Override
            public void onError(Response<BaseResult<JSONObject>> response) {
                super.onError(response);
                // Clears the ids so the next press rebuilds them.
                framePhotoIds = "";
                showUploadDialog.dismiss();
                String error_code_str = getResources().getString(R.string.error_code);
                ToastUtils.toDisplayToast(getResources().getString(R.string.update_service_busy_tautology) + "," + error_code_str + ":" + "-200", instance);
                commit = true;
                hideLoading();
            }
        });
    }

    //上传图片第三步
    private void uploadImg(String tokenid, int filetype) {
        // The convert id from the first step arrives here as tokenid and is sent under the token
        // key, with the comma-joined device ids under framePhotoIdList.
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.uid, userId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.token, tokenid);
        map.put(Constant.framePhotoIdList, framePhotoIds);
        // The type key here carries the file type, not the activity's mode.
        map.put(Constant.type, filetype);
        PostRequest<BaseResult> post = OkGo.<BaseResult>post(ConstantUrl.newUploadImg_URL)
                .tag(this)
                .isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map));
        post.execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                commit = true;
                BaseResult body = response.body();
                // Success is only logged; a non-zero code shows the server's error message.
                if (body.getCode() == 0) {
                    Log.e(TAG, "===============" + GsonUtil.GsonString(body));
                } else {
                    ToastUtils.toDisplayToast(body.getErrMsg(), instance);
                }
            }

            @Override
            public void onError(Response<BaseResult> response) {
                super.onError(response);
                // Clears the ids and re-enables the button so the user can try again.
                framePhotoIds = "";
                showUploadDialog.dismiss();
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                commit = true;
            }
        });
    }

    /*
     * 下载资源
     * */
    private void toDownloadResource() {
        // Sends the device ids and the whole image list, serialized to JSON under "imageResps". It
        // does not touch the commit guard and never shows the progress dialog.
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.uid, userId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.framePhotoId, framePhotoIds);
        map.put("imageResps", imageRespsBeans);

        PostRequest<BaseResult> post = OkGo.<BaseResult>post(ConstantUrl.downloadResource_URL)
                .tag(this)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .isMultipart(false);
        post.execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                BaseResult body = response.body();
                // Code 0 confirms and closes the screen; any other code shows the server message
                // and leaves the selection in place.
                if (body.getCode() == 0) {
                    ToastUtils.toToastUp(getResources().getString(R.string.download_sucess), instance, -800);
                    showUploadDialog.dismiss();
                    finish();
                } else {
                    ToastUtils.toDisplayToast(body.getErrMsg(), instance);
                }
            }

            @Override
            public void onError(Response<BaseResult> response) {
                super.onError(response);
                // Network failure only shows a toast; the screen and selection stay as they are.
                ToastUtils.toToastUp(getResources().getString(R.string.server_busy_retry), instance, -800);
            }
        });
    }
}
