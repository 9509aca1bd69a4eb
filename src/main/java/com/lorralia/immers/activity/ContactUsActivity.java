/*
 * Contact screen: back closes it, and the phone entry opens the dialer with a fixed number filled
 * in; it registers with ActivityCollector so it can be closed together with other screens.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;

public class ContactUsActivity extends BaseActivity {

    private static ContactUsActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        instance = this;
        ActivityCollector.addActivity(this);

    }

    @OnClick({R.id.ib_contactUsBack, R.id.tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_contactUsBack:
                finish();
                break;
            case R.id.tel:
                final String number = "400-000-0000";// 电话号码
                Uri callUri = Uri.parse("tel:" + number);
                // ACTION_DIAL only opens the dialer; the user places the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
                startActivity(intent);

                break;
        }
    }


}
