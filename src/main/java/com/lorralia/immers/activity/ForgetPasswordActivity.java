/*
 * Collects an email or phone account for either the password-reset flow or the WeChat-registration
 * flow, asks the server whether the account is registered, and on the expected answer opens
 * VerifyCodeActivity. onCreate reads the flow type and the WeChat profile extras from the Intent
 * and the language from the "cun" preferences. The next-step tap validates the input and calls
 * toCheckAccount, whose callback posts to handler; handler then starts the next screen or shows
 * the server error. The commit flag, shared by onClick and the callbacks, keeps at most one check
 * request in flight.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.CheckAccountBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.RuleUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_forget)
    EditText et_forget;
    /**
     * Static reference set in onCreate; the request callbacks use it as the toast context.
     */
    public static ForgetPasswordActivity instance;

    /**
     * Server message stored in onSuccess just before message 1 is posted, then read by the
     * handler.
     */
    private String errMsg = "";
    /**
     * Chooses the branch after the check: "WxRegister" needs an account that is not yet bound,
     * while any other value needs a registered one. onCreate overwrites this default with the
     * Intent extra.
     */
    private String type = "forgetPassword";
    private String wxid = "";
    private String wxName = "";
    private String headImg = "";
    private String language = "";
    private int sex = 1;

    //标记校验账号的请求是否执行完成,默认为true
    private boolean commit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra; "WxRegister".equals(type) is false for
        // null, so such a launch takes the non-WeChat branch.
        type = intent.getStringExtra(Constant.type);
        wxid = intent.getStringExtra(Constant.wxId);
        wxName = intent.getStringExtra(Constant.wxName);
        headImg = intent.getStringExtra(Constant.headImg);
        sex = intent.getIntExtra(Constant.sex, 1);


        SharedPreferences preferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        // Sent as the language header of the check request; Constant.LocalLanguage is used when
        // nothing is saved.
        language = preferences.getString(Constant.language, Constant.LocalLanguage);
    }

    @OnClick({R.id.ib_forgetBack, R.id.tv_foegetNextStep, R.id.rl_forget})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ib_forgetBack:
                finish();
                break;
            case R.id.rl_forget:
                // A tap on the background clears focus from the field and hides the soft keyboard.
                et_forget.clearFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(et_forget.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                break;
            case R.id.tv_foegetNextStep:
                // While commit is false a check is pending, so repeated taps do nothing instead of
                // sending duplicate requests.
                if (commit) {
                    if (et_forget.getText().toString().isEmpty()) {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.input_your_account), ForgetPasswordActivity.this);
                        return;
                    }
                    // Text must match the email pattern or the phone pattern; input matching
                    // neither is rejected with account_error before any request is made.
                    if (!RuleUtils.isMatchered(RuleUtils.EMAIL_PATTERN, et_forget.getText().toString()) && !RuleUtils.isMatchered(RuleUtils.PHONE_PATTERN, et_forget.getText().toString())) {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.account_error), ForgetPasswordActivity.this);
                        return;
                    }
                    toCheckAccount();
                }
                break;
        }
    }

    /*************
     * 校验账号是否注册
     */

    private void toCheckAccount() {
        // Set before sending; onSuccess and onError both set it back to true, so the button works
        // again whatever the outcome.
        commit = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(Constant.account, et_forget.getText().toString());
        // The body is the JSON of a one-entry map holding the typed account, and the request
        // carries this activity as its tag.
        PostRequest<BaseResult<CheckAccountBean>> post = OkGo.<BaseResult<CheckAccountBean>>post(ConstantUrl.checkAccount_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map));
        post.execute(new HttpPre<BaseResult<CheckAccountBean>>() {

            @Override
            public void onSuccess(Response<BaseResult<CheckAccountBean>> response) {
                BaseResult<CheckAccountBean> result = response.body();
                Log.e("ddddCheckAccount", "===============" + GsonUtil.GsonString(result));

                commit = true;
                // With code 0, bind and type decide the outcome: bind 1 with "WxRegister" shows
                // account_bond; bind 1 otherwise proceeds; any other bind value with "WxRegister"
                // proceeds; any other bind value in any other flow shows account_no_register.
                if (result.getCode() == 0) {
                    if (result.getData().getBind() == 1) {
                        if ("WxRegister".equals(type)) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.account_bond), ForgetPasswordActivity.instance);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        if ("WxRegister".equals(type)) {
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.account_no_register), ForgetPasswordActivity.instance);
                        }
                    }
                } else {
                    // Any nonzero code shows the server's own message through handler message 1.
                    errMsg = result.getErrMsg();
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(Response<BaseResult<CheckAccountBean>> response) {
                super.onError(response);
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), ForgetPasswordActivity.instance);
                commit = true;
            }
        });
    }

    /**
     * Message 0 opens VerifyCodeActivity with type and account, adding the WeChat extras only for
     * "WxRegister". Message 1 toasts errMsg. Created without a Looper argument, the Handler runs
     * on the thread that built the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(getApplicationContext(), VerifyCodeActivity.class);
                    intent.putExtra(Constant.type, type);
                    intent.putExtra(Constant.account, et_forget.getText().toString());
                    if ("WxRegister".equals(type)) {
                        intent.putExtra(Constant.wxId, wxid);
                        intent.putExtra(Constant.wxName, wxName);
                        intent.putExtra(Constant.headImg, headImg);
                        intent.putExtra(Constant.sex, sex);
                    }
                    // CLEAR_TOP brings back an existing VerifyCodeActivity in the task and removes
                    // the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case 1:
                    ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                    break;
            }
        }
    };
}
