/*
 * Collects free-text feedback and sends it to the server. onCreate loads loginKey, userId and
 * language from the "cun" preferences and attaches a watcher that keeps a character counter in
 * step with the input. Submitting posts the text as JSON; the commit flag is cleared before the
 * request and set again in both callbacks, so taps while a request is in flight are ignored. Two
 * other touch areas show or hide the soft keyboard.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    /**
     * Static and reassigned on every onCreate; the callbacks use it as the toast Context.
     */
    public static FeedbackActivity instance;
    /*获取文字的值*/
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    /*获取文字的数值*/
    @BindView(R.id.tv_number)
    TextView tv_number;//输入文字的数量
    @BindView(R.id.tv_input_comments)
    TextView tv_input_comments;//输入评论

    private String userId = "";
    private String loginKey = "";
    private String errMsg = "";
    /**
     * Read in onCreate with Constant.LocalLanguage as the default and sent as the language header.
     */
    private String language = "";
    //防止重复提交
    private boolean commit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        instance = this;
        // Missing keys fall back to "", so an unsaved login sends empty strings rather than null.
        SharedPreferences sharedPreferences = getSharedPreferences("cun", Context.MODE_PRIVATE);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        userId = sharedPreferences.getString(Constant.userId, "");
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 统计输入的字符数
                int len = et_feedback.getText().toString().length();
                // 输入更改数量
                tv_number.setText(len + "/300");


            }
        });

    }


    @OnClick({R.id.ib_feedBack, R.id.bt_commitFeed, R.id.rl_feedBack, R.id.rl_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_feedBack://反馈界面关闭按钮
                finish();
                break;

            case R.id.bt_commitFeed://提交反馈按钮
                // commit is false while toAddFeedBack's request is pending, so repeat taps do
                // nothing and show no toast.
                if (commit) {
                    // isEmpty rejects only zero length, so text made of spaces is still sent.
                    if (TextUtils.isEmpty(et_feedback.getText().toString())) {
                        ToastUtils.toDisplayToast(getResources().getString(R.string.input_empty), getApplicationContext());
                    } else {
                        toAddFeedBack();
                    }
                }

                break;

            // rl_feedBack and rl_feedback differ only in letter case: this one opens the keyboard,
            // the one below closes it.
            case R.id.rl_feedBack://输入反馈区域
                //获取焦点
                et_feedback.setFocusable(true);
                et_feedback.setFocusableInTouchMode(true);
                et_feedback.requestFocus();
                // Focus is requested first, because showSoftInput acts on a view that has focus.
                InputMethodManager imm = (InputMethodManager) et_feedback.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_feedback, 0);
                break;

            case R.id.rl_feedback://反馈界面其他位置
                //清除焦点
                et_feedback.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_feedback.getWindowToken(), 0); //隐藏输入法
                break;

        }

    }

    /**
     * 添加反馈信息
     */
    private void toAddFeedBack() {
        // Cleared before the request is built, so a second tap during the round trip is ignored.
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        map.put(Constant.content, et_feedback.getText().toString());

        OkGo.<BaseResult>post(ConstantUrl.addFeedBack_URL).tag(this)
                .isMultipart(false)
                .headers(Constant.language, language)
                .upJson(GsonUtil.GsonString(map))
                .execute(new HttpPre<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        BaseResult baseResult = response.body();
                        // Reset before the code is checked, so both success and server error allow
                        // another submit.
                        commit = true;
                        if (baseResult.getCode() == 0) {
                            ToastUtils.toDisplayToast(getResources().getString(R.string.feedback_commit), instance);
                            // Clearing the text fires the watcher, which resets the counter to
                            // "0/300".
                            et_feedback.setText("");
                        } else {
                            errMsg = baseResult.getErrMsg();
                            ToastUtils.toDisplayToast(errMsg, getApplicationContext());

                        }

                    }

                    @Override
                    public void onError(Response<BaseResult> response) {
                        super.onError(response);
                        ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                        // Without this reset a network failure would leave the submit button inert
                        // for the rest of the screen's life.
                        commit = true;
                    }
                });


    }

}
