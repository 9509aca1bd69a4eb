/*
 * Starts a WeChat sign-in as soon as it is constructed: it registers the app id with the WeChat
 * API and sends an auth request for user info, tagged with the state wechat_login.
 */
package com.lorralia.immers.wxapi;

import android.content.Context;

import com.lorralia.immers.constant.Constant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
   微信授权: the answer comes to WXEntryActivity, which posts a WechatEvent
* */
public class WXAuthorization {

    public WXAuthorization(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }
}
