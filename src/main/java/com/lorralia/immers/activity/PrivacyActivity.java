/*
 * Shows the privacy policy in a WebView, choosing the page by the language stored in the app's
 * preferences, and closes the screen when the back icon is tapped.
 */
package com.lorralia.immers.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;

public class PrivacyActivity extends BaseActivity {

    private String language="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_privacy);

        //获取选中的localLanguage
        SharedPreferences sp=getSharedPreferences("cun",MODE_PRIVATE);
        // Falls back to Constant.LocalLanguage when no language has been saved.
        language= sp.getString(Constant.language,Constant.LocalLanguage);
        WebView webView=findViewById(R.id.privacy_webview);
        WebChromeClient webChromeClient=new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        // Any code other than the five listed keeps this default page; for example, a stored "EN"
        // loads PRIVACY_URL_EN, while "FR" would load PRIVACY_URL.
        String url=ConstantUrl.PRIVACY_URL;
        switch (language){
            case "CN":
                url=ConstantUrl.PRIVACY_URL;
                break;
            case "TC":
                url= ConstantUrl.PRIVACY_URL_TC;
                break;
            case "EN":
                url= ConstantUrl.PRIVACY_URL_EN;
                break;
            case "JA":
                url= ConstantUrl.PRIVACY_URL_JA;
                break;
            case "KR":
                url= ConstantUrl.PRIVACY_URL_KR;
                break;
        }

        // The page loads only after the WebChromeClient is attached, so its callbacks apply from
        // the start.
        webView.loadUrl(url);
        ImageView ib_back=findViewById(R.id.ib_privacyBack);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
