/*
 * Shows the user agreement in a WebView and closes on the back button. The page URL is chosen from
 * the language code stored in the "cun" preferences.
 */
package com.lorralia.immers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;

public class AgreementActivity extends BaseActivity {

    private String language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_agreement);
        language = getSharedPreferences("cun", Activity.MODE_PRIVATE).getString(Constant.language, Constant.LocalLanguage);
        WebView webView = findViewById(R.id.agreement_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled and a WebChromeClient is set so scripted agreement pages render
        // and can use dialogs and progress.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Defaults to the CN page, so a missing or unlisted code such as "FR" loads the same URL
        // as "CN".
        String agreementUrl = ConstantUrl.AGREEMENT_URL;
        switch (language) {
            case "CN":
                agreementUrl = ConstantUrl.AGREEMENT_URL;
                break;
            case "EN":
                agreementUrl = ConstantUrl.AGREEMENT_URL_EN;
                break;
            case "TC":
                agreementUrl = ConstantUrl.AGREEMENT_URL_TC;
                break;
            case "JA":
                agreementUrl = ConstantUrl.AGREEMENT_URL_JA;
                break;
            case "KR":
                agreementUrl = ConstantUrl.AGREEMENT_URL_KR;
                break;
        }
        webView.loadUrl(agreementUrl);
        ImageView agreeBack = findViewById(R.id.ib_agreeBack);
        // Back only finishes the activity; WebView history is not walked back first.
        agreeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
