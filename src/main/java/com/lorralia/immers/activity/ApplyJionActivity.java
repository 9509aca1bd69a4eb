/*
 * Shows a device and lets the user send a request to join it, along with a required explanation.
 * initData takes the device id from the intent and uses a DeviceBean passed with it if there is
 * one. Otherwise it hides the two status labels and fetches the device from the server. Both
 * routes end in setDeviceInfoView, which fills in the id, name and bound user. Tapping join runs
 * applyJion, which checks that the explanation is not blank, posts it with the device id and
 * closes the screen one second after a success.
 */
package com.lorralia.immers.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.BindingUserBean;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请加入设备界面
 */
public class ApplyJionActivity extends BaseActivity {
    @BindView(R.id.tv_jion)
    TextView tv_jion;
    @BindView(R.id.et_apply_explain)
    EditText et_apply_explain;
    @BindView(R.id.tv_device_id)
    TextView tv_device_id;
    @BindView(R.id.tv_device_model)
    TextView tv_device_model;
    @BindView(R.id.tv_device_status1)
    TextView tv_device_status1;
    @BindView(R.id.tv_device_status2)
    TextView tv_device_status2;
    @BindView(R.id.tv_bind_name)
    TextView tv_bind_name;
    @BindView(R.id.tv_bind_account)
    TextView tv_bind_account;


    /**
     * Device id from the "deviceId" extra, sent as Constant.framePhotoId in both the device-info
     * request and the join request.
     */
    private String framePhotoId;
    /**
     * Either passed in as a Serializable extra or set by a successful device-info response; null
     * until one of these happens.
     */
    private DeviceBean deviceBeanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_apply_jion);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        initData();
    }

    private void initData() {
        framePhotoId = getIntent().getStringExtra("deviceId");
        deviceBeanInfo = (DeviceBean) getIntent().getSerializableExtra("deviceBeanInfo");
        // The status labels are shown only when the bean came with the intent; when it is fetched
        // instead, they stay hidden even after the data arrives.
        if (deviceBeanInfo != null) {
            tv_device_status1.setVisibility(View.VISIBLE);
            tv_device_status2.setVisibility(View.VISIBLE);
            setDeviceInfoView();
        } else {
            tv_device_status1.setVisibility(View.GONE);
            tv_device_status2.setVisibility(View.GONE);
            //没有传入设备信息时从服务器获取
            toGetDeviceInfo();
        }
    }

    private void setDeviceInfoView() {
        if (deviceBeanInfo != null) {
            // Each label is built from a string resource, a colon and the value, for example the
            // device_id string followed by ":" and the id.
            tv_device_id.setText(getResources().getString(R.string.device_id) + ":" + deviceBeanInfo.getId());
            tv_device_model.setText(getResources().getString(R.string.device_name) + ":" + deviceBeanInfo.getName());
            // When there is no bound user, the name and account labels keep their layout text.
            if (deviceBeanInfo.getBindingUser() != null) {
                BindingUserBean bindingUser = deviceBeanInfo.getBindingUser();
                tv_bind_name.setText(getResources().getString(R.string.bind_name) + ":" + bindingUser.getUserName());
                // The phone takes precedence; an empty or null phone falls back to the email.
                if (!TextUtils.isEmpty(bindingUser.getUserPhone())) {
                    tv_bind_account.setText(getResources().getString(R.string.bind_account) + ":" + deviceBeanInfo.getBindingUser().getUserPhone());
                } else {
                    tv_bind_account.setText(getResources().getString(R.string.bind_account) + ":" + deviceBeanInfo.getBindingUser().getUserEmail());
                }
            }
        }
    }


    @OnClick({R.id.ib_aboutUsBack, R.id.tv_jion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_aboutUsBack://返回
                finish();
                break;
            case R.id.tv_jion:
                //加入
                applyJion();
                break;
        }
    }

    private void applyJion() {
        // Trimming comes first, so an explanation made only of spaces counts as empty and blocks
        // the request.
        String explain = et_apply_explain.getText().toString().trim();
        if (TextUtils.isEmpty(explain)) {
            ToastUtils.toDisplayToast(getResources().getString(R.string.apply_explain_not_empty), this);
            return;
        }
        Map map = new HashMap();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
        map.put(Constant.framePhotoId, framePhotoId);
        map.put("explain", explain);//申请说明
        showLoading(getResources().getString(R.string.apply_ing));
        OkGo.<BaseResult<Boolean>>post(ConstantUrl.APPLYJIONFRAMEPHOTO_URL)
                .tag(this)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<Boolean>> response) {
                        hideLoading();
                        BaseResult<Boolean> baseResult = response.body();
                        if (baseResult.getCode() == 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.apply_success), ApplyJionActivity.this);
                            // The 1000 ms delay lets the success toast appear before the screen
                            // finishes.
                            tv_jion.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // A failed response shows the server's errMsg, while errors reaching
                            // onError show the generic network message.
                            ToastUtils.toDisplayToast(baseResult.getErrMsg(), ApplyJionActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<Boolean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error_check), ApplyJionActivity.this);
                    }
                });
    }

    private void toGetDeviceInfo() {
        Map map = new HashMap();
        map.put(Constant.framePhotoId, framePhotoId);
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, uid);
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
                        BaseResult<DeviceBean> baseResult = response.body();
                        if (baseResult.getCode() == 0) {
                            // On a non-zero code deviceBeanInfo stays null, so the
                            // setDeviceInfoView call below changes nothing.
                            deviceBeanInfo = baseResult.getData();
                        }
                        setDeviceInfoView();
                    }

                    @Override
                    public void onError(Response<BaseResult<DeviceBean>> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), ApplyJionActivity.this);
                        // This fetch runs only when no bean was passed in, so after an error
                        // deviceBeanInfo is still null and the views keep their defaults.
                        setDeviceInfoView();
                    }
                });
    }
}
