/*
 * Shows two paragraphs of product text, each made to look indented on its first line, and closes
 * when the back button is tapped.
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

public class ProductIntroductionActivity extends BaseActivity {

    @BindView(R.id.tv_product_introduction1)
    TextView tv_product_introduction1;

    @BindView(R.id.tv_product_introduction2)
    TextView tv_product_introduction2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_product_introduction);
        // Binding must follow setContentView and precede the getText calls below, which would
        // otherwise read null fields.
        ButterKnife.bind(this);

        // 前两个字透明显示，作为首行缩进
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进"+tv_product_introduction1.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // Span 0 to 2 covers exactly the two prepended characters; for text "Abc" the builder
        // holds the two hidden characters followed by "Abc", and only indices 0 and 1 are
        // transparent, so the indent is as wide as two characters in the current font.
        spannableStringBuilder.setSpan(colorSpan, 0,  2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_product_introduction1.setText(spannableStringBuilder);

        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("缩进"+tv_product_introduction2.getText());
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.TRANSPARENT);
        spannableStringBuilder2.setSpan(colorSpan2, 0,  2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_product_introduction2.setText(spannableStringBuilder2);
    }

    @OnClick({R.id.ib_productIntroductionBack})
    public void onClick(View v){

        finish();
    }
}
