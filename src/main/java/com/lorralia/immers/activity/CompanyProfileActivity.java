/*
 * Shows the company profile screen. After binding the two profile text views, it prefixes each
 * text with two characters painted transparent, so each paragraph's first line looks indented.
 * Tapping the back button closes the activity.
 */
package com.lorralia.immers.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;

public class CompanyProfileActivity extends BaseActivity {

    @BindView(R.id.tv_company_profile1)
    TextView tv_company_profile1;

    @BindView(R.id.tv_company_profile2)
    TextView tv_company_profile2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the immersion bar again with dark status bar text, on top of BaseActivity's
        // default init.
        ImmersionBar.with(CompanyProfileActivity.this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_company_profile);
        // Must follow setContentView, because binding looks views up in the inflated layout; the
        // text views are null before it runs.
        ButterKnife.bind(this);

        // Two transparent leading characters act as a first-line indent
        SpannableStringBuilder text1 = new SpannableStringBuilder("\u7f29\u8fdb" + tv_company_profile1.getText());

        ForegroundColorSpan indent1 = new ForegroundColorSpan(Color.TRANSPARENT);//设置透明色

        // The span covers indices 0 to 2, exactly the two prepended characters;
        // INCLUSIVE_EXCLUSIVE extends it to text inserted at its start but not at its end.
        text1.setSpan(indent1, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //颜色处理

        tv_company_profile1.setText(text1);


        SpannableStringBuilder text2 = new SpannableStringBuilder("\u7f29\u8fdb" + tv_company_profile2.getText());

        ForegroundColorSpan indent2 = new ForegroundColorSpan(Color.TRANSPARENT);//设置透明色

        text2.setSpan(indent2, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //颜色处理

        // The same two-character transparent prefix is applied to the second profile paragraph.
        tv_company_profile2.setText(text2);
    }

    /**
     * The back button only finishes the activity; no result is set.
     */
    @OnClick(R.id.ib_companyProfileBack)
    public void onClick(View view) {
        finish();
    }
}
