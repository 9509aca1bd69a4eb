/*
 * Shows a sign-up screen that takes a user name, a password and either a phone number or an email
 * address, checks them locally, then asks the server to check them before moving on to a
 * verification-code screen. onCreate builds the agreement sentence with two tappable links.
 * onClick handles every bound tap: it switches between phone and email modes, toggles the
 * agreement box, or validates input and calls toCheckUser. toCheckUser posts the request and
 * reports back through handler: message 0 opens VerifyCodeActivity with the entered values, and
 * message 1 shows errMsg, which is stored just before. The fields isphone, ischeck and isSend are
 * state shared by these steps.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import com.lorralia.immers.view.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    /**
     * Set to the current instance in onCreate and used as the Context for the link intents and
     * several toasts, so it refers to the most recently created screen.
     */
    public static RegisterActivity intance;
    @BindView(R.id.bt_check1)
    ImageView bt_check1;
    /**
     * Whether the agreement box is ticked. It starts false and is flipped by each bt_check1 tap,
     * and registration stops with the agree toast while it is false.
     */
    private boolean ischeck = false;
    @BindView(R.id.tv_phoneRegister)
    TextView tv_phoneRegister;
    @BindView(R.id.tv_emailRegister)
    TextView tv_emailRegister;
    @BindView(R.id.rl_phoneRegister)
    RelativeLayout rl_phoneRegister;
    @BindView(R.id.rl_emailRegister)
    RelativeLayout rl_emailRegister;
    @BindView(R.id.tv_phoneOrEmail)
    TextView tv_phoneOrEmail;
    @BindView(R.id.et_userName)
    EditText et_userName;
    @BindView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.register_text)
    TextView register_text;
    /**
     * True selects phone mode. It decides which field is validated, which value goes into the
     * account parameter, and which value is passed to the verification screen.
     */
    private boolean isphone = true;
    /**
     * True while a check request is in flight. bt_register taps are ignored until onSuccess or
     * onError resets it, so only one request runs at a time.
     */
    private boolean isSend = false;
    /**
     * Server error text stored by onSuccess right before message 1, so that handler can toast it.
     */
    private String errMsg = "";
    private VerifyCodeView verifyCodeView;
    /**
     * Read from preferences in onCreate and sent as a request header by toCheckUser.
     */
    private String language="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        intance = this;
        ActivityCollector.addActivity(this);
        // On EMUI devices at API 27 or higher, the password field is reset to plain text input
        // with a password transformation, which keeps the characters masked.
        if (ModelUtils.isEMUI()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                et_password.setInputType(InputType.TYPE_CLASS_TEXT);
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
        SharedPreferences preferences = getSharedPreferences("cun", MODE_PRIVATE);
        // Falls back to Constant.LocalLanguage when no language has been stored.
        language = preferences.getString(Constant.language, Constant.LocalLanguage);
        // Each piece except the last gets a trailing space, so the joined sentence has separators
        // and the span offsets below can be computed from the piece lengths alone.
        String user_agreement = getResources().getString(R.string.user_agreement) + " ";
        String privacy_policy = getResources().getString(R.string.privacy_policy)+" ";
        String tip1 = getResources().getString(R.string.tip1) + " ";
        String tips2 = getResources().getString(R.string.tips2) + " ";
        String signup = getResources().getString(R.string.signup_or_login);
        // The order is tip1, agreement, tips2, privacy, signup, and both span ranges depend on
        // this order.
        final String Combined_content = tip1 + user_agreement + tips2 + privacy_policy + signup;

        SpannableString spannableString = new SpannableString(Combined_content);
        // This span covers exactly user_agreement including its trailing space. For example, with
        // tip1 of length 10 and user_agreement of length 15, it runs from index 10 to 25.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(intance, AgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in a fixed color and without the default underline.
                ds.setColor(Color.parseColor("#A7E5CD"));
                ds.setUnderlineText(false);
            }
        }, tip1.length(), tip1.length() + user_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(intance, PrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#A7E5CD"));
                ds.setUnderlineText(false);
            }
        };
        // Without a LinkMovementMethod the ClickableSpans in register_text would not receive taps.
        register_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Starts after tip1, user_agreement and tips2. For example, lengths of 10, 15 and 5 give a
        // start of 30, and a privacy_policy of length 12 ends the span at 42.
        spannableString.setSpan(click2, tip1.length() + user_agreement.length() + tips2.length(),
                tip1.length() + user_agreement.length() + tips2.length() + privacy_policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        register_text.setText(spannableString);
    }

    @OnClick({R.id.bt_check1, R.id.tv_phoneRegister, R.id.tv_emailRegister, R.id.bt_register, R.id.to_login,R.id.rl_register})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background clears focus from all four inputs and hides the soft
            // keyboard.
            case R.id.rl_register:
                et_userName.clearFocus();
                et_email.clearFocus();
                et_phoneNumber.clearFocus();
                et_password.clearFocus();
                InputMethodManager imm= ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                break;
            case R.id.bt_check1:
                // Each tap inverts the state and swaps the checkbox image to match.
                ischeck = !ischeck;
                if (ischeck) {
                    bt_check1.setImageResource(R.mipmap.bt_checked);
                } else {
                    bt_check1.setImageResource(R.mipmap.bt_uncheck);
                }
                break;
            case R.id.tv_phoneRegister:
                // Phone mode enlarges and highlights the phone tab, dims the email tab, shows the
                // phone input row and hides the email row.
                isphone = true;
                tv_phoneRegister.setTextSize(20.0f);
                tv_phoneRegister.setTextColor(getApplicationContext().getResources().getColor(R.color.tv_focus));
                tv_emailRegister.setTextSize(18.0f);
                tv_emailRegister.setTextColor(getApplicationContext().getResources().getColor(R.color.tv_nomarl));
                rl_phoneRegister.setVisibility(View.VISIBLE);
                rl_emailRegister.setVisibility(View.GONE);
                tv_phoneOrEmail.setText(R.string.global_roaming);
                break;
            case R.id.tv_emailRegister:
                // Mirror of the phone case, with the email tab highlighted and only the email row
                // shown.
                isphone = false;
                tv_emailRegister.setTextSize(20.0f);
                tv_emailRegister.setTextColor(getApplicationContext().getResources().getColor(R.color.tv_focus));
                tv_phoneRegister.setTextSize(18.0f);
                tv_phoneRegister.setTextColor(getApplicationContext().getResources().getColor(R.color.tv_nomarl));
                rl_phoneRegister.setVisibility(View.GONE);
                rl_emailRegister.setVisibility(View.VISIBLE);
                tv_phoneOrEmail.setText(R.string.email);
                break;

            case R.id.bt_register:
                // A tap while a check is pending does nothing.
                if (isSend) {
                    return;
                }
                if (isphone) {
                    // Checks run in order: all three fields are non-empty, the account matches
                    // PHONE_PATTERN, the password is 8 to 30 characters and matches
                    // PASSWORD_PATTERN, and the agreement is ticked. The first failure toasts and
                    // returns, so a 7-character password never reaches the agreement check.
                    if (TextUtils.isEmpty(et_phoneNumber.getText().toString())
                            || TextUtils.isEmpty(et_password.getText().toString())|| TextUtils.isEmpty(et_userName.getText().toString())) {
                        ToastUtils.toToastUp(getResources().getString(R.string.complete_information), this, -900);
                        return;
                    }
                    if(!RuleUtils.isMatchered(RuleUtils.PHONE_PATTERN,et_phoneNumber.getText().toString())){
                        ToastUtils.toToastUp(getResources().getString(R.string.account_error), intance, -900);
                        return;
                    }
                    if (et_password.getText().toString().length() < 8 ||et_password.getText().toString().length() > 30 ||!RuleUtils.isMatchered(RuleUtils.PASSWORD_PATTERN,et_password.getText().toString())) {
                        ToastUtils.toToastUp(getResources().getString(R.string.password_rules), this, -900);
                        return;
                    }
                    if (!ischeck) {
                        ToastUtils.toToastUp(getResources().getString(R.string.agree), this, -900);
                        return;
                    }

                } else {
                    // Same sequence as phone mode, but EMAIL_PATTERN is checked against the email
                    // field.
                    if (TextUtils.isEmpty(et_email.getText().toString())
                            || TextUtils.isEmpty(et_password.getText().toString())|| TextUtils.isEmpty(et_userName.getText().toString())) {
                        ToastUtils.toToastUp(getResources().getString(R.string.complete_information), intance, -900);
                        return;
                    }
                    if(!RuleUtils.isMatchered(RuleUtils.EMAIL_PATTERN,et_email.getText().toString())){
                        ToastUtils.toToastUp(getResources().getString(R.string.account_error), intance, -900);
                        return;
                    }
                    if (et_password.getText().toString().length() < 8 ||et_password.getText().toString().length() > 30 ||!RuleUtils.isMatchered(RuleUtils.PASSWORD_PATTERN,et_password.getText().toString())) {
                        ToastUtils.toToastUp(getResources().getString(R.string.password_rules), intance, -900);
                        return;
                    }
                    if (!ischeck) {
                        ToastUtils.toToastUp(getResources().getString(R.string.agree), this, -900);
                        return;
                    }
                }
                StringUtils stringUtils=new StringUtils();
                Map<String, Object> params = new HashMap<>();
                if (isphone) {
                    params.put(Constant.account, et_phoneNumber.getText().toString());
                }else{
                    params.put(Constant.account, et_email.getText().toString());
                }
                // The password is sent as the result of EncoderByMd5 rather than as typed.
                params.put(Constant.password,stringUtils.EncoderByMd5(et_password.getText().toString()));
                params.put(Constant.userName, et_userName.getText().toString());
                toCheckUser(params);
                break;

            case R.id.to_login:
                // Opens the login screen with CLEAR_TOP, so an existing LoginActivity in the task
                // is brought forward with the activities above it cleared, and then this screen
                // closes.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives results from toCheckUser. Message 0 means the server accepted the check, and
     * message 1 means it rejected it and errMsg holds the reason.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Values are read from the fields when the message is handled, not when the
                    // request was sent.
                    Intent intent1 = new Intent(getApplicationContext(), VerifyCodeActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("type", "register");
                    if(isphone){
                        intent1.putExtra(Constant.account,et_phoneNumber.getText().toString());
                    }else{
                        intent1.putExtra(Constant.account,et_email.getText().toString());
                    }
                    // The password passed here is the typed text, not the MD5 value sent to the
                    // check.
                    intent1.putExtra(Constant.password,et_password.getText().toString());
                    intent1.putExtra(Constant.userName,et_userName.getText().toString());
                    // This second setFlags replaces the NEW_TASK flag set above with NEW_TASK plus
                    // CLEAR_TOP.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    break;
                case 1:
                    ToastUtils.toToastUp(errMsg, intance, -900);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Marks a request as in flight, then posts params as JSON to checkUser_URL with the language
     * header, tagged with this activity.
     */
    private void toCheckUser(Map<String, Object> params) {
        isSend = true;
        PostRequest<BaseResult> postRequest = OkGo.<BaseResult>post(ConstantUrl.checkUser_URL).tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(params));
        postRequest.execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                BaseResult body = response.body();
                Log.e("dddd", "===============" + GsonUtil.GsonString(body));
                // Reset before branching, so a rejected check lets the user tap again.
                isSend = false;
                // Code 0 is treated as success. Any other code carries an error message that is
                // shown through handler.
                if (body.getCode() == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    errMsg = body.getErrMsg();
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onError(Response<BaseResult> response) {
                super.onError(response);
                // A network failure shows a generic toast directly instead of going through
                // handler, then allows retries.
                ToastUtils.toToastUp(getResources().getString(R.string.network_error), intance, -900);
                isSend = false;
            }
        });
        }
    }
