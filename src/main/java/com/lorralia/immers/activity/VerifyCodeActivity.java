/*
 * Drives a verification-code screen: on open it reads an account and a flow type from the
 * launching Intent, asks the server to send a code to that account, and then submits the
 * six-character code the user types. The type picks the submit call: registration, account
 * closing, WeChat-profile login, or, for any other value, a plain code check that leads to
 * SetPasswordActivity. The code request stores vCodeBean, whose msgId the submit calls send back
 * with the code. The shared commit flag is false while a request is in flight, and the next-step
 * button is ignored until a callback sets it back to true. Some results go through handler
 * messages (1 error, 2 code sent, 10 code valid), while others are handled directly in the network
 * callbacks.
 */
package com.lorralia.immers.activity;

import android.app.Activity;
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
import com.lorralia.immers.bean.UserBean;
import com.lorralia.immers.bean.VCodeBean;
import com.lorralia.immers.bean.ValidCodeBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.NoReceviceCodeDialog;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.RuleUtils;
import com.lorralia.immers.tool.StringUtils;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.view.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeActivity extends BaseActivity {


    /**
     * Looked up in onCreate, but both methods of its input listener are empty, so finishing input
     * triggers nothing; only the next-step button submits.
     */
    private VerifyCodeView verifyCodeView;

    /**
     * These empty defaults only last until onCreate, which overwrites them with getStringExtra;
     * that call returns null for any extra the caller did not supply.
     */
    private String userName = "";
    private String account = "";
    private String password = "";
    private String type = "";
    private String errMsg = "";
    private String userId = "";
    private String loginKey = "";
    private String wxid = "";
    private String wxName = "";
    private String headImg = "";
    private String language = "";
    /**
     * Defaults to 1 both here and in getIntExtra, so a caller that omits the extra sends 1 to the
     * WeChat login.
     */
    private int sex = 1;
    /**
     * Every request method sets this to false before posting, and both the success and the error
     * callbacks set it back to true, so the next-step button can never start two requests at once.
     */
    boolean commit = true;
    @BindView(R.id.edit_text_view)
    EditText edit_text_view;
    UserBean userBean;
    UserBean loginBean;
    /**
     * toSendCode replaces this with an empty VCodeBean before each request and puts the server's
     * data here only when the reply code is 0.
     */
    VCodeBean vCodeBean;
    ValidCodeBean validCodeBean;
    /**
     * Set in onCreate and used as the Context for toasts and intents inside network callbacks.
     */
    public static VerifyCodeActivity instance;

    /**
     * Callbacks post only a what code; any payload travels in the fields errMsg and validCodeBean,
     * which the sender sets before posting.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Shows errMsg, which every sender of message 1 assigns just before posting it.
                case 1: //不成功
                    ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                    break;
                case 2: //获取验证码成功
                    ToastUtils.toDisplayToast(getResources().getString(R.string.Vcode_send), instance);
                    break;
                // Reads validCodeBean, which toValidCode assigns just before it posts 10; the
                // account and token go on to the password screen.
                case 10: //验证码校验成功，进入设置密码页面
                    Intent intent2 = new Intent(getApplicationContext(), SetPasswordActivity.class);
                    intent2.putExtra(Constant.account, validCodeBean.getAccount());
                    intent2.putExtra(Constant.token, validCodeBean.getToken());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_verify_code);
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);
        // The stored language, or Constant.LocalLanguage if none is stored, is sent as a header on
        // every request this screen makes.
        SharedPreferences preferences2 = getSharedPreferences("cun", Activity.MODE_PRIVATE);
        language = preferences2.getString(Constant.language, Constant.LocalLanguage);
        Intent intent = getIntent();
        type = intent.getStringExtra(Constant.type);
        account = intent.getStringExtra(Constant.account);
        userName = intent.getStringExtra(Constant.userName);
        password = intent.getStringExtra(Constant.password);
        loginKey = intent.getStringExtra(Constant.loginKey);
        userId = intent.getStringExtra(Constant.userId);
        wxid = intent.getStringExtra(Constant.wxId);
        wxName = intent.getStringExtra(Constant.wxName);
        headImg = intent.getStringExtra(Constant.headImg);
        sex = intent.getIntExtra(Constant.sex, 1);
        // The code is requested as soon as the screen opens, so commit stays false and the
        // next-step button does nothing until this request answers.
        toSendCode();
        verifyCodeView = findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void invalidContent() {
            }
        });


    }

    @OnClick({R.id.ib_verifyBack, R.id.tv_verifyNextStep, R.id.tv_no_receviceCode,R.id.rl_vCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_verifyBack:
                finish();
                break;
            case R.id.rl_vCode:
                // Focus is cleared first, then the keyboard is hidden using the field's window
                // token; tapping the container only dismisses input.
                edit_text_view.clearFocus();
                //获取InputMethodManager对象
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                //关闭软键盘
                imm.hideSoftInputFromWindow(edit_text_view.getWindowToken(), 0);
                break;
            case R.id.tv_verifyNextStep:
                // A request is still pending; the tap is dropped silently.
                if (commit == false) {
                    return;
                }
                // Only the length is checked, so exactly six characters are required: "12345" or
                // "1234567" shows the prompt and sends nothing.
                if (edit_text_view.getText().toString().length() != 6) {

                    ToastUtils.toDisplayToast(getResources().getString(R.string.please_input_Vcode), this);
                    return;
                }
                // Because the literal comes first in each equals check, a null type raises no
                // exception and falls through to toValidCode.
                if ("register".equals(type)) {
                    toRegiter();
                } else if ("close".equals(type)) {
                    toCloseAccount();
                } else if ("WxRegister".equals(type)) {
                    toWechatLogin();
                } else {
                    toValidCode();
                }
                break;
            case R.id.tv_no_receviceCode:
                // The dialog cannot be closed by back or by an outside touch, so the user must
                // answer it. setModify closes this screen to go back and edit the account, and
                // setConfirm requests a fresh code.
                final NoReceviceCodeDialog dialog = new NoReceviceCodeDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                // The account is matched against the phone pattern to choose phone or email
                // wording; anything that does not match is treated as an email.
                if (RuleUtils.isMatchered(RuleUtils.PHONE_PATTERN, account)) {
                    dialog.setText(getResources().getString(R.string.confirm_phone) + account + getResources().getString(R.string.no_receviceCode));
                } else {
                    dialog.setText(getResources().getString(R.string.confirm_email) + account + getResources().getString(R.string.no_receviceCode));
                }
                dialog.setOnItemClick(new NoReceviceCodeDialog.OnItemClick() {
                    @Override
                    public void setModify() {
                        dialog.dismiss();
                        finish();
                    }
                    @Override
                    public void setConfirm() {
                        // A new send replaces vCodeBean, so a later submission carries the new
                        // msgId.
                        toSendCode();
                        dialog.dismiss();
                        String againSendCode = getResources().getString(R.string.again_send_code);
                        ToastUtils.toDisplayToast(againSendCode,VerifyCodeActivity.this);
                    }
                });
                break;

        }
    }


    /**
     * Sends the WeChat profile taken from the extras together with the account, the msgId and the
     * typed code. A reply code of 0 saves the returned user and opens MainActivity.
     */
    private void toWechatLogin() {
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.wxId, wxid);
        map.put(Constant.wxName, wxName);
        map.put(Constant.sex, sex);
        map.put(Constant.headImg, headImg);
        map.put(Constant.account, account);
        map.put(Constant.msgId, vCodeBean.getMsgId());
        map.put(Constant.code, edit_text_view.getText().toString());
        OkGo.<BaseResult<UserBean>>post(ConstantUrl.wechatLogin_URL)
                .tag(this)
                .isMultipart(false)
                .upJson(GsonUtil.GsonString(map))
                .headers(Constant.language, language)
                .execute(new HttpPre<BaseResult<UserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<UserBean>> response) {

                        final BaseResult<UserBean> body = response.body();
                        Log.e("dddd", "===============" + body.getCode());
                        commit = true;
                        // Assigned before the code check because saveData reads loginBean.
                        loginBean = body.getData();
                        if (body.getCode() == 0) {

                            saveData();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                        } else {

                            // Server errors here are shown directly instead of going through
                            // handler message 1.
                            ToastUtils.toDisplayToast(body.getErrMsg(), instance);

                        }

                    }

                    @Override
                    public void onError(Response<BaseResult<UserBean>> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        commit = true;
                    }
                });
    }

    /**
     * Copies the profile fields of loginBean into the "cun" preferences. apply() writes
     * asynchronously, so the values are already visible in memory when MainActivity starts.
     * loginBean must be non-null.
     */
    private void saveData() {
        Log.d("dddd", "保存数据");
        SharedPreferences preferences = getSharedPreferences("cun", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constant.userId, loginBean.getUserId());
        editor.putString(Constant.loginKey, loginBean.getLoginKey());
        editor.putString(Constant.userName, loginBean.getUserName());
        editor.putString(Constant.userImage, loginBean.getUserImage());
        editor.putInt(Constant.userSex, loginBean.getUserSex());
        editor.putString(Constant.phone, loginBean.getPhone());
        editor.putString(Constant.email, loginBean.getEmail());
        editor.putInt(Constant.bindWx, loginBean.getBindWx());
        editor.apply();
    }

    /**
     * Posts only the account; the reply's msgId is needed by every submit call afterwards.
     */
    private void toSendCode() {
        commit = false;
        vCodeBean = new VCodeBean();
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.account, account);
        OkGo.<BaseResult<VCodeBean>>post(ConstantUrl.sendCode_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<VCodeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<VCodeBean>> response) {
                        BaseResult<VCodeBean> body = response.body();
                        // commit is reset before the code check so that success and server error
                        // both unlock the button.
                        commit = true;
                        if (body.getCode() == 0) {
                            vCodeBean = body.getData();
                            handler.sendEmptyMessage(2);
                        } else {
                            errMsg = body.getErrMsg();
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<VCodeBean>> response) {
                        super.onError(response);
                        commit = true;
                    }
                });
    }

    /**
     * Registers with the account, the code, the msgId, the user name and the password passed
     * through StringUtils.EncoderByMd5.
     */
    private void toRegiter() {
        commit = false;
        StringUtils stringUtils = new StringUtils();
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.account, account);
        map.put(Constant.code, edit_text_view.getText().toString());
        map.put(Constant.msgId, vCodeBean.getMsgId());
        map.put(Constant.password, stringUtils.EncoderByMd5(password));
        map.put(Constant.userName, userName);
        OkGo.<BaseResult<UserBean>>post(ConstantUrl.register_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<UserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<UserBean>> response) {
                        BaseResult<UserBean> body = response.body();
                        commit = true;
                        if (body.getCode() == 0) {
                            userBean = body.getData();
                            // Only userId and loginKey are saved, and nowPosition is reset to 0.
                            // This activity is not finished here; the CLEAR_TOP and NEW_TASK flags
                            // on the intent decide what remains of the stack.
                            SharedPreferences preferences2 = getSharedPreferences("cun", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = preferences2.edit();
                            editor2.putString(Constant.userId, userBean.getUserId());
                            editor2.putString(Constant.loginKey, userBean.getLoginKey());
                            editor2.putInt("nowPosition", 0);
                            editor2.apply();
                            Intent intent = new Intent(instance, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            errMsg = body.getErrMsg();
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<UserBean>> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        commit = true;
                    }
                });
    }

    /**
     * Checks the code alone; unlike the other submit calls, msgId is added only when vCodeBean is
     * non-null.
     */
    private void toValidCode() {
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.account, account);
        map.put(Constant.code, edit_text_view.getText().toString());
        if (vCodeBean != null) {
            map.put(Constant.msgId, vCodeBean.getMsgId());
        }

        OkGo.<BaseResult<ValidCodeBean>>post(ConstantUrl.validCode_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult<ValidCodeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<ValidCodeBean>> response) {
                        final BaseResult<ValidCodeBean> body = response.body();
                        Log.e("ddddVaC", "===============" + body.getCode());
                        commit = true;
                        if (body.getCode() == 0) {
                            // Stored before posting 10 because the handler reads it to build the
                            // SetPasswordActivity intent.
                            validCodeBean = body.getData();
                            handler.sendEmptyMessage(10);
                        } else {
                            errMsg = body.getErrMsg();
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult<ValidCodeBean>> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        commit = true;
                    }
                });
    }

    /**
     * Sends the user id and login key received from the launching screen, as uid and loginKey,
     * together with the code and msgId.
     */
    private void toCloseAccount() {
        commit = false;
        Log.d("dddd", "toCloseAccount");
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.account, account);
        map.put(Constant.code, edit_text_view.getText().toString());
        map.put(Constant.msgId, vCodeBean.getMsgId());
        map.put(Constant.uid, userId);
        map.put(Constant.loginKey, loginKey);

        // Uses the raw BaseResult type because only the code and the error message of the reply
        // are read.
        OkGo.<BaseResult>post(ConstantUrl.closeAccount_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        final BaseResult body = response.body();
                        Log.e("ddddCA", "===============" + GsonUtil.GsonString(body));
                        commit = true;
                        if (body.getCode() == 0) {

                            // On success the exit flow is handed to ActivityCollector.LoginOut
                            // with this activity.
                            ActivityCollector.LoginOut(instance);
                        } else {
                            errMsg = body.getErrMsg();
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        commit = true;
                    }
                });
    }

}
