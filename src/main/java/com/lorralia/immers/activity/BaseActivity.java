/*
 * Base for the app's activities. On creation it applies a StrictMode VM policy and immersion bar
 * styling, then reads the language, login key and user id from the private "cun" preferences. It
 * switches the locale through LanguageUtils and creates a loading dialog. Subclasses read
 * language, loginKey and uid after super.onCreate and wrap their work in showLoading and
 * hideLoading. onDestroy dismisses the dialog if it is still showing.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.dialog.PublicLoadingDialog;
import com.lorralia.immers.tool.LanguageUtils;

public class BaseActivity extends AppCompatActivity {
    public String language = "";
    /**
     * loginKey and uid default to the empty string when the preference is absent, and both stay
     * null until onCreate runs.
     */
    public String loginKey;
    public String uid;
    public PublicLoadingDialog publicLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ImmersionBar.with(this).init();

        SharedPreferences sharedPreferences= getSharedPreferences("cun",MODE_PRIVATE);
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        uid = sharedPreferences.getString(Constant.userId, "");
        // The locale switch runs before any subclass sets its content view after super.onCreate.
        LanguageUtils.changeLanguage(this, language);
        publicLoadingDialog = new PublicLoadingDialog(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Only the first argument is used, as the dialog's message; with no arguments the dialog shows
     * without one. An already visible dialog is dismissed first, so the new call replaces it.
     */
    public void showLoading(String... strings) {
        if (publicLoadingDialog == null) {
            publicLoadingDialog = new PublicLoadingDialog(this);
        }
        if (publicLoadingDialog != null && publicLoadingDialog.isShow()) {
            publicLoadingDialog.dismiss();
        }
        if (strings != null && strings.length > 0) {
            publicLoadingDialog.show(strings[0]);
        } else {
            publicLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (publicLoadingDialog != null && publicLoadingDialog.isShow()) {
            publicLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped only if it is visible at destroy time.
        if (publicLoadingDialog != null && publicLoadingDialog.isShow()) {
            publicLoadingDialog.dismiss();
            publicLoadingDialog = null;
        }
    }
}
