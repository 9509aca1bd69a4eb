/*
 * Lists the files of the device named by the framePhotoId extra, from local storage (storageType
 * 1) or USB (storageType 2), and lets the user delete them or add them to a playlist. Listing,
 * cover, delete and add requests go out as JSON over MQTT on the device's control topic, and the
 * replies come back as EventBus events filtered by fromId. Replies fill the per-storage caches
 * localList and usbList. fileList, the list the adapter holds, is always rebuilt from the cache of
 * the active storage. deleteList carries the selected items from the confirm dialog through the
 * command to its reply handler, and storage capacity is fetched separately over HTTP.
 */
package com.lorralia.immers.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.FileAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.DeletePictureDialog;
import com.lorralia.immers.dialog.ShowUploadDialog;
import com.lorralia.immers.event.CoverEvent;
import com.lorralia.immers.event.FileAddEvent;
import com.lorralia.immers.event.FileDeleteEvent;
import com.lorralia.immers.event.FileManagerEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManagerActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate. Every MQTT topic is built from it, and each event handler
     * except the cover one drops events whose fromId differs.
     */
    private String framePhotoId = "";
    private String galleryId = "";
    private String picpath = "";
    private String userId = "";
    private String loginKey = "";
    private String errMsg = "";
    private String language = "";

    /**
     * Selects which cache feeds fileList and is sent as storageType in each file-list request; a
     * click on a storage tab changes it.
     */
    int storageType = 1; //1本地，2本地usb
    private FileManagerActivity instance = null;

    private RecyclerView recyclerView;
    private FileAdapter fileAdapter;


    /**
     * Last page number requested or received for local storage; page size is fixed at 12.
     */
    private int page = 1;
    private int usbPage = 1;
    /**
     * Cached items of each storage, kept across tab switches so switching back shows them without
     * a new request.
     */
    private List<FileManagerEvent.ListBean> localList = new ArrayList<>();
    private List<FileManagerEvent.ListBean> usbList = new ArrayList<>();
    /**
     * The same list object is handed to every FileAdapter, so it is only mutated in place and
     * followed by notifyDataSetChanged.
     */
    private List<FileManagerEvent.ListBean> fileList = new ArrayList<>();
    /**
     * Total item count reported by the device for local storage; onLoadMore compares the cache
     * size with it to decide whether more pages exist.
     */
    private int totalSize;
    private int usbTotalSize;

    @BindView(R.id.ll_noFile)
    RelativeLayout ll_noFile;

    @BindView(R.id.text_local)
    TextView text_local;

    @BindView(R.id.text_usb)
    TextView text_usb;

    @BindView(R.id.rl_toManager)
    RelativeLayout rl_toManager;

    @BindView(R.id.tv_storage)
    TextView tv_storage;

    @BindView(R.id.tv_manager)
    TextView tv_manager;

    @BindView(R.id.toDelete)
    TextView toDelete;

    /**
     * True while manage mode is on, which shows the delete/add bar and makes items checkable.
     */
    private boolean isSelect = false;
    private SmartRefreshLayout smartRefreshLayout;
    private ShowUploadDialog showUploadDialog;

    /**
     * Registers for events, subscribes the device's reply topics, sets up the grid and refresh
     * callbacks, then requests page 1 and the storage info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        instance = this;
        ButterKnife.bind(instance);
        ActivityCollector.addActivity(instance);
        // Registration happens before any request is sent, so replies arriving on the main thread
        // find a subscriber.
        EventBus.getDefault().register(instance);
        SharedPreferences sharedPreferences = getSharedPreferences("cun", MainActivity.MODE_PRIVATE);
        language = sharedPreferences.getString(Constant.language, "CN");
        userId = sharedPreferences.getString(Constant.userId, "");
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        framePhotoId = getIntent().getStringExtra(Constant.framePhotoId);
        // The deviceMsg and convertStatus topics are added to the MQTT service so the device's
        // replies reach this client.
        String deviceMsg = Constant.TOPIC + framePhotoId + Constant.deviceMsg;
        String convertStatus = Constant.TOPIC + framePhotoId + Constant.convertStatus;
        MqttService.addTops(deviceMsg);
        MqttService.addTops(convertStatus);

        recyclerView = findViewById(R.id.rv_file);
        // Three columns; a page of 12 items fills four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // isSelect is a constructor argument, so toManager builds a new adapter whenever the mode
        // changes.
        fileAdapter = new FileAdapter(instance, fileList, isSelect);
        recyclerView.setAdapter(fileAdapter);
        smartRefreshLayout = findViewById(R.id.file_refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                // The spinner closes after 2000 ms whether or not a reply has arrived; the data
                // itself comes later through onMessageEvent.
                refreshLayout.finishRefresh(2000);
                if (storageType == 1) {
                    page = 1;
                    toConnectMQTT(page);
                } else {
                    usbPage = 1;
                    toConnectMQTT(usbPage);
                }
                // A refresh also leaves manage mode, and toManager clears all checks.
                isSelect = false;
                toManager();

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                refreshLayout.finishLoadMore(2000);
                if (storageType == 1) {
                    // totalSize and usbTotalSize come from the latest file-list reply of each
                    // storage.
                    if (localList.size() < totalSize) {
                        // The next page is derived from what is cached. With 24 of 40 items
                        // cached, 24 / 12 = 2, so page 3 is requested.
                        page = localList.size() / 12;
                        Log.d("dddd", "onLoadMore: page = " + page);
                        page = page + 1;
                        toConnectMQTT(page);
                    } else {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.no_more_data), instance);
                    }
                } else if (storageType == 2) {
                    if (usbList.size() < usbTotalSize) {
                        usbPage = usbList.size() / 12;
                        Log.d("dddd", "onLoadMore: page2 = " + usbPage);
                        usbPage = usbPage + 1;
                        toConnectMQTT(usbPage);
                    } else {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.no_more_data), instance);
                    }
                }

            }
        });
        // storageType starts at 1, so the first listing is always local page 1.
        toConnectMQTT(page);
        toGetDeviceInfo();

        // The blocking dialog stays up until one of the event handlers dismisses it on the first
        // reply.
        showUploadDialog();
    }


    private void showUploadDialog() {
        showUploadDialog = new ShowUploadDialog(instance);
        showUploadDialog.setCancelable(false);
        showUploadDialog.setCanceledOnTouchOutside(false);
        showUploadDialog.show();
    }

    /**
     * Sends CODE_GET_FILE for one page of 12 items of the current storageType with fileType 0. The
     * result arrives asynchronously as a FileManagerEvent. The size 12 must match the divisor used
     * in onLoadMore.
     */
    private void toConnectMQTT(int page) {
        fileAdapter.notifyDataSetChanged();
        JSONObject jsonObjectTo = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("size", 12);
            json.put("storageType", storageType);
            json.put("fileType", 0);
            json.put("isGetPic", false);
            jsonObjectTo.put("cmd", Constant.CODE_GET_FILE);
            jsonObjectTo.put("ext", json);
            jsonObjectTo.put("fromId", framePhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String topic = Constant.TOPIC + framePhotoId + Constant.control;
        MqttService.sendMsg(topic, jsonObjectTo.toString());
    }

    /**
     * Assigned only in the dialog confirm callback of ManagerFile, then read by toDeleteFile,
     * toAddFile and the delete and add reply handlers.
     */
    private List<FileManagerEvent.ListBean> deleteList;

    /**
     * Handles the delete result. Capacity is refetched on both success and failure because the
     * device's usage may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileDeleteEvent fileManagerEvent) {
        if (!framePhotoId.equals(fileManagerEvent.getFromId())) {
            return;
        }
        if (showUploadDialog.isShow()) {
            showUploadDialog.dismiss();
        }
        if (fileManagerEvent.isExt()) {
            // deleteList holds the items sent by toDeleteFile. They leave the shown list and the
            // local cache that it is rebuilt from.
            fileList.removeAll(deleteList);
            localList.removeAll(deleteList);
            fileAdapter.notifyDataSetChanged();
            deleteList.clear();
        } else {
            ToastUtils.toDisplayToast(getResources().getString(R.string.delete_fail), instance);
        }
        toGetDeviceInfo();
    }

    /**
     * Handles the playlist-add result. Only a toast is shown, because added items stay in the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileAddEvent fileManagerEvent) {
        if (!framePhotoId.equals(fileManagerEvent.getFromId())) {
            return;
        }
        if (showUploadDialog.isShow()) {
            showUploadDialog.dismiss();
        }
        if (fileManagerEvent.isExt()) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.add_success), instance);
            deleteList.clear();
        } else {
            ToastUtils.toDisplayToast(getResources().getString(R.string.add_fail), instance);
        }
        toGetDeviceInfo();
    }

    //获取文件信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileManagerEvent fileManagerEvent) {
        // A reply for another device is ignored, so the loading dialog stays up.
        if (!framePhotoId.equals(fileManagerEvent.getFromId())) {
            return;
        }
        if (showUploadDialog.isShow()) {
            showUploadDialog.dismiss();
        }

        List<FileManagerEvent.ListBean> list = fileManagerEvent.getList();
        // The reply carries its own storageType and page, so a late reply for the inactive storage
        // still updates that storage's cache without touching fileList.
        int type = fileManagerEvent.getStorageType();
        int page = fileManagerEvent.getPage();
        if (type == 1) {
            // Overwrites the page counter with what the device reports, so a later refresh or
            // load-more starts from the device's view.
            this.page = page;
            totalSize = fileManagerEvent.getTotalSize();
            // Page 1 starts a fresh listing, so the cache, and the shown list when it is this
            // storage's, are emptied before appending. Later pages append to what is cached.
            if (page == 1) {
                // fileList is cleared only when the reply belongs to the shown storage. An empty
                // page 1 therefore leaves both lists empty and shows the no-file view.
                if (type == storageType) fileList.clear();
                localList.clear();
            }
            if (list != null && list.size() > 0) {
                localList.addAll(list);
                if (type == storageType) {
                    // fileList is replaced with the whole cache rather than appended to, so it
                    // always mirrors localList in cache order.
                    fileList.clear();
                    fileList.addAll(localList);
                }
            }
        } else if (type == 2) {
            usbPage = page;
            usbTotalSize = fileManagerEvent.getTotalSize();
            if (page == 1) {
                if (type == storageType) fileList.clear();
                usbList.clear();
            }
            if (list != null && list.size() > 0) {
                usbList.addAll(list);
                if (type == storageType) {
                    fileList.clear();
                    fileList.addAll(usbList);
                }
            }
        }
        // Runs for every accepted reply, including one for the inactive storage, so the empty view
        // reflects the shown list.
        fileAdapter.notifyDataSetChanged();
        if (fileList.size() == 0) {
            ll_noFile.setVisibility(View.VISIBLE);
        } else {
            ll_noFile.setVisibility(View.GONE);
        }
        // One cover request goes out per received item; each answer comes back as a CoverEvent
        // matched by path.
        if (list != null && list.size() > 0) {
            for (FileManagerEvent.ListBean listBean : list) {
                toGetCover(listBean.getPath());
            }
        }

    }

    /**
     * Applies a cover only when state is 1; any other state leaves items and views unchanged.
     * isLocal picks which cache is searched, and every item with the same path gets the cover and
     * load flag 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoverEvent coverEvent) {
        if (coverEvent.getState() == 1) {
            if (coverEvent.isLocal()) {
                for (FileManagerEvent.ListBean listBean : localList) {
                    if (listBean.getPath().equals(coverEvent.getPath())) {
                        listBean.setCover(coverEvent.getCover());
                        listBean.setLoad(1);
                    }
                }
            } else {
                for (FileManagerEvent.ListBean listBean : usbList) {
                    if (listBean.getPath().equals(coverEvent.getPath())) {
                        listBean.setCover(coverEvent.getCover());
                        listBean.setLoad(1);
                    }
                }
            }
            // fileList is rebuilt from the active cache after every applied cover, so a cover for
            // the inactive storage still triggers a redraw.
            if (storageType == 1) {
                fileList.clear();
                fileList.addAll(localList);
            } else {
                fileList.clear();
                fileList.addAll(usbList);
            }
            fileAdapter.notifyDataSetChanged();
            if (fileList.size() == 0) {
                ll_noFile.setVisibility(View.VISIBLE);
            } else {
                ll_noFile.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends CODE_GET_COVER for one path; the reply is handled by the CoverEvent subscriber.
     */
    private void toGetCover(String path) {
        JSONObject jsonObjectTo = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("path", path);
            jsonObjectTo.put("cmd", Constant.CODE_GET_COVER);
            jsonObjectTo.put("ext", json);
            jsonObjectTo.put("fromId", framePhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String topic = Constant.TOPIC + framePhotoId + Constant.control;
        MqttService.sendMsg(topic, jsonObjectTo.toString());
    }


    //获取设备存储情况
    private void toGetDeviceInfo() {
        // Posts framePhotoId, loginKey and uid as JSON with the language header; the result fills
        // the used/remaining line above the grid.
        Map<String, String> params = new HashMap<>();
        params.put(Constant.framePhotoId, framePhotoId);
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.uid, userId);
        PostRequest<BaseResult<DeviceBean>> postRequest = OkGo.<BaseResult<DeviceBean>>post(ConstantUrl.getDeviceInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params));
        postRequest.execute(new HttpPre<BaseResult<DeviceBean>>() {
            @Override
            public void onSuccess(Response<BaseResult<DeviceBean>> response) {
                BaseResult<DeviceBean> body = response.body();
                // Code 0 means success; any other code shows the server's errMsg.
                if (body.getCode() == 0) {
                    body.getData().getName();
                    // Capacities are divided by 1024 three times and rounded half up to two
                    // decimals. For example, a remaining capacity of 1610612736 gives 1.5, shown
                    // as 1.5G.
                    BigDecimal bigDecimal = new BigDecimal(body.getData().getSurplusCapacity() / 1024f / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double surplusCapacity = bigDecimal.doubleValue();
                    // Used space is total minus remaining, converted and rounded the same way.
                    BigDecimal bigDecimal1 = new BigDecimal((body.getData().getTotalCapacity() - body.getData().getSurplusCapacity()) / 1024f / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double usedCapacity = bigDecimal1.doubleValue();
                    tv_storage.setText(getResources().getString(R.string.used) + usedCapacity + "G" + getResources().getString(R.string.surplus) + surplusCapacity + "G");
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, instance);
                }
            }

            @Override
            public void onError(Response<BaseResult<DeviceBean>> response) {
                super.onError(response);
                // A transport failure shows the generic network error, and the storage line keeps
                // its previous text.
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
            }
        });
    }

    @OnClick({R.id.ib_fileManagerBack, R.id.text_local, R.id.text_usb, R.id.toDelete, R.id.toAdd, R.id.tv_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_fileManagerBack:
                finish();
                break;
            case R.id.text_local:
                // Switching tabs resets the page and shows the cached items at once. A request is
                // sent only when that cache is empty, with the empty view hidden and the loading
                // dialog shown while waiting.
                storageType = 1;
                page = 1;
                toChangeFileList();
                if (localList.size() <= 0) {
                    ll_noFile.setVisibility(View.GONE);
                    showUploadDialog.show();
                    toConnectMQTT(page);
                }
                break;
            case R.id.text_usb:
                storageType = 2;
                usbPage = 1;
                toChangeFileList();
                if (usbList.size() <= 0) {
                    ll_noFile.setVisibility(View.GONE);
                    showUploadDialog.show();
                    toConnectMQTT(usbPage);
                }
                break;
            // The same dialog is used for both actions; 1 means delete and 2 means add to
            // playlist.
            case R.id.toDelete:
                ManagerFile(1);
                break;
            case R.id.toAdd:
                ManagerFile(2);
                break;
            case R.id.tv_manager:
                isSelect = !isSelect;
                toManager();
                break;
        }
    }

    /**
     * On confirm, the checked items of the shown list become deleteList. An empty selection only
     * shows a prompt. Both confirm and cancel leave manage mode.
     */
    private void ManagerFile(int type) {
        DeletePictureDialog deletePictureDialog = new DeletePictureDialog(instance);
        deletePictureDialog.setCancelable(false);
        deletePictureDialog.setCanceledOnTouchOutside(false);
        deletePictureDialog.setName(type);
        deletePictureDialog.show();
        deletePictureDialog.setOnItemClick(new DeletePictureDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                deleteList = new ArrayList<>();
                for (FileManagerEvent.ListBean listBean : fileList) {
                    if (listBean.isCheck()) {
                        deleteList.add(listBean);
                    }
                }

                if (deleteList.size() <= 0) {
                    ToastUtils.toDisplayToast(getResources().getString(type == 1 ? R.string.please_select_delete : R.string.please_select_add), instance);
                } else {
                    if (type == 1) { //删除
                        toDeleteFile();
                    } else {  //添加
                        // For an add, items already marked isAdd are dropped. If none remain,
                        // success is reported without sending anything. Example: 3 checked with 1
                        // already added sends 2.
                        List<FileManagerEvent.ListBean> listAdd = new ArrayList<>();
                        for (FileManagerEvent.ListBean delete : deleteList) {
                            if (delete.isAdd()) {
                                listAdd.add(delete);
                            }
                        }
                        deleteList.removeAll(listAdd);
                        if (deleteList.size() > 0) {
                            toAddFile();
                        } else {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.add_success), instance);
                        }
                    }
                }
                // toManager clears the check flags only after deleteList has been built, so the
                // chosen items are still in deleteList.
                isSelect = false;
                toManager();
            }

            @Override
            public void setCancel() {
                isSelect = false;
                toManager();
            }
        });
    }

    /**
     * Sends CODE_ADD_PLAYLIST with the id and path of each item in deleteList. The loading dialog
     * shown here is dismissed by the FileAddEvent handler.
     */
    private void toAddFile() {
        showUploadDialog.show();
        JSONObject json = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (FileManagerEvent.ListBean listBean : deleteList) {
                JSONObject json1 = new JSONObject();
                json1.put("id", listBean.getId());
                json1.put("path", listBean.getPath());
                jsonArray.put(json1);
            }
            ext.put("list", jsonArray);
            json.put("cmd", Constant.CODE_ADD_PLAYLIST);
            json.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String topic = Constant.TOPIC + framePhotoId + Constant.control;
        MqttService.sendMsg(topic, json.toString());
    }

    /**
     * Sends CODE_DELETE_FILE with the id and path of each item in deleteList. On success, the
     * FileDeleteEvent handler removes those same objects from fileList and localList.
     */
    private void toDeleteFile() {
        showUploadDialog.show();
        JSONObject json = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (FileManagerEvent.ListBean listBean : deleteList) {
                JSONObject json1 = new JSONObject();
                json1.put("id", listBean.getId());
                json1.put("path", listBean.getPath());
                jsonArray.put(json1);
            }
            ext.put("list", jsonArray);
            json.put("cmd", Constant.CODE_DELETE_FILE);
            json.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String topic = Constant.TOPIC + framePhotoId + Constant.control;
        MqttService.sendMsg(topic, json.toString());
    }

    /**
     * Toggles between the storage-info line and the manage bar and unchecks every shown item. A
     * new adapter is set because the select flag is fixed at adapter construction.
     */
    private void toManager() {
        tv_storage.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        rl_toManager.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        tv_manager.setText(getResources().getString(isSelect ? R.string.cancel : R.string.manager));
        for (FileManagerEvent.ListBean listBean : fileList) {
            listBean.setCheck(false);
        }
        fileAdapter = new FileAdapter(instance, fileList, isSelect);
        recyclerView.setAdapter(fileAdapter);
    }


    /**
     * Rebuilds fileList from the cache of the new storageType and highlights its tab. The delete
     * button is hidden on the USB tab, so USB items can only be added. Covers are requested only
     * for items that still have none.
     */
    private void toChangeFileList() {
        fileList.clear();
        fileAdapter.notifyDataSetChanged();
        text_local.setBackgroundResource(storageType == 1 ? R.drawable.file_manager_local_broder : 0);
        text_usb.setBackgroundResource(storageType == 2 ? R.drawable.file_manager_local_broder : 0);
        text_local.setTextColor(storageType == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.ccffffff));
        text_usb.setTextColor(storageType == 2 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.ccffffff));
        // With the delete button hidden, ManagerFile(1) cannot be reached while USB is shown.
        toDelete.setVisibility(storageType == 2 ? View.GONE : View.VISIBLE);
        if (storageType == 1) {
            fileList.addAll(localList);
            for (FileManagerEvent.ListBean listBean : localList) {
                if (TextUtils.isEmpty(listBean.getCover())) {
                    toGetCover(listBean.getPath());
                }
            }
        } else {
            fileList.addAll(usbList);
            for (FileManagerEvent.ListBean listBean : usbList) {
                if (TextUtils.isEmpty(listBean.getCover())) {
                    toGetCover(listBean.getPath());
                }
            }
        }
        if (fileList.size() == 0) {
            ll_noFile.setVisibility(View.VISIBLE);
        } else {
            ll_noFile.setVisibility(View.GONE);
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Unregistering stops event delivery to this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(instance);
    }
}
