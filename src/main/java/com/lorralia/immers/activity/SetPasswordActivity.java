/*
 * Takes a new password twice, checks that both entries match and meet the password rule, and posts
 * it to the reset endpoint with the account and token that came in the intent. A flag blocks a
 * second post while one is in flight and is set back when the request ends either way. On success
 * every tracked screen is closed and the login screen opens, while a server refusal shows the
 * server's message.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.lorralia.immers.tool.RuleUtils;
import com.lorralia.immers.tool.StringUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @des:忘记密码: sets a new password once VerifyCodeActivity has checked the code, using the
 * account and token it passes.
 */
public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.et_setPassword)
    EditText et_setPassword;
    @BindView(R.id.et_setPasswordAgain)
    EditText et_setPasswordAgain;

    /**
     * Replaced in onCreate by the intent extras; getStringExtra gives null if an extra is missing.
     */
    private String account = "";
    private String token = "";
    /**
     * False while a reset request is in flight; taps on confirm are ignored until a reply or an
     * error sets it back.
     */
    private boolean commit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        account = getIntent().getStringExtra(Constant.account);
        token = getIntent().getStringExtra(Constant.token);
    }

    @OnClick({R.id.ib_setPasswordBack, R.id.bt_setPasswordConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_setPasswordBack:
                finish();
                break;
            // Same rules as ModifyPasswordConfirmActivity.
            case R.id.bt_setPasswordConfirm:
                // A repeat tap during a request returns here before any checks or toasts.
                if (!commit) {
                    return;
                }
                String password = et_setPassword.getText().toString();
                // The match check comes before the rule check, so two different entries report a
                // mismatch even if both break the rule.
                if (!password.equals(et_setPasswordAgain.getText().toString())) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.password_is_different), this);
                    return;
                }
                // Length must be 8 to 30 characters inclusive: 7 characters are rejected, 8 and 30
                // pass, 31 is rejected, and the pattern must also match.
                if (!RuleUtils.isMatchered(RuleUtils.PASSWORD_PATTERN, password) || 8 > password.length() || password.length() > 30) {
                    ToastUtils.toDisplayToast(getResources().getString(R.string.password_rules), this);
                    return;
                }
                toResetPassword(password);
                break;
        }
    }

    private void toResetPassword(String password) {
        // Cleared before the request is built, so the block holds from the first tap.
        commit = false;
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.account, account);
        params.put(Constant.token, token);
        // Only the MD5 digest of the password is sent, never the plain text.
        params.put(Constant.password, new StringUtils().EncoderByMd5(password));

        // Tagged with this activity so that OkGo can find the request by tag; the language header
        // comes from the inherited field.
        OkGo.<BaseResult>post(ConstantUrl.resetPassword_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        // Set back before the result is read, so a refused reset can be retried.
                        commit = true;
                        // Only code 0 counts as success; any other code shows errMsg from the
                        // body.
                        if (baseResult.getCode() == 0) {//0表示成功
                            ToastUtils.toDisplayToast(getResources().getString(R.string.set_password_success), getApplicationContext());
                            // finishAll also finishes this screen; startActivity below still runs
                            // from it, and CLEAR_TOP drops any screens above an existing login
                            // screen.
                            ActivityCollector.finishAll();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {//其他错误码，显示其提示语
                            ToastUtils.toDisplayToast(baseResult.getErrMsg(), getApplicationContext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        // A network failure also lets the user tap confirm again.
                        commit = true;
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), getApplicationContext());
                    }
                });
    }
}
