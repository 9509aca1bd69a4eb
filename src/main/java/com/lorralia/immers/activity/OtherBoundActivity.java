/*
 * Shows whether the signed-in account is linked to WeChat, and links or unlinks it. onCreate reads
 * the user id, login key, language and bindWx from the "cun" preferences, and initView redraws the
 * screen from bindWx on every resume and after each successful request. The main button starts
 * WXAuthorization when bindWx is 0 and posts an unbind request otherwise. A WechatEvent delivered
 * on the main thread supplies the openid and triggers the bind request. The commit flag drops
 * button taps while a request is pending, and both request paths write the new bindWx back to
 * preferences.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.WechatEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.wxapi.WXAuthorization;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherBoundActivity extends BaseActivity {

    /**
     * Set to the newest instance in onCreate and used as the Context for toasts inside the request
     * callbacks.
     */
    public static OtherBoundActivity instance;
    @BindView(R.id.other_text)
    TextView other_text;
    @BindView(R.id.other_Title)
    TextView other_Title;
    @BindView(R.id.bt_toBindOther)
    Button bt_toBindOther;
    private String wxid = "";
    private String wxName = "";
    private String headimgurl = "";
    /**
     * 0 means not linked; any other value is treated as linked by initView and onClick.
     */
    private int bindWx;

    private String userId = "", loginKey = "", language = "";
    private int sex = 2;
    /**
     * False from the start of a bind or unbind request until its success or error callback runs.
     */
    boolean commit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_other_bound);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);

        instance = this;
        // Registration lets onMessageEvent receive WechatEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        SharedPreferences preferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        // When a key is absent, the "" initial value is kept as the default.
        userId = preferences.getString(Constant.userId, userId);
        loginKey = preferences.getString(Constant.loginKey, loginKey);
        // Falls back to Constant.LocalLanguage and is sent as a header on every request.
        language = preferences.getString(Constant.language, Constant.LocalLanguage);

        Log.d("dddd", "userId = "+userId);
        // Read once here. After that, only the request callbacks below change it, and they store it.
        bindWx = preferences.getInt(Constant.bindWx, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing here as well as after requests means the screen matches bindWx whenever it
        // returns to the foreground.
        initView();
    }

    public void initView() {
        // Zero shows the bind prompt with white text on btlogin_broder; any other value shows the
        // unbind prompt with black text on exitaccount_broder.
        if (bindWx == 0) {
            other_text.setText(R.string.bind_tip);
            other_Title.setText(R.string.accountbind);
            bt_toBindOther.setText(R.string.bind);
            bt_toBindOther.setTextColor(getResources().getColor(R.color.white));
            bt_toBindOther.setBackgroundResource(R.drawable.btlogin_broder);
        } else {
            other_text.setText(R.string.unbind_tip);
            other_Title.setText(R.string.unbind);
            bt_toBindOther.setText(R.string.unbind_confirm);
            bt_toBindOther.setTextColor(getResources().getColor(R.color.black));
            bt_toBindOther.setBackgroundResource(R.drawable.exitaccount_broder);
        }
    }

    @OnClick({R.id.ib_bindOtherBack, R.id.bt_toBindOther})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_bindOtherBack:
                finish();
                break;
            case R.id.bt_toBindOther:
                // Ignores taps while a request is in flight, so a double tap cannot send two
                // requests.
                if (!commit) {
                    return;
                }
                if (bindWx == 0) {
                    // The bind request itself is sent only from onMessageEvent, once a WechatEvent
                    // arrives.
                    new WXAuthorization(this);
                } else {
                    unpinless();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatEvent wechatEvent) {
        Log.d("dddd", "第三方绑定");
        // The openid becomes thirdPartyId in the bind request that follows.
        wxid = wechatEvent.getOpenid();
        bindThirdParty();
    }

    /**
     * 绑定微信
     */
    private void bindThirdParty(){
        // Blocks the button until one of the callbacks below resets it.
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.thirdPartyId, wxid);
        // Type 0 is the same value that unpinless marks as WeChat.
        map.put(Constant.type, 0);
        // The map goes out as a JSON body rather than multipart, with the language header, and the
        // request is tagged with this activity.
        OkGo.<BaseResult>post(ConstantUrl.bindThirdParty_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        Log.e("dddd", "===============" + GsonUtil.GsonString(baseResult));
                        // Reset before the code is checked, so the button works again whatever the
                        // server answers.
                        commit = true;
                        if (baseResult.getCode() == 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.bind_success),instance);
                            // On code 0 the screen switches to unbind mode at once, with no
                            // reload, and the next opening reads the stored state.
                            bindWx = 1;
                            getSharedPreferences("cun", Context.MODE_PRIVATE).edit().putInt(Constant.bindWx, bindWx).apply();
                            initView();
                        } else {
                            // A non-zero code leaves bindWx and the screen unchanged and shows the
                            // server's message.
                            ToastUtils.toDisplayToast(baseResult.getErrMsg(), instance);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        // Without this reset a network failure would leave commit false and the
                        // button dead.
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error),instance);
                        commit = true;
                    }
                });
    }

    /**
     * 解绑
     */
    private void unpinless(){
        // Same guard as in bindThirdParty; only the callbacks clear it.
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.type, 0);//0:微信
        OkGo.<BaseResult>post(ConstantUrl.unpinless_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        Log.e("dddd", "===============" + GsonUtil.GsonString(baseResult));
                        commit = true;
                        if (baseResult.getCode() == 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.unbind_success),instance);
                            // Mirrors the bind path: set to 0, save it, and redraw in bind mode at
                            // once.
                            bindWx = 0;
                            getSharedPreferences("cun", Context.MODE_PRIVATE).edit().putInt(Constant.bindWx, bindWx).apply();
                            initView();
                        } else {
                            ToastUtils.toDisplayToast(baseResult.getErrMsg(), instance);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error),instance);
                        commit = true;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
