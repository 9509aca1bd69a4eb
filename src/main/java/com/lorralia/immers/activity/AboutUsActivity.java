/*
 * Shows the installed version and opens one of three information screens from its rows; the back
 * button closes it.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;
import com.lorralia.immers.tool.DeviceUtils;

/**
 * 关于我们: the installed version, and the way to the company profile, product introduction and
 * contact screens.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_aboutUsVersion)
    TextView tv_aboutUsVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // Registered so that ActivityCollector.finishAll closes it with the other screens.
        ActivityCollector.addActivity(this);
        // The version name with a V appended, so a version name of 1.2.0 shows as 1.2.0V.
        tv_aboutUsVersion.setText(DeviceUtils.getVersionName(this) + "V");
    }

    @OnClick({R.id.ib_aboutUsBack, R.id.rl_companyProfile, R.id.rl_productIntroduction, R.id.rl_contactUs})
    public void onClick(View view) {
        // Each row starts a new screen on top of this one, and only the back button finishes it.
        switch (view.getId()) {
            case R.id.ib_aboutUsBack:
                finish();
                break;
            case R.id.rl_companyProfile:
                startActivity(new Intent(this, CompanyProfileActivity.class));
                break;
            case R.id.rl_productIntroduction:
                startActivity(new Intent(this, ProductIntroductionActivity.class));
                break;
            case R.id.rl_contactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
        }
    }
}
