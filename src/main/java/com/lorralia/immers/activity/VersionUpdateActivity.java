/*
 * Shows the installed version and asks the server whether a newer build exists, letting the user
 * start the update when one is offered. onCreate reads the user id, login key and language from
 * the "cun" preferences, and onResume calls toCheckVersion, which posts them with the installed
 * version code. A success whose returned code is higher than the installed one reveals the update
 * panel, fills in the notes and stores apkUrl for the button. APPUpdatePressEvent messages on
 * EventBus then move the button through download progress and installing, and back to a fresh
 * check; registration in onCreate is paired with unregistering in onDestroy.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.AppBean;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.APPUpdatePressEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.service.DownAPKService;
import com.lorralia.immers.tool.DeviceUtils;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.JumpPermissionManagement;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.tool.UpdateUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionUpdateActivity extends BaseActivity {
    private String errMsg = "";
    /**
     * Stays empty until a check reports a newer version code; while empty, the update button only
     * shows the no-update toast.
     */
    private String apkUrl = "";
    private String userId = "";
    private String loginKey = "";
    private String language = "";
    /**
     * Set to true by event types 1 to 3 and to false by type 4.
     */
    private boolean isUpdate = false;
    /**
     * Set in onCreate and used as the Context by the click handler, the download service start and
     * the network callbacks.
     */
    public static VersionUpdateActivity instance;
    /**
     *
     * 控件绑定
     */
    @BindView(R.id.ll_updateVersion)
    LinearLayout ll_updateVersion;
    @BindView(R.id.nowVersion)
    TextView nowVersion;
    @BindView(R.id.newVersion)
    TextView newVersion;
    @BindView(R.id.update_description)
    TextView update_description;
    @BindView(R.id.bt_toUpdate)
    Button bt_toUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_version_update);
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        // With no saved values, userId and loginKey stay empty and language falls back to
        // Constant.LocalLanguage.
        SharedPreferences preferences = getSharedPreferences("cun", MODE_PRIVATE);
        userId = preferences.getString(Constant.userId, userId);
        loginKey = preferences.getString(Constant.loginKey, loginKey);
        language = preferences.getString(Constant.language, Constant.LocalLanguage);

        // The version name is followed by "V", so a name of 1.2.0 shows as "1.2.0V".
        nowVersion.setText(DeviceUtils.getVersionName(this) + "V");
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }
    @OnClick({R.id.ib_versionUpdateBack, R.id.bt_toUpdate})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ib_versionUpdateBack: {
                finish();
                break;
            }
            case R.id.bt_toUpdate:{
                if (!TextUtils.isEmpty(apkUrl)) {
                    UpdateUtil.startUpdate(instance,apkUrl);
                } else {
                    ToastUtils.toDisplayToast(this.getResources().getString(R.string.no_update), instance);
                }
            }
        }
    }

    /**
     * Handles the four event types: 1 locks the button at 0%, 2 shows the reported progress (press
     * 42 gives "<download_press>:42%"), 3 shows the installing text, and 4 unlocks the button and
     * runs the version check again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(APPUpdatePressEvent event) {
        if(event.getType() == 1){
            isUpdate = true;
            bt_toUpdate.setClickable(false);
            bt_toUpdate.setTextColor(getResources().getColor(R.color.bottom_focus));
            bt_toUpdate.setText(getResources().getString(R.string.download_press)+":"+"0%");
        }else if(event.getType() == 2){
            isUpdate = true;
            bt_toUpdate.setTextColor(getResources().getColor(R.color.bottom_focus));
            bt_toUpdate.setClickable(false);
            bt_toUpdate.setText(getResources().getString(R.string.download_press)+":"+event.getPress()+"%");
        }else if(event.getType() == 3){
            isUpdate = true;
            bt_toUpdate.setTextColor(getResources().getColor(R.color.bottom_focus));
            bt_toUpdate.setText(getResources().getString(R.string.install_ing));
            bt_toUpdate.setClickable(false);
        }else if(event.getType() == 4){
            isUpdate = false;
            bt_toUpdate.setClickable(true);
            // The check first resets the button to the no-update text, then sets the update text
            // again if a newer build is still reported.
            toCheckVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the button text is reset to the no-update text until the
        // next progress event arrives.
        toCheckVersion();
    }

    /**
     * 打开下载apk服务
     */
    private void startUpdateApkService() {
        // The download URL travels to DownAPKService as the "apk_url" extra.
        Intent intent = new Intent(instance, DownAPKService.class);
        intent.putExtra("apk_url", apkUrl);
        instance.startService(intent);
    }

    /**
     * 请求权限回调结果
     * @param requestCode   requestCode --> 请求权限结果码
     * @param permissions   permissions --> 请求权限数组
     * @param grantResults  grantResults --> 请求权限是否通过的数组，如果是通过权限都是PERMISSION_GRANTED，如果没有通过都是PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only request code 1 is handled. A grant starts the download service; a denial shows the
        // storage message and opens the app's settings screen.
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is cancelled, throws on index 0
                // and is caught here, so the user sees only the storage message.
                try{
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startUpdateApkService();
                    }else{
                        Toast.makeText(this, this.getResources().getString(R.string.open_storage), Toast.LENGTH_SHORT).show();
                        /**
                         * 用户没有通过权限，跳到APP设置界面
                         */
                        JumpPermissionManagement.ApplicationInfo(instance);
                    }
                }catch (Exception e){
                    Toast.makeText(this, this.getResources().getString(R.string.open_storage), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void toCheckVersion(){
        // The JSON body carries uid, loginKey, systemType 0, appType 0 and the installed version
        // code as a string.
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.uid, userId);
        map.put(Constant.loginKey,loginKey);
        map.put(Constant.systemType,0);
        map.put(Constant.appType,0);
        map.put(Constant.code,DeviceUtils.getVersionCode(instance)+"");
        // The button is reset before the request, so a finished check that finds no newer build
        // leaves it showing no-update in black.
        bt_toUpdate.setText(this.getResources().getString(R.string.no_update));
        bt_toUpdate.setTextColor(this.getResources().getColor(R.color.black));
        OkGo.<BaseResult<AppBean>>post(ConstantUrl.checkVersion_URL).tag(this)
                .isMultipart(false)
                .headers(Constant.language,language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<AppBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<AppBean>> response) {
                        BaseResult<AppBean> body = response.body();
                        // Code 0 counts as success. If that success reports a version code no
                        // higher than the installed one, nothing on screen changes; any other code
                        // shows the no-update toast.
                        if (body.getCode() == 0) {
                            if(body.getData().getCode( )> DeviceUtils.getVersionCode(instance)){
                                ll_updateVersion.setVisibility(View.VISIBLE);
                                String con = "";
                                // Each ';'-separated part is put on its own line, so "Fix A;Fix B"
                                // becomes "\nFix A\nFix B", with a leading blank line.
                                for(String content:body.getData().getContent().split(";")){
                                    con = con+"\n"+content;
                                }
                                update_description.setText(con);
                                newVersion.setText(body.getData().getApkVersion()+"V");
                                AppBean appBean = body.getData();
                                apkUrl = appBean.getApkUrl();
                                bt_toUpdate.setText(VersionUpdateActivity.this.getResources().getString(R.string.update));
                            }
                        }else{
                            ToastUtils.toDisplayToast(VersionUpdateActivity.this.getResources().getString(R.string.no_update), instance);
                        }
                    }
                    @Override
                    public void onError(Response<BaseResult<AppBean>> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(VersionUpdateActivity.this.getResources().getString(R.string.no_update), instance);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
