/*
 * Lists the pets available for one chosen frame device and lets the user download, open, abandon
 * or re-adopt them, with a dropdown for picking another device. The device list is fetched on
 * resume and on enter animations. Its reply picks the current device id (framePhotoId). The device
 * is then asked for its info over MQTT, which also stores the control topic, and the pets list is
 * fetched over HTTP; that reply publishes the pet-list command on the stored topic. Download
 * progress and device pet lists pushed from elsewhere arrive through toChangePercent and
 * getPetList, which only touch pets of the current device.
 */
package com.lorralia.immers.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.activity.PetActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.adapter.DeivceNameAdapter;
import com.lorralia.immers.adapter.PetsAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.bean.PetsBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.CancelAdoptPetDialog;
import com.lorralia.immers.dialog.ReAdoptPetDialog;
import com.lorralia.immers.dialog.ToBindDeviceDialog;
import com.lorralia.immers.event.PetDownListEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetsFragment extends Fragment {
    @BindView(R.id.rv_pets)
    RecyclerView rv_pets;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.text_holo)
    TextView text_holo;
    @BindView(R.id.rv_device_pet)
    RecyclerView rv_device_pet;
    /**
     * Rebuilt by setPetAdapter each time a new pets list arrives, so it always wraps the list last
     * assigned to petsBeans.
     */
    private PetsAdapter petsAdapter;
    private DeivceNameAdapter deivceNameAdapter;
    private ToBindDeviceDialog toBindDeviceDialog;
    /**
     * framePhotoId is the id of the currently selected device; it is sent with every pets request
     * and used to build the MQTT topics, and an empty value means no device is selected.
     */
    private String userId = "", loginKey = "", errMsg = "", language = "", framePhotoId = "";

    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private List<PetsBean> petsBeans = new ArrayList<>();
    private DeviceBean deviceBean = new DeviceBean();

    /**
     * Set when an enter animation starts a device-list fetch, so a second enter animation does not
     * fetch again until onPause or a non-matching animation clears it.
     */
    private boolean isGetData = false;
    /**
     * True while the device dropdown is open; changeSelect turns this into the background and
     * visibility of the dropdown.
     */
    private boolean selectDevice = false;
    /**
     * Control topic of the current device, written by toGetDeviceInfo and reused by getAllPets to
     * publish the pet-list command.
     */
    private String topic = "";
    private boolean deviceOnline = true;
    /**
     * Set while a download, abandon or re-adopt request is in flight; the tap handlers check it so
     * a second request of these kinds is not started until the first one finishes or fails.
     */
    private boolean request=false;
    /**
     * Set when the server returns an empty device list; taps on pets or on the selector then open
     * the bind-device dialog instead.
     */
    private boolean isNoDevice = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login key, user id and language come from the "cun" preferences; empty strings are used
        // when they were never stored, and the language falls back to Constant.LocalLanguage.
        SharedPreferences sp = getActivity().getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sp.getString(Constant.loginKey, "");
        userId = sp.getString(Constant.userId, "");
        language = sp.getString(Constant.language, Constant.LocalLanguage);
        Log.d("ddddResourceFragment", userId + " ");
        // One dialog instance is kept and shown again by each call to toBindDevice.
        toBindDeviceDialog = new ToBindDeviceDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_pets, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the adapters are attached, since both setup methods use the
        // bound RecyclerViews.
        ButterKnife.bind(this, view);
        setPetAdapter();
        setDeviceNameAdapter();
    }

    /**
     * Creates a two-column grid adapter over the current petsBeans and wires the three tap
     * actions; getAllPets calls it again after each reload, re-registering the listener.
     */
    private void setPetAdapter() {
        rv_pets.setLayoutManager(new GridLayoutManager(getContext(), 2));
        petsAdapter = new PetsAdapter(getContext(), petsBeans);
        rv_pets.setAdapter(petsAdapter);
        petsAdapter.setOnItemClickListener(new PetsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PetsBean listBean) {
                // Without any bound device, a tap only offers to bind one.
                if (isNoDevice) {
                    toBindDevice();
                    return;
                }
                selectDevice = false;
                changeSelect();
                // The check below reads the online flag cached on the selected device; the
                // deviceOnline request runs asynchronously, so its reply only changes deviceOnline
                // for later taps.
                deviceOnline = deviceBean.isOnlineStatus();
                deviceOnline(userId, loginKey, deviceBean.getId());
                if (!deviceOnline) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.device_offline_title), getActivity());
                    return;
                }
                int isAdopt = listBean.getIsAdopt();
                int id = listBean.getId();
                String petName = listBean.getPetName();
                // isAdopt 0 starts a download, 1 opens the pet screen; any other value (such as 2
                // or 3, set elsewhere in this fragment) does nothing on tap.
                if (isAdopt == 0) {//下载
                    if (!request)
                        toDownPet(id);
                } else if (isAdopt == 1) {//进入
                    // The pet screen receives the pet name as title, the pet id and the current
                    // device id.
                    Intent intent = new Intent(getContext(), PetActivity.class);
                    intent.putExtra("title", petName);
                    intent.putExtra(Constant.petId, id);
                    intent.putExtra(Constant.framePhotoId, framePhotoId);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancelAdopt(View view, PetsBean listBean) {
                // Tapping a pet action also closes the device dropdown before the dialog opens.
                selectDevice = false;
                changeSelect();
                CancelAdoptPetDialog cancelAdoptPetDialog = new CancelAdoptPetDialog(getContext());
                cancelAdoptPetDialog.setName(getResources().getString(R.string.cancel_adopt, listBean.getPetName()));
                cancelAdoptPetDialog.setCancelable(false);
                cancelAdoptPetDialog.setCanceledOnTouchOutside(false);
                cancelAdoptPetDialog.show();
                cancelAdoptPetDialog.setOnItemClick(new CancelAdoptPetDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        // Skipped while another mutating request is in flight; the dialog gives no
                        // feedback in that case.
                        if (!request)
                            toAbandonMentPet(listBean);
                    }
                });
            }

            @Override
            public void onReAdopt(View view, PetsBean listBean) {
                selectDevice = false;
                changeSelect();
                ReAdoptPetDialog reAdoptPetDialog = new ReAdoptPetDialog(getContext());
                reAdoptPetDialog.setName(getResources().getString(R.string.re_adopt, listBean.getPetName()));
                reAdoptPetDialog.setCancelable(false);
                reAdoptPetDialog.setCanceledOnTouchOutside(false);
                reAdoptPetDialog.show();
                reAdoptPetDialog.setOnItemClick(new ReAdoptPetDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        if (!request)
                            toReAdoptPet(listBean);
                    }
                });
            }
        });
    }

    /**
     * Shows the non-dismissable bind dialog; confirming it opens the QR code screen to add a
     * device.
     */
    private void toBindDevice() {
        toBindDeviceDialog.setCancelable(false);
        toBindDeviceDialog.setCanceledOnTouchOutside(false);
        toBindDeviceDialog.show();
        toBindDeviceDialog.setOnItemClick(new ToBindDeviceDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
            }
        });
    }

    /**
     * Asks the server to abandon the pet on the current device; on code 0 the whole pets list is
     * reloaded, otherwise the server error message is toasted.
     */
    public void toAbandonMentPet(PetsBean listBean) {
        Log.d("dddd", "toAbandonMentPet: ");
        // Cleared again in both the success and error callbacks, so a failed request does not
        // block later taps.
        request=true;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put("petId", listBean.getId());
        OkGo.<BaseResult>post(ConstantUrl.abandonMentPet_URL).tag(this).isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                BaseResult body = response.body();
                Log.e("dddd", "===============" + GsonUtil.GsonString(body));
                request=false;
                if (body.getCode() == 0) {
                    getAllPets();
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, getContext());
                }
            }

            @Override
            public void onError(Response<BaseResult> response) {
                super.onError(response);
                request=false;
            }
        });
    }

    /**
     * Same flow as toAbandonMentPet but against the re-download endpoint; a successful reply
     * reloads the pets list so the new state is shown.
     */
    public void toReAdoptPet(PetsBean listBean) {
        request=true;
        Log.d("dddd", "toAbandonMentPet: ");
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put("petId", listBean.getId());
        OkGo.<BaseResult>post(ConstantUrl.reDownload_URL).tag(this).isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                BaseResult body = response.body();
                request=false;
                Log.e("dddd", "===============" + GsonUtil.GsonString(body));
                if (body.getCode() == 0) {
                    getAllPets();
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, getContext());
                }
            }

            @Override
            public void onError(Response<BaseResult> response) {
                super.onError(response);
                request=false;
            }
        });
    }

    /**
     * Posts the device id under the framePhotoId key to ask whether that device is online; only a
     * code 0 reply changes deviceOnline, and errors leave the cached value in place.
     */
    private void deviceOnline(String userId, String loginKey, String id) {
        Log.d("dddd", "deviceOnline: ");
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoId, id);
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.online_URL).tag(this).isMultipart(false).upJson(GsonUtil.GsonString(map)).headers(Constant.language, language).execute(new HttpPre<BaseResult<Boolean>>() {
            @Override
            public void onSuccess(Response<BaseResult<Boolean>> response) {
                BaseResult<Boolean> body = response.body();
                // A reply with code 0 overwrites the cached online flag; a null one counts as offline.
                if (body.getCode() == 0) {
                    deviceOnline = Boolean.TRUE.equals(body.getData());
                }
            }

            @Override
            public void onError(Response<BaseResult<Boolean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Builds a vertical adapter over the current deviceBeans; toGetDeviceList calls it again after
     * each fetch because the list field is replaced rather than refilled.
     */
    private void setDeviceNameAdapter() {
        rv_device_pet.setLayoutManager(new LinearLayoutManager(getContext()));
        deivceNameAdapter = new DeivceNameAdapter(getContext(), deviceBeans);
        deivceNameAdapter.setOnItemClickListener(new DeivceNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The online check uses the flag stored on the tapped entry; an offline entry
                // leaves the current selection unchanged.
                DeviceBean deviceBeanTemp = deviceBeans.get(position);
                deviceOnline = deviceBeanTemp.isOnlineStatus();
                deviceOnline(userId, loginKey, deviceBeanTemp.getId());
                if (!deviceOnline) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.device_offline_title), getActivity());
                    return;
                }
                // Selecting a device stores its id and bean, shows its name, then subscribes to
                // its topics and reloads its pets.
                framePhotoId = deviceBeans.get(position).getId();
                deviceBean = deviceBeans.get(position);
                text_holo.setText(deviceBeans.get(position).getName());
                // Closing the dropdown here goes through changeSelect, which only updates
                // background and visibility when selectDevice is false.
                if (selectDevice) {
                    selectDevice = false;
                    changeSelect();
                }
                // toGetDeviceInfo must run before getAllPets, because getAllPets publishes on the
                // topic field that toGetDeviceInfo writes.
                toGetDeviceInfo();
                getAllPets();
            }
        });
        rv_device_pet.setAdapter(deivceNameAdapter);
    }

    /**
     * A tap on the fragment root closes the dropdown; a tap on the selector or its icon toggles
     * it, unless there is no device, in which case the bind dialog opens.
     */
    @OnClick({R.id.rl_select, R.id.image_select, R.id.rl_petfragment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_petfragment:
                selectDevice = false;
                changeSelect();
                break;
            case R.id.rl_select:
            case R.id.image_select:
                if (isNoDevice) {
                    toBindDevice();
                    return;
                }
                selectDevice = !selectDevice;
                Log.d("dddd", "onClick: selectDevice " + selectDevice);
                changeSelect();
                break;
        }
    }

    /**
     * Opening the dropdown refetches the device list so it shows current online states; closing it
     * only restores the normal background and hides the list.
     */
    private void changeSelect() {
        if (selectDevice) {
            toGetDeviceList();
            rl_select.setBackgroundResource(R.drawable.select_frame_broder_focus);
            rv_device_pet.setVisibility(View.VISIBLE);
        } else {
            rl_select.setBackgroundResource(R.drawable.select_frame_broder_normal);
            rv_device_pet.setVisibility(View.GONE);
        }
        // Run on both branches, so the device adapter redraws whenever the dropdown is toggled.
        deivceNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ddddPet", "onResume: ");
        // Every resume refetches devices, which in turn reselects a device and reloads pets.
        toGetDeviceList();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        selectDevice = false;
        changeSelect();
        // Example: two enter animations in a row fetch once, since the first sets isGetData; an
        // exit animation or onPause resets it so the next enter fetches again.
        if (enter && !isGetData) {
            Log.d("ddddPet", "onCreateAnimation: 再次刷新数据 ");
            isGetData = true;
            toGetDeviceList();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ddddPet", "onPause: 暂停");
        // Lets the next enter animation fetch devices again after the fragment comes back.
        isGetData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers still to come would reach a fragment without its activity.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Fetches the user's devices and decides which one is current; every successful reply with
     * code 0 ends in getAllPets.
     */
    private void toGetDeviceList() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        OkGo.<BaseResult<List<DeviceBean>>>post(ConstantUrl.userDeviceList_URL).tag(this).isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult<List<DeviceBean>>>() {
            @Override
            public void onSuccess(Response<BaseResult<List<DeviceBean>>> response) {
                BaseResult<List<DeviceBean>> body = response.body();
                if (body.getCode() == 0) {
                    isNoDevice = false;
                    // The field now points to the server's list, so later position lookups in the
                    // device adapter use this reply.
                    deviceBeans = body.getData();
                    setDeviceNameAdapter();
                    if (deviceBeans.size() > 0) {
                        setDeviceNameAdapter();
                        // A previously chosen id is kept only if that device is still in the list
                        // and online; a chosen device that is offline is replaced by the first
                        // device, whatever the first device's own state.
                        if (!TextUtils.isEmpty(framePhotoId)) {//framePhotoId不为空
                            boolean selectHaveDevice = false;
                            for (DeviceBean deviceBean1 : deviceBeans) {
                                if (framePhotoId.equals(deviceBean1.getId())) {
                                    deviceBean = deviceBean1;
                                    if (!deviceBean.isOnlineStatus()) {
                                        deviceBean = deviceBeans.get(0);
                                    }
                                    text_holo.setText(deviceBean.getName());
                                    framePhotoId = deviceBean.getId();
                                    selectHaveDevice = true;
                                }
                            }
                            // Example: with framePhotoId "B" and a reply holding only "A" and "C",
                            // no match is found and "A", the first device, becomes current.
                            if (!selectHaveDevice) {//framePhotoId没有在本地没有选择的deviceBeans里面找到对应的设备,则选择默认的第一台设备
                                deviceBean = deviceBeans.get(0);
                                text_holo.setText(deviceBean.getName());
                                framePhotoId = deviceBean.getId();
                            }
                        } else {
                            deviceBean = deviceBeans.get(0);
                            text_holo.setText(deviceBeans.get(0).getName());
                            framePhotoId = deviceBeans.get(0).getId();
                        }
                        // Subscribes and asks for device info before the pets reload, so the topic
                        // used by getAllPets belongs to the device just chosen.
                        toGetDeviceInfo();
                        getAllPets();
                    } else {
                        // With no devices, the id is cleared and the pets list is still fetched
                        // with an empty id. isNoDevice makes later taps open the bind dialog and stops
                        // the pet-list command from being sent.
                        isNoDevice = true;
                        framePhotoId = "";
                        text_holo.setText(getResources().getString(R.string.no_device));
                        text_holo.setTextColor(getResources().getColor(R.color.deivce_name_normal));
                        getAllPets();
                    }
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, getContext());
                }
            }

            @Override
            public void onError(Response<BaseResult<List<DeviceBean>>> response) {
                super.onError(response);
                Log.d("ddddErr", "" + String.valueOf(response.body()));
                // Network failures show a generic toast and leave the previous device and pets
                // untouched.
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getContext());
            }
        });
    }

    /**
     * Subscribes to the device's message and conversion-status topics, then publishes the
     * get-device-info command on its control topic; with no device id it returns before touching
     * MQTT or the topic field.
     */
    private void toGetDeviceInfo() {
        if (TextUtils.isEmpty(framePhotoId)) {
            return;
        }
        String deviceMsgTopic = Constant.TOPIC + framePhotoId + Constant.deviceMsg;
        String convertStatusTopic = Constant.TOPIC + framePhotoId + Constant.convertStatus;
        MqttService.addTops(deviceMsgTopic);//设备反馈取订阅
        MqttService.addTops(convertStatusTopic);
        String pubMsg = "{\"cmd\":" + Constant.CODE_GET_DEVICE_INFO + "}";
        topic = Constant.TOPIC + framePhotoId + Constant.control;
        MqttService.sendMsg(topic, pubMsg);
    }

    /**
     * Loads all pets for the current device id; on code 0 the list field is replaced and the grid
     * adapter rebuilt around it.
     */
    private void getAllPets() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoId, framePhotoId);
        OkGo.<BaseResult<List<PetsBean>>>post(ConstantUrl.getAllPet_URL).tag(this).isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult<List<PetsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResult<List<PetsBean>>> response) {
                BaseResult<List<PetsBean>> body = response.body();
                Log.e("dddd", "===============" + GsonUtil.GsonString(body));
                if (body.getCode() == 0) {
                    petsBeans = body.getData();
                    Log.d("dddd", "onSuccess: petsBeans.size() = " + petsBeans.size());
                    setPetAdapter();
                    // With no device there is no control topic for this device, so the pet-list
                    // command is only published when a device is present.
                    if (!isNoDevice) {
                        String pubMsgPetList = "{\"cmd\":" + Constant.CODE_GET_PET_DOWNLIST + "}";
                        MqttService.sendMsg(topic, pubMsgPetList);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResult<List<PetsBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Requests that the pet be downloaded to the current device; success reloads the pets list, a
     * server error toasts its message and a network error toasts a generic message.
     */
    private void toDownPet(int id) {
        request=true;
        Log.d("dddd", "toDownPet: ");
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.petId, id);
        OkGo.<BaseResult>post(ConstantUrl.downloadPet_URL).tag(this).isMultipart(false).headers(Constant.language, language).upJson(GsonUtil.GsonString(map)).execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                request=false;
                BaseResult body = response.body();
                Log.e("dddd", "===============" + GsonUtil.GsonString(body));
                if (body.getCode() == 0) {
                    getAllPets();
                } else {
                    errMsg = body.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, getContext());
                }
            }

            @Override
            public void onError(Response<BaseResult> response) {
                // The request flag is cleared before the toast so further taps are accepted again
                // after a failure.
                request=false;
                super.onError(response);
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getContext());
            }
        });
    }

    /**
     * Applies a download-progress update: pets whose id equals the update's resGroupId get the new
     * percent, and reaching exactly 100 marks them as adopted (isAdopt 1) so a tap opens them.
     */
    public void toChangePercent(String deviceId, PetDownListEvent.ListBean listBean) {
        // Updates for any device other than the current one are ignored.
        if (!framePhotoId.equals(deviceId)) return;
        for (PetsBean petsBean : petsBeans) {
            if (petsBean.getId() == listBean.getResGroupId()) {
                petsBean.setPercent(listBean.getPercent());
                if (petsBean.getPercent() == 100) {
                    petsBean.setIsAdopt(1);
                }
                // Payload 1 asks the adapter for a partial rebind of that one item rather than a
                // full redraw.
                petsAdapter.notifyItemChanged(petsBeans.indexOf(petsBean), 1);
            }
        }
    }

    //判断下载中的宠物是否在收到的列表内,如果不在,则将改变UI
    public void getPetList(List<PetDownListEvent.ListBean> listBeans, String deviceId) {
        // Compares pets marked as in progress (isAdopt 2 with verification set) against the
        // device's reported list and marks those the device no longer lists as isAdopt 3.
        Log.d("dddd", "getPetList: listBeans.size = " + listBeans.size());
        // Lists reported for any device other than the current one are ignored.
        if (!deviceId.equals(framePhotoId)) return;
        for (PetsBean petsBean : petsBeans) {
            Log.d("dddd", "getPetList: " + petsBean.getPetName() + " getIsAdopt = " + petsBean.getIsAdopt() + " isVerification = " + petsBean.isVerification());
            if (petsBean.getIsAdopt() == 2 && petsBean.isVerification()) {
                // Inside this branch verification is always true, so the pet counts as missing
                // until a list entry with the same resGroupId is found; an empty list marks every
                // such pet as missing.
                boolean petIsMissing = petsBean.isVerification();
                if (listBeans.size() > 0) {
                    for (PetDownListEvent.ListBean listBean : listBeans) {
                        if (listBean.getResGroupId() == petsBean.getId()) {
                            petIsMissing = false;
                        }
                    }
                }
                // Example: a pet with id 7 in state 2 and a reported list of resGroupIds 3 and 5
                // is set to state 3 and its item redrawn.
                if (petIsMissing) {
                    petsBean.setIsAdopt(3);
                    petsAdapter.notifyItemChanged(petsBeans.indexOf(petsBean), 1);
                }
            }
        }
    }
}
