/*
 * Login screen with two ways in: phone-or-email plus password, or WeChat authorization. Both are
 * gated by the agreement checkbox held in ischeck. The password path checks the inputs and posts
 * the account and an MD5 hash of the password as JSON with a language header; commit blocks repeat
 * submits while it runs. The WeChat path starts WXAuthorization, receives a WechatEvent through
 * EventBus, and calls thirdPartyLogin. That call either sends an unregistered user to sign-up or
 * logs them in. Each successful login stores the user fields in the "cun" preferences through
 * saveData, sets the JPush alias, and opens MainActivity after one second.
 */
package com.lorralia.immers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.ThirdPartyLoginBean;
import com.lorralia.immers.bean.UserBean;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.dialog.PrivacyHintDialog;
import com.lorralia.immers.event.WechatEvent;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ModelUtils;
import com.lorralia.immers.tool.RuleUtils;
import com.lorralia.immers.tool.SPUtils;
import com.lorralia.immers.tool.StringUtils;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.wxapi.WXAuthorization;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phoneOrEmail)
    EditText et_phoneOrEmail;
    @BindView(R.id.login_etpassword)
    EditText login_etpassword;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.bt_check)
    ImageView bt_check;
    @BindView(R.id.ib_wechat)
    ImageButton ib_wechat;
    @BindView(R.id.login_text)
    TextView login_text;
    @BindView(R.id.login_tips)
    RelativeLayout login_tips;

    private boolean ischeck = false;
    UserBean loginBean;

    /**
     * Set in onCreate and used as the context for toasts and intents inside the network and span
     * callbacks, where this would mean the anonymous class.
     */
    public static LoginActivity intance;

    /**
     * Set to false just before the login request and back to true in both onSuccess and onError,
     * so extra taps on the login button are ignored meanwhile.
     */
    private boolean commit = true;
    private String account = "";
    private String password = "";
    private String language = "";

    //微信登录后
    private String wxid = "";
    /**
     * These are copied from the WechatEvent and passed on to the sign-up screen when the account
     * is not yet registered.
     */
    private String wxName = "";
    private String headimgurl = "";
    private int sex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        intance = this;
        ActivityCollector.addActivity(this);
        // Registration is needed for onMessageEvent to receive the WechatEvent, and it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // On EMUI at API 27 or higher, the input type is reset to plain text and a password
        // transformation is applied, so characters still show masked.
        if (ModelUtils.isEMUI() && Build.VERSION.SDK_INT >= 27) {
            login_etpassword.setInputType(InputType.TYPE_CLASS_TEXT);
            login_etpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //获取本地选择的语言
        SharedPreferences preferences = getSharedPreferences("cun", Activity.MODE_PRIVATE);
        // The language is read from the same "cun" store that saveData writes, and is sent as a
        // header on both login requests.
        language = preferences.getString(Constant.language, Constant.LocalLanguage);

        //协议
        String userAgreement = getResources().getString(R.string.user_agreement) + " ";
        String privacyPolicy = getResources().getString(R.string.privacy_policy) + " ";
        String tip1 = getResources().getString(R.string.tip1) + " ";
        String tip2 = getResources().getString(R.string.tips2) + " ";

        // Each piece includes its trailing space, and the span offsets are running sums of these
        // lengths. For example, tip1 of 6, agreement of 5 and tip2 of 4 put the agreement link at
        // [6,11) and the privacy link starting at 15.
        String allTexts = tip1 + userAgreement + tip2 + privacyPolicy+getResources().getString(R.string.signup_or_login);
        SpannableString spanStr = new SpannableString(allTexts);
        ClickableSpan clickableStart = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(intance, AgreementActivity.class);
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {// 重写此方法可更改样式
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#A7E5CD"));
                ds.setUnderlineText(false);// 设置下划线
            }
        };
        spanStr.setSpan(clickableStart, tip1.length(), tip1.length() + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpanEnd = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(intance, PrivacyActivity.class);
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {// 重写此方法可更改样式
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#A7E5CD"));
                ds.setUnderlineText(false);// 设置下划线
            }
        };
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        login_text.setMovementMethod(LinkMovementMethod.getInstance());
        spanStr.setSpan(clickableSpanEnd, tip1.length()+userAgreement.length()+tip2.length(), (tip1.length()+userAgreement.length()+tip2.length()+privacyPolicy.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_text.setText(spanStr);


        // Reads the agree-privacy flag, defaulting to false. While it is not stored as true, the
        // hint dialog appears on every onCreate.
        boolean isPrivacy = (boolean) SPUtils.get(LoginActivity.this, Constant.isAgreePrivacy, false);
        if (!isPrivacy) {
            //尚未同意隐私协议时弹出隐私协议弹框
            PrivacyHintDialog dialog = new PrivacyHintDialog(this);
            dialog.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the fields are refilled from storage each time the screen
        // returns. Any read failure is swallowed and leaves the fields as they were.
        try {
            String phone = (String) SPUtils.get(this, "login_account", "");
            String password = (String) SPUtils.get(this, "login_password", "");
            et_phoneOrEmail.setText(phone);
            login_etpassword.setText(password);
        } catch (Exception r) {

        }
    }

    @OnClick({R.id.rl_login, R.id.bt_login, R.id.bt_check, R.id.tv_register, R.id.tv_forgetPassword, R.id.ib_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the background clears focus from both fields and hides the keyboard.
            case R.id.rl_login:
                et_phoneOrEmail.clearFocus();
                login_etpassword.clearFocus();
                InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(login_etpassword.getWindowToken(), 0);
                break;

            case R.id.tv_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_forgetPassword:
                Intent intent2 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                intent2.putExtra(Constant.type, "forgetPassword");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case R.id.bt_check:
                // Checking hides the agreement tip; unchecking swaps the icon but does not show
                // the tip again.
                ischeck = !ischeck;
                if (ischeck) {
                    bt_check.setImageResource(R.mipmap.bt_checked);
                    login_tips.setVisibility(View.INVISIBLE);
                } else {
                    bt_check.setImageResource(R.mipmap.btl_uncheck);
                }
                Log.d("dddd", "MD5" + new StringUtils().EncoderByMd5("88888888"));
                break;
            case R.id.bt_login:
                if (!commit) return;
                login_tips.setVisibility(View.INVISIBLE);
                account = et_phoneOrEmail.getText().toString();
                password = login_etpassword.getText().toString();
                Log.d("dddd", "onClick: " + account);
                // Checks run in order: both fields non-empty, account matches the phone or email
                // pattern, password is 8 to 30 characters and matches its pattern, then the
                // agreement box. Each failure shows a toast except the last, which shows
                // login_tips. A 7-character password is refused as a rule error even if the
                // pattern would match.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    if (RuleUtils.isMatchered(RuleUtils.PHONE_PATTERN, account) || RuleUtils.isMatchered(RuleUtils.EMAIL_PATTERN, account)) {

                        if ((password.length() >= 8) && (password.length() <= 30) && RuleUtils.isMatchered(RuleUtils.PASSWORD_PATTERN, password)) {
                            if (!ischeck) {
                                login_tips.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The account is saved before the request, so it is refilled on resume
                            // even when the login fails.
                            SPUtils.put(this, "login_account", account);
                            // The password is not kept on the phone; this also clears one stored before.
                            SPUtils.put(this, "login_password", "");
                            StringUtils stringUtils = new StringUtils();
                            Map<String, Object> params = new HashMap<>();
                            params.put(Constant.account, account);
                            params.put(Constant.password, stringUtils.EncoderByMd5(password));
                            // Cleared only after all checks pass, so a rejected input never locks
                            // the button.
                            commit = false;
                            showLoading(getResources().getString(R.string.login_ing));
                            OkGo.<BaseResult<UserBean>>post(ConstantUrl.login_URL)
                                    .tag(this)
                                    .isMultipart(false)
                                    .headers(Constant.language, language)
                                    .upJson(GsonUtil.GsonString(params))
                                    .execute(new HttpPre<BaseResult<UserBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResult<UserBean>> response) {
                                            hideLoading();
                                            BaseResult<UserBean> bean = response.body();
                                            commit = true;
                                            // loginBean is assigned whatever the code is, but
                                            // saveData and the success flow run only when the code
                                            // is 0; otherwise the server's error message is shown.
                                            loginBean = bean.getData();
                                            if (bean.getCode() == 0) {
                                                saveData();
                                                loginSuccesshandle();
                                            } else {
                                                ToastUtils.toDisplayToast(bean.getErrMsg(), intance);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<BaseResult<UserBean>> response) {
                                            super.onError(response);
                                            ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), intance);
                                            // Resetting commit here lets the user retry after a
                                            // network failure.
                                            commit = true;
                                            hideLoading();
                                        }
                                    });
                        } else {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.password_rules), intance);
                        }

                    } else {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.account_error), intance);
                    }
                } else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.input_account_and_password), intance);
                }
                break;
            case R.id.ib_wechat:
                if (ischeck) {
                    // The result does not come back here; it arrives later as a WechatEvent
                    // handled by onMessageEvent.
                    new WXAuthorization(this);
                } else {
                    login_tips.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void loginSuccesshandle() {
        ToastUtils.toDisplayToast(getResources().getString(R.string.login_success), intance);
        // Posts on the current thread's looper and waits 1000 ms after the success toast before
        // opening MainActivity and finishing this screen.
        android.os.Handler handler = new android.os.Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen instead of finishing, and returning true consumes the key
        // so the login screen stays in the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Requires loginBean to be set. It writes the user fields and resets "nowPosition" to 0, and
     * apply saves in the background.
     */
    private void saveData() {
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
        editor.putInt("nowPosition", 0);
        editor.apply();

        // The alias is the user id with hyphens removed, so "ab-12-cd" becomes "ab12cd", sent with
        // sequence 0.
        JPushInterface.setAlias(this, 0, loginBean.getUserId().replace("-", ""));
    }


    /**
     * Delivered on the main thread, so the intents and toasts started from thirdPartyLogin's
     * callbacks are on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatEvent event) {
        wxid = event.getOpenid();
        wxName = event.getNickname();
        sex = event.getSex();
        headimgurl = event.getHeadimgurl();
        thirdPartyLogin(wxid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No loading indicator is shown and commit is not used on this path, so repeated events each
     * send a request.
     */
    private void thirdPartyLogin(String wxid) {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.thirdId, wxid);
        params.put(Constant.type, 0);
        OkGo.<BaseResult<ThirdPartyLoginBean>>post(ConstantUrl.thirdPartyLogin_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult<ThirdPartyLoginBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<ThirdPartyLoginBean>> response) {
                        BaseResult<ThirdPartyLoginBean> bean = response.body();
                        if (bean.getCode() == 0) {
                            // The WeChat profile fields go to the sign-up screen. Otherwise the
                            // returned user becomes loginBean and follows the same save-and-enter
                            // path as the password login.
                            if (bean.getData().getRegister() == 0) {
                                //0：微信未注册
                                Intent intent2 = new Intent(intance, ForgetPasswordActivity.class);
                                intent2.putExtra(Constant.type, "WxRegister");
                                intent2.putExtra(Constant.wxId, wxid);
                                intent2.putExtra(Constant.wxName, wxName);
                                intent2.putExtra(Constant.sex, sex);
                                intent2.putExtra(Constant.headImg, headimgurl);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);
                            } else {
                                loginBean = bean.getData().getImmersUserVo();
                                saveData();
                                loginSuccesshandle();
                            }
                        } else {
                            ToastUtils.toDisplayToast(bean.getErrMsg(), intance);
                        }
                    }


                    @Override
                    public void onError(Response<BaseResult<ThirdPartyLoginBean>> response) {
                        super.onError(response);
                        // Only a toast is shown on failure; the user can start the WeChat
                        // authorization again.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), intance);
                    }
                });
    }

}
