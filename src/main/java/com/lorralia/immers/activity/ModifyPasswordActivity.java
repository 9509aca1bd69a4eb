/*
 * Checks the user's current password as the first step of a password change. onCreate reads the
 * login key, user id and account from the launching Intent. onClick handles back, the show/hide
 * toggle, keyboard dismissal, a forgot-password jump to VerifyCodeActivity and the next-step
 * button. Next step checks the typed text locally; if it passes, tovalidPassword posts it to the
 * validation endpoint. A success reply must carry a checkToken in its data, which goes with the
 * login key, user id and typed password to ModifyPasswordConfirmActivity. The commit flag is
 * shared by the click handler and the request callbacks so that only one request runs at a time.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ModelUtils;
import com.lorralia.immers.tool.RuleUtils;
import com.lorralia.immers.tool.StringUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:校验旧密码界面
 *
 */

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_modifyPasswordEye)
    ImageView iv_modifyPasswordEye;
    @BindView(R.id.et_modifyPassword)
    EditText et_modifyPassword;
    /**
     * Static reference set in onCreate. The request callbacks use it as the Context for toasts and
     * for building the next screen's Intent, so it points at the most recently created instance.
     */
    public static ModifyPasswordActivity instance =null;
    /**
     * False while the password text is shown. This matches the default shown state set in
     * onCreate, and each eye tap flips it after swapping the transformation.
     */
    boolean isHidden = false;
    /**
     * Gate against duplicate submissions. It is cleared when a validation request starts and set
     * back to true in both onSuccess and onError, so next-step taps in between are ignored.
     */
    boolean commit=true;

    private String loginKey="";
    private String uid="";
    private String account="";
    private String errMsg = "";
    private String language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        instance=this;
        ActivityCollector.addActivity(ModifyPasswordActivity.this);
        // The language read here is later sent as a request header.
        language = getSharedPreferences("cun", Context.MODE_PRIVATE).getString(Constant.language, Constant.LocalLanguage);//获取语言参数
        Intent intent=getIntent();
        // Any of these extras is null if the launcher left it out. loginKey and uid go into the
        // validation request and the next screen's Intent; account is used only for the
        // forgot-password screen.
        loginKey=intent.getStringExtra(Constant.loginKey);
        uid=intent.getStringExtra(Constant.userId);
        account=intent.getStringExtra(Constant.account);
        et_modifyPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 默认显示密码
        // On EMUI devices at API 27 or above, the field is switched to plain text input and
        // masked, overriding the default shown state.
        if(ModelUtils.isEMUI()&&Build.VERSION.SDK_INT>=27){
            et_modifyPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            et_modifyPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({R.id.ib_modifyPasswordBack, R.id.iv_modifyPasswordEye, R.id.rl_modify, R.id.tv_forgetPassword2, R.id.tv_modifyPasswordNextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回上一层
            case R.id.ib_modifyPasswordBack:
                finish();
                break;
            //密码显示隐藏
            case R.id.iv_modifyPasswordEye:
                // When isHidden is true the text is masked, so this branch reveals it and shows
                // the open-eye icon; the else branch masks it.
                if(isHidden){
                    //设置EditText文本为可见的
                    iv_modifyPasswordEye.setImageResource(R.mipmap.icon_eye);
                    et_modifyPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                }
                else {
                    iv_modifyPasswordEye.setImageResource(R.mipmap.icon_invisible);
                    et_modifyPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                }
                isHidden=!isHidden;

                break;
            //忘记密码使用验证码功能
            case R.id.tv_forgetPassword2:
                // Opens the code-verification flow in forgetPassword mode with the account from
                // the launching Intent; this screen is not finished here.
                Intent intent=new Intent(ModifyPasswordActivity.this, VerifyCodeActivity.class);
                intent.putExtra("type","forgetPassword");
                intent.putExtra("account",account);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            //输入密码隐藏键盘的功能
            case R.id.rl_modify:
                // Clearing focus and hiding the soft keyboard through the field's window token
                // lets a tap on the background dismiss input.
                et_modifyPassword.clearFocus();
                // 得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_modifyPassword.getWindowToken(),0);

                break;
            //下一步
            case R.id.tv_modifyPasswordNextStep:
                // Ignored while a validation request is outstanding.
                if(!commit){
                    return;
                }
                // Accepts 8 to 30 characters inclusive that also match RuleUtils.PASSWORD_PATTERN.
                // For example, a 7-character or a 31-character entry gets the password_rules toast
                // and no request is sent.
                if(et_modifyPassword.getText().toString().length()>=8&&et_modifyPassword.getText().toString().length()<=30&& RuleUtils.isMatchered(RuleUtils.PASSWORD_PATTERN,et_modifyPassword.getText().toString().toString())) {
                    tovalidPassword();
                }else {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.password_rules),instance);return;
                }
                break;
        }

    }

    /**
     * @param: []
     * @return: void
     * @des:调用校验旧密码接口
     */

    private void tovalidPassword() {
        commit=false;
        Log.d("dddd","tovalidPassword");
        StringUtils stringUtils=new StringUtils();
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.uid, uid);
        // The old password is sent as the output of StringUtils.EncoderByMd5, not as the typed
        // text.
        params.put(Constant.oldPassword, stringUtils.EncoderByMd5(et_modifyPassword.getText().toString()));

        // Posts the map as a JSON body with the language header, and tags the request with this
        // activity.
        OkGo.<BaseResult>post(ConstantUrl.validPassword_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        Log.e("dddd", "===============" + baseResult.getCode());
                        commit=true;
                        // Code 0 means success, and the data must be a JSON object containing
                        // checkToken. Otherwise the JSONException is only printed, and the user
                        // stays on this screen with commit already reset.
                        if (baseResult.getCode() == 0) {//0表示成功
                            try {
                                JSONObject jsonObject=new JSONObject(baseResult.getData().toString());
                                String checkToken=jsonObject.getString(Constant.checkToken);
                                Log.d("dddd","checkToken received");
                                Intent intent=new Intent(instance,ModifyPasswordConfirmActivity.class);
                                intent.putExtra(Constant.loginKey,loginKey);
                                intent.putExtra(Constant.userId,uid);
                                intent.putExtra(Constant.checkToken,checkToken);
                                // The old password is forwarded as the field's raw text, and
                                // ModifyPasswordConfirmActivity puts it into its update request as
                                // received.
                                intent.putExtra(Constant.oldPassword,et_modifyPassword.getText().toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        } else {//其他错误码，显示其提示语
                            errMsg = baseResult.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, instance);
                        }
                    }
                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        // A failed request shows a generic network message and reopens the gate so
                        // the user can retry.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        commit=true;
                    }
                });
}
}
