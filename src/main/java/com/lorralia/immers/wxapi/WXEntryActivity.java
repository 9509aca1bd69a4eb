/*
 * Receives WeChat's answers to this app. onCreate and onNewIntent hand each incoming intent to the
 * WeChat API, which calls back onReq or onResp on this activity. For a successful sign-in, the
 * code in the response is sent by GET to the user-info URL, and the JSON reply is posted as a
 * WechatEvent on the default EventBus. Each outcome ends by finishing the activity, so it never
 * stays on screen.
 */
package com.lorralia.immers.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.event.WechatEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
   微信回调: trades the authorization code for the user's info and posts it as a WechatEvent
* */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one rather
        // than the one the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Anything other than a successful auth response, such as a user cancel, closes the screen
        // without any request or event.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        OkGo.<String>get(ConstantUrl.WX_USER_URL + "?code=" + ((SendAuth.Resp) baseResp).code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // openid is read with getString, so a reply without it throws and no
                            // event is posted. The other fields fall back to empty or 0 when they
                            // are missing.
                            EventBus.getDefault().post(new WechatEvent(json.getString("openid"), json.optString("nickname"),
                                    json.optInt("sex"), json.optString("headimgurl")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        finish();
                    }
                });
    }
}
