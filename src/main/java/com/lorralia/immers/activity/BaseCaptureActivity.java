/*
 * Gives scanning activities built on the zxing CaptureActivity the same setup as BaseActivity.
 * That setup is a StrictMode VM policy, bar styling, the language, login key and user id read from
 * the "cun" preferences, a locale switch and a loading dialog. Because this class extends a
 * different superclass, the fields and the showLoading, hideLoading and onDestroy logic are copied
 * here rather than inherited. A change to either base is therefore not picked up by the other.
 */
package com.lorralia.immers.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;

import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CaptureActivity;
import com.lorralia.immers.R;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.dialog.PublicLoadingDialog;
import com.lorralia.immers.tool.LanguageUtils;

public class BaseCaptureActivity extends CaptureActivity {
    public String language = "";
    public String loginKey;
    public String uid;
    public PublicLoadingDialog publicLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The builder is bound to this activity's window, and the options in the chain take effect
        // only when init() ends it.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .transparentNavigationBar()  //透明导航栏
                .transparentBar()             //透明状态栏和导航栏
                .statusBarColor(R.color.colorPrimary)     //状态栏颜色
                .navigationBarColor(R.color.colorPrimary) //导航栏颜色
                .barColor(R.color.colorPrimary)  //same as [.statusBarColor(int)] and [.navigationBarColor(int)]
                .statusBarAlpha(0.3f)  //状态栏透明度
                .navigationBarAlpha(0.4f)  //导航栏透明度
                .barAlpha(0.3f)  //状态栏和导航栏透明度
                .statusBarDarkFont(true)   //状态栏字体是深色
                .navigationBarDarkIcon(true) //导航栏图标是深色
                .autoDarkModeEnable(true) //自动状态栏字体和导航栏图标变色
                .autoStatusBarDarkModeEnable(true, 0.2f) //自动状态栏字体变色
                .autoNavigationBarDarkModeEnable(true, 0.2f) //自动导航栏图标变色
                .addTag("tag")
                .getTag("tag")
                .reset()
                .init();

        // These are the same preference file, keys and defaults as BaseActivity, so both bases see
        // the same login state and language.
        SharedPreferences sharedPreferences= getSharedPreferences("cun",MODE_PRIVATE);
        language = sharedPreferences.getString(Constant.language, Constant.LocalLanguage);
        loginKey = sharedPreferences.getString(Constant.loginKey, "");
        uid = sharedPreferences.getString(Constant.userId, "");
        LanguageUtils.changeLanguage(this, language);
        // Created here so it exists before any showLoading call; showLoading recreates it if
        // onDestroy has already cleared the reference.
        publicLoadingDialog = new PublicLoadingDialog(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Dismisses any visible dialog, then shows it with strings[0] as the message if one is given,
     * or with no message otherwise.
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
        // The reference is set to null only when the dialog was still visible; a hidden dialog
        // stays referenced.
        if (publicLoadingDialog != null && publicLoadingDialog.isShow()) {
            publicLoadingDialog.dismiss();
            publicLoadingDialog = null;
        }
    }
}
