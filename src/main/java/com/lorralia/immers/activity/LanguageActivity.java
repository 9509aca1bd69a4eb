/*
 * Lets the user pick one of five interface languages, marks the selected one with a check image,
 * and on confirm stores the choice and reports it to the server. onCreate reads the session values
 * and the saved code from the "cun" preferences and shows only the matching check. Each row click
 * shows its own check, hides the other four and sets language. The confirm button saves the code
 * locally and then calls toUpdateLanguage, which sends the new code as a header. On a code-0 reply
 * it applies the language, closes the screens registered with ActivityCollector and starts
 * MainActivity again.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.http.HttpPre;
import com.lorralia.immers.tool.GsonUtil;
import com.lorralia.immers.tool.LanguageUtils;
import com.lorralia.immers.tool.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.iv_simplifiedChinese)
    ImageView iv_simplifiedChinese;
    @BindView(R.id.iv_traditionalChinese)
    ImageView iv_traditionalChinese;
    @BindView(R.id.iv_English)
    ImageView iv_English;
    @BindView(R.id.iv_Japanese)
    ImageView iv_Japanese;
    @BindView(R.id.iv_Korean)
    ImageView iv_Korean;

    /**
     * Set in onCreate; the request callbacks use it as the Context for LanguageUtils and for
     * toasts.
     */
    public static LanguageActivity instance;

    /**
     * Two-letter code of the selection (CN, TC, EN, JA or KR). It starts as the saved value, and a
     * row click changes it only in memory until confirm is pressed.
     */
    public String language = "";
    public String userId = "";
    public String loginKey = "";

    public String errMsg = "";
    /**
     * Set to false while an update request is running, so confirm taps made during that time are
     * ignored and only one request is sent; both callbacks set it back to true.
     */
    private boolean commit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        instance = this;
        //统一管理activity
        ActivityCollector.addActivity(this);
        SharedPreferences preferences = getSharedPreferences("cun", MODE_PRIVATE);
        loginKey = preferences.getString(Constant.loginKey, "");
        userId = preferences.getString(Constant.userId, "");

        language = preferences.getString(Constant.language, Constant.LocalLanguage);
        // Only a stored value equal to one of these five codes shows a check; any other value
        // leaves all five check images as the layout set them.
        switch (language) {
            case "CN":
                iv_simplifiedChinese.setVisibility(View.VISIBLE);
                break;
            case "TC":
                iv_traditionalChinese.setVisibility(View.VISIBLE);
                break;
            case "EN":
                iv_English.setVisibility(View.VISIBLE);
                break;
            case "JA":
                iv_Japanese.setVisibility(View.VISIBLE);
                break;
            case "KR":
                iv_Korean.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.ib_languageBack, R.id.rl_simplifiedChinese, R.id.rl_traditionalChinese, R.id.rl_English, R.id.rl_Japanese, R.id.rl_Korean, R.id.tv_languageComple})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_languageBack:
                finish();
                break;
            // Each row case shows its own check and hides the other four, so after any row click
            // exactly one check is visible.
            case R.id.rl_simplifiedChinese:
                iv_simplifiedChinese.setVisibility(View.VISIBLE);
                iv_traditionalChinese.setVisibility(View.GONE);
                iv_English.setVisibility(View.GONE);
                iv_Japanese.setVisibility(View.GONE);
                iv_Korean.setVisibility(View.GONE);
                language = "CN";
                break;
            case R.id.rl_traditionalChinese:
                iv_simplifiedChinese.setVisibility(View.GONE);
                iv_traditionalChinese.setVisibility(View.VISIBLE);
                iv_English.setVisibility(View.GONE);
                iv_Japanese.setVisibility(View.GONE);
                iv_Korean.setVisibility(View.GONE);
                language = "TC";
                break;
            case R.id.rl_English:
                iv_simplifiedChinese.setVisibility(View.GONE);
                iv_traditionalChinese.setVisibility(View.GONE);
                iv_English.setVisibility(View.VISIBLE);
                iv_Japanese.setVisibility(View.GONE);
                iv_Korean.setVisibility(View.GONE);
                language = "EN";
                break;
            case R.id.rl_Japanese:
                iv_simplifiedChinese.setVisibility(View.GONE);
                iv_traditionalChinese.setVisibility(View.GONE);
                iv_English.setVisibility(View.GONE);
                iv_Japanese.setVisibility(View.VISIBLE);
                iv_Korean.setVisibility(View.GONE);
                language = "JA";
                break;
            case R.id.rl_Korean:
                iv_simplifiedChinese.setVisibility(View.GONE);
                iv_traditionalChinese.setVisibility(View.GONE);
                iv_English.setVisibility(View.GONE);
                iv_Japanese.setVisibility(View.GONE);
                iv_Korean.setVisibility(View.VISIBLE);
                language = "KR";
                break;
            case R.id.tv_languageComple:
                // The code is written to preferences before the request is sent, so it stays saved
                // even when the server call fails.
                if (commit) {
                    SharedPreferences preferences = getSharedPreferences("cun", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(Constant.language, language);
                    editor.apply();
                    toUpdateLanguage();
                }
                break;
        }
    }

    /**
     * commit is cleared before anything else so that a second confirm cannot start another
     * request. The body holds only the login key and uid; the new language travels in the header.
     */
    private void toUpdateLanguage() {
        commit = false;
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.loginKey, loginKey);
        map.put(Constant.uid, userId);
        showLoading(getResources().getString(R.string.save_ing));


        PostRequest<BaseResult> request = OkGo.<BaseResult>post(ConstantUrl.updateUserInfo_URL)
                .tag(this)
                .isMultipart(false)
                .headers(Constant.language, language).upJson(GsonUtil.GsonString(map));
        request.execute(new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                hideLoading();
                BaseResult result = response.body();
                // Set back before the branch, so confirm works again whichever reply comes back.
                commit = true;
                if (result.getCode() == 0) {
                    // Applies the new language before the screens are closed and MainActivity is
                    // started again.
                    LanguageUtils.changeLanguage(LanguageActivity.instance,language);
                    ToastUtils.toDisplayToast(getResources().getString(R.string.save_success), instance);

                    // Closes every screen registered with ActivityCollector, this one included,
                    // then starts MainActivity with NEW_TASK and CLEAR_TOP so the app opens again
                    // at its main screen.
                    ActivityCollector.finishAll();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {
                    // A non-zero code shows the server's own message, while onError shows the
                    // fixed network-error text.
                    errMsg =result.getErrMsg();
                    ToastUtils.toDisplayToast(errMsg, instance);
                }
            }

            @Override
            public void onError(Response<BaseResult> response) {
                super.onError(response);
                hideLoading();
                ToastUtils.toDisplayToast(getResources().getString(R.string.network_error), instance);
                // Reset here as well, so a failed request does not leave confirm blocked.
                commit=true;
            }
        });

    }
}
