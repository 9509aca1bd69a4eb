/*
 * Sets a new password as the second step of a password change. onCreate takes the login key, user
 * id, old password and checkToken from the Intent sent by ModifyPasswordActivity. The confirm
 * button first requires both fields to hold the same text, then applies the same 8-to-30-character
 * and pattern rule as the first step, and only then calls toUpdatePassword. That method posts the
 * carried values with the encoded new password; on success it calls ActivityCollector.finishAll
 * and starts LoginActivity. A commit flag shared by the click handler and the callbacks blocks a
 * second submission while one is pending.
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

/**
 * @des:更新密码界面
 *
 */

public class ModifyPasswordConfirmActivity extends BaseActivity {
    @BindView(R.id.et_newPassword)
    EditText et_newPassword;
    @BindView(R.id.et_againPassword)
    EditText et_againPassword;
    @BindView(R.id.iv_newPasswordEye)
    ImageView iv_newPasswordEye;
    @BindView(R.id.iv_againPasswordEye)
    ImageView iv_againPasswordEye;
    /**
     * Unlike the first step's field, this reference is per instance. It is set in onCreate and
     * used as the Context for toasts.
     */
    public ModifyPasswordConfirmActivity instance = null;
    /**
     * Both flags start true, meaning each field is treated as masked, so the first tap on an eye
     * icon reveals its text.
     */
    private boolean isHiddenNew = true;
    private boolean isHiddenAgain = true;
    /**
     * Cleared when an update request starts and restored in onSuccess and onError; taps on confirm
     * in between return early.
     */
    private boolean commit=true;

    private String loginKey="";
    private String uid="";
    private String oldPassword="";
    private String checkToken="";
    private String language = "";
    private String errMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_modify_password_confirm);
        ButterKnife.bind(this);
        instance=this;
        ActivityCollector.addActivity(ModifyPasswordConfirmActivity.this);
        language = getSharedPreferences("cun", Context.MODE_PRIVATE).getString(Constant.language, Constant.LocalLanguage);//获取语言参数
        Intent intent=getIntent();
        loginKey=intent.getStringExtra(Constant.loginKey);
        uid=intent.getStringExtra(Constant.userId);
        // The old password arrives as the text typed on the previous screen and is sent back
        // unchanged. checkToken is the token that screen received from the validation reply.
        oldPassword=intent.getStringExtra(Constant.oldPassword);
        checkToken=intent.getStringExtra(Constant.checkToken);
        Log.d("ddddModifyConfirm"," "+uid);
        // On EMUI at API 27 or above, both fields are set to plain text input with masking.
        if(ModelUtils.isEMUI()&&Build.VERSION.SDK_INT>=27){
            et_newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            et_newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_againPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            et_againPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({R.id.ib_modifyPasswordConfirmBack, R.id.iv_newPasswordEye, R.id.iv_againPasswordEye, R.id.rl_modifyConfirm, R.id.tv_modifyPasswordConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回上一层
            case R.id.ib_modifyPasswordConfirmBack:
                finish();
                break;
            //新密码显示隐藏
            case R.id.iv_newPasswordEye:
                // Each eye icon controls only its own field and flag, so the two fields can be
                // shown or masked independently.
                if(isHiddenNew){
                    //设置EditText文本为可见的
                    iv_newPasswordEye.setImageResource(R.mipmap.icon_eye);
                    et_newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                }
                else {
                    iv_newPasswordEye.setImageResource(R.mipmap.icon_invisible);
                    et_newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                }
                isHiddenNew=!isHiddenNew;
                break;
            //再次输入的密码显示隐藏
            case R.id.iv_againPasswordEye:
                if(isHiddenAgain){
                    //设置EditText文本为可见的
                    iv_againPasswordEye.setImageResource(R.mipmap.icon_eye);
                    et_againPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                }
                else {
                    iv_againPasswordEye.setImageResource(R.mipmap.icon_invisible);
                    et_againPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                }
                isHiddenAgain=!isHiddenAgain;
                break;
            //隐藏键盘的功能
            case R.id.rl_modifyConfirm:
                // Both fields lose focus. One window token is enough to hide the keyboard because
                // both fields are in the same window.
                et_newPassword.clearFocus();
                et_againPassword.clearFocus();
                // 得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_againPassword.getWindowToken(),0);
                break;
            //密码提交
            case R.id.tv_modifyPasswordConfirm:
                if(!commit){
                    return;
                }
                // The match check runs first. For example, "abcdefgh1" and "abcdefgh2" give
                // password_is_different without checking the rule, while two equal 7-character
                // entries give password_rules.
                if(et_newPassword.getText().toString().equals(et_againPassword.getText().toString())){
                    // Rejects the entry when the pattern fails or the length is outside 8 to 30
                    // inclusive. Only the new field is checked, since the other one equals it.
                    if(!RuleUtils.isMatchered(RuleUtils.PASSWORD_PATTERN,et_newPassword.getText().toString().toString())||8>et_newPassword.getText().toString().length()||et_newPassword.getText().toString().length()>30) {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.password_rules),instance);return;
                    }
                    toUpdatePassword();
                }
                else{
                    ToastUtils.toDisplayToast(getResources().getString(R.string.password_is_different),instance);return;

                }
                break;
        }

    }

    /**
     * @param: []
     * @return: void
     * @des:调用更新密码接口
     */

    private void toUpdatePassword() {
        commit=false;
        StringUtils stringUtils=new StringUtils();
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.loginKey, loginKey);
        params.put(Constant.uid, uid);
        // The old password and checkToken are sent as received; only the new password goes through
        // EncoderByMd5.
        params.put(Constant.oldPassword, oldPassword);
        params.put(Constant.checkToken, checkToken);
        params.put(Constant.newPassword, stringUtils.EncoderByMd5(et_newPassword.getText().toString()));


        OkGo.<BaseResult>post(ConstantUrl.updatePassword_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        commit=true;
                        // On code 0, the server's errMsg is shown as the message. Then
                        // ActivityCollector.finishAll is called before LoginActivity is started
                        // with NEW_TASK and CLEAR_TOP.
                        if (baseResult.getCode() == 0) {//0表示成功
                            errMsg = baseResult.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, instance);
                            ActivityCollector.finishAll();
                            Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {//其他错误码，显示其提示语
                            errMsg = baseResult.getErrMsg();
                            // Failures show the toast with the application context rather than
                            // instance.
                            ToastUtils.toDisplayToast(errMsg, getApplicationContext());
                        }
                    }
                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        // A failed request shows the generic network message and reopens the gate
                        // for a retry.
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        commit=true;
                    }
                });
    }
}
