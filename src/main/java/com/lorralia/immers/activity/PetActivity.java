/*
 * Controls one pet shown on the device named by framePhotoId. onCreate reads the credentials and
 * intent extras, builds the control and device-message MQTT topics, and requests the pet's info.
 * The info reply sends a start-play command for the idle action, loads the background and fills a
 * two-column grid with the remaining actions. Each tap on an action first asks the server whether
 * the device is online, and only after that reply may a play command be published, at most once
 * per 3 seconds. Status events from EventBus raise toasts or release the pet, and onDestroy
 * publishes an end command.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.adapter.ActionAdapter;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.PetInfoBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.DeletePetDialog;
import com.lorralia.immers.event.PlayPetStatusEvent;
import com.lorralia.immers.event.StartPlayPetStatusEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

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

public class PetActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used as the Context inside the request callbacks and listeners.
     */
    private PetActivity instance = null;
    @BindView(R.id.tv_operation_fast)
    TextView tv_operation_fast;
    @BindView(R.id.tv_petName)
    TextView tv_petName;
    @BindView(R.id.pet_background)
    ImageView pet_background;
    /**
     * Has no BindView annotation, so onCreate looks it up by hand.
     */
    RecyclerView rv_actions;
    private ActionAdapter actionAdapter;
    /**
     * Replaced by the server list in getPetInfo; its first entry is then removed in place.
     */
    private List<PetInfoBean.PetInfoVosBean> petInfoBeans = new ArrayList<>();

    private String backGround = "";
    private String language = "";
    private String userId = "";
    private String loginKey = "";

    private String framePhotoId = "";
    private String title = "";
    private String topic = "";
    private String deviceMsgTopic = "";
    private String errMsg = "";

    /**
     * Idle action id from the pet info, sent as both resId and playCompletionResId in startPlay.
     */
    private int awaitId;
    private int petId;
    // time of the last action sent, used to throttle taps
    private long control;

    /**
     * Starts true and is overwritten when an online_URL response with code 0 arrives.
     */
    private boolean deviceOnline = true;
    /**
     * Built with the looper of the thread that constructs the activity, so the hint is hidden on
     * that same thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 隐藏快速操作提示
                    tv_operation_fast.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet);
        ButterKnife.bind(this);

        instance = this;
        // Registers for PlayPetStatusEvent and StartPlayPetStatusEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        SharedPreferences preferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        language = preferences.getString(Constant.language, Constant.LocalLanguage);
        userId = preferences.getString(Constant.userId, "");
        loginKey = preferences.getString(Constant.loginKey, "");

        Intent intent = getIntent();
        // Without the extra this is null, and the concatenations below then put the text "null"
        // into both topics.
        framePhotoId = intent.getStringExtra(Constant.framePhotoId);
        title = intent.getStringExtra("title");
        // Defaults to 0 when the extra is missing, and that 0 is sent as petId and resGroupId.
        petId = intent.getIntExtra(Constant.petId, 0);
        tv_petName.setText(title);

        // Commands are published to topic; deviceMsgTopic is the device-message topic handed to
        // MqttService.addTops.
        topic = Constant.TOPIC + framePhotoId + Constant.control;
        deviceMsgTopic = Constant.TOPIC + framePhotoId + Constant.deviceMsg;
        MqttService.addTops(deviceMsgTopic);

        rv_actions = (RecyclerView) findViewById(R.id.rv_actions);
        getPetInfo();
    }

    /**
     * 获取宠物信息
     */
    private void getPetInfo() {
        Log.d("dddd", "getPetInfo: ");
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.framePhotoId, framePhotoId);
        map.put("petId", petId);
        OkGo.<BaseResult<PetInfoBean>>post(ConstantUrl.getPetInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<PetInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<PetInfoBean>> response) {
                        BaseResult<PetInfoBean> baseResult = response.body();
                        if (baseResult.getCode() == 0) {
                            Log.e("dddd", "===============" + GsonUtil.GsonString(baseResult));

                            // This list is still complete when startPlay runs on the next lines,
                            // so sizeInfo lists every entry, including the one removed later.
                            petInfoBeans = baseResult.getData().getPetInfoVos();
                            awaitId = baseResult.getData().getAwaitId();
                            startPlay(awaitId);
                            backGround = baseResult.getData().getBackgroundImage();
                            GlideUtils.loadImage(instance, backGround, pet_background, R.mipmap.pet_action_bg);

                            GridLayoutManager gridLayoutManager = new GridLayoutManager(instance, 2);
                            rv_actions.setLayoutManager(gridLayoutManager);

                            // The same list object, not a copy, so remove(0) also shrinks
                            // petInfoBeans; an empty list makes this call throw.
                            List<PetInfoBean.PetInfoVosBean> list = petInfoBeans;
                            list.remove(0);

                            // The adapter shows every action except the first one; for entries A,
                            // B and C only B and C appear.
                            actionAdapter = new ActionAdapter(instance, list);
                            actionAdapter.setOnItemClickListener(new ActionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, PetInfoBean.PetInfoVosBean petInfoVosBean) {
                                    // The check below runs once the reply to this tap's online
                                    // request has set the flag.
                                    deviceOnline(userId, loginKey, framePhotoId, () -> {
                                        if (!deviceOnline) {
                                            ToastUtils.toDisplayToast(getResources().getString(R.string.device_offline_title),instance);
                                            return;
                                        }
                                        // control starts at 0, so the first tap always passes.
                                        // After a send at t, a tap at t+2000 ms only shows the
                                        // hint, while one at t+3001 ms sends. control is set when
                                        // the command is published, not at tap time.
                                        if (System.currentTimeMillis() - control > 3000) {
                                            Operation(petInfoVosBean);
                                            control = System.currentTimeMillis();
                                        } else {
                                            tv_operation_fast.setVisibility(View.VISIBLE);
                                            // Message 0 hides the hint 1.5 s later; each throttled
                                            // tap queues another message.
                                            handler.sendEmptyMessageDelayed(0, 1500);
                                        }
                                    });
                                }
                            });
                            rv_actions.setAdapter(actionAdapter);

                        } else {
                            errMsg = baseResult.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, instance);
                        }
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same names. `then` runs only from onSuccess with
     * code 0; a non-zero code shows the server message and the tap goes no further.
     */
    private void deviceOnline(final String userId, final String loginKey, final String framePhotoId, final Runnable then) {
        Log.d("dddd", "deviceOnline: ");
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
                        BaseResult baseResult = response.body();
                        if (baseResult.getCode() != 0) {
                            ToastUtils.toDisplayToast(baseResult.getErrMsg(), instance);
                            return;
                        }
                        // Missing data counts as offline.
                        deviceOnline = Boolean.TRUE.equals(baseResult.getData());
                        then.run();
                    }
                });
    }

    /**
     * 开始播放
     */
    private void startPlay(int resId) {
        // Builds {cmd: CODE_START_PLAY_PET, ext: {resGroupId: petId, resId, playMode: 4,
        // playCompletionResId: resId, sizeInfo}, fromId: framePhotoId}. sizeInfo has one {resId,
        // fileSize} pair per entry in petInfoBeans.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            ext.put("resGroupId", petId);
            ext.put("resId", resId);
            ext.put("playMode", 4);
            ext.put("playCompletionResId", resId);
            JSONArray sizeInfo = new JSONArray();
            for (PetInfoBean.PetInfoVosBean bean : petInfoBeans) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("resId", bean.getId());
                jsonObject2.put("fileSize", bean.getPetActionSize());
                sizeInfo.put(jsonObject2);
            }
            ext.put("sizeInfo", sizeInfo);
            jsonObject.put("cmd", Constant.CODE_START_PLAY_PET);
            jsonObject.put("ext", ext);
            jsonObject.put("fromId", framePhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("dddd", "startPlay: jsonObject.toString() = "+ jsonObject.toString());
        MqttService.sendMsg(topic, jsonObject.toString());
    }

    /**
     * 更改播放资源
     */
    private void Operation(PetInfoBean.PetInfoVosBean petInfoVosBean) {
        // Sends cmd CODE_PET_PLAY with the tapped action's id and file size under petId's resource
        // group.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            ext.put("resGroupId", petId);
            ext.put("resId", petInfoVosBean.getId());
            ext.put("fileSize", petInfoVosBean.getPetActionSize());
            JSONArray sizeInfo = new JSONArray();
            jsonObject.put("cmd", Constant.CODE_PET_PLAY);
            jsonObject.put("ext", ext);
            jsonObject.put("fromId", framePhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("dddd", "Operation: jsonObject.toString() = "+jsonObject.toString());
        // Published to the control topic built in onCreate, the same one that startPlay and
        // onDestroy use.
        MqttService.sendMsg(topic, jsonObject.toString());
    }

    @OnClick({R.id.iv_petBack, R.id.tv_toAbandonment})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_petBack://返回
                finish();
                break;
            case R.id.tv_toAbandonment://放生
                DeletePetDialog deletePetDialog = new DeletePetDialog(instance);
                // Both flags are off, so the dialog can be closed only through its own buttons;
                // confirming releases the pet.
                deletePetDialog.setCancelable(false);
                deletePetDialog.setCanceledOnTouchOutside(false);
                deletePetDialog.show();
                deletePetDialog.setOnItemClick(new DeletePetDialog.OnItemClick() {
                    @Override
                    public void setConfirm() {
                        toAbandonMentPet();
                    }
                });
                break;
                default:
                    break;
        }
    }

    /**
     * On code 0 the activity finishes, so onDestroy then publishes the end command. Any other code
     * shows the server message and keeps the screen open.
     */
    public void toAbandonMentPet(){
        Log.d("dddd", "toAbandonMentPet: ");
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put("petId", petId);
        OkGo.<BaseResult>post(ConstantUrl.abandonMentPet_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        Log.e("dddd", "===============" + GsonUtil.GsonString(baseResult));
                        if (baseResult.getCode() == 0) {
                            finish();
                        } else {
                            errMsg = baseResult.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, instance);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayPetStatusEvent playPetStatusEvent) {
        // Code 1 is silent. Code 2 shows that the pet is missing and sends the release request.
        // Code 6 warns about operating too often. Any other code shows a generic failure.
        int ext = playPetStatusEvent.getExt();
        switch (ext) {
            case 1:
                break;
            case 2:
                ToastUtils.toDisplayToast(getResources().getString(R.string.pet_no_exists),instance);
                toAbandonMentPet();
                break;
            case 6:
                ToastUtils.toDisplayToast(getResources().getString(R.string.no_operate_frequently),instance);
                break;
            default:
                ToastUtils.toDisplayToast(getResources().getString(R.string.operation_fail),instance);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartPlayPetStatusEvent startPlayPetStatusEvent) {
        // Uses the same code-to-reaction mapping as the PlayPetStatusEvent handler.
        int ext = startPlayPetStatusEvent.getExt();
        switch (ext) {
            case 1:
                break;
            case 2:
                ToastUtils.toDisplayToast(getResources().getString(R.string.pet_no_exists),instance);
                toAbandonMentPet();
                break;
            case 6:
                ToastUtils.toDisplayToast(getResources().getString(R.string.no_operate_frequently),instance);
                break;
            default:
                ToastUtils.toDisplayToast(getResources().getString(R.string.operation_fail),instance);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //退出
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            ext.put("quitType", 1);
            jsonObject.put("cmd", Constant.CODE_PLAY_END);
            jsonObject.put("ext", ext);
            jsonObject.put("fromId", framePhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MqttService.sendMsg(topic, jsonObject.toString());

        // Counterpart of the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
