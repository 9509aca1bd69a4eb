/*
 * Shows one image file full-screen and lets the user accept it. onCreate reads a FileBean from the
 * "fileBean" extra and loads its path into the PhotoView through GlideUtils. Confirm returns the
 * file to the caller as a file Uri with RESULT_OK and a fileType of 1, while back simply finishes.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.getstream.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;
import com.lorralia.immers.storage.FileBean;
import com.lorralia.immers.tool.GlideUtils;

import java.io.File;

public class ImagePreviewActivity extends BaseActivity {
    ImagePreviewActivity instance;
    @BindView(R.id.photo_view)
    PhotoView photo_view;

    private FileBean fileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        instance = this;
        ButterKnife.bind(instance);
        ActivityCollector.addActivity(instance);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // The caller must put a FileBean under "fileBean"; both the image load and the confirm
        // branch read its path.
        fileBean = (FileBean) getIntent().getSerializableExtra("fileBean");

        GlideUtils.loadImage(instance,fileBean.getPath(),photo_view);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The result carries fileType 1 as an extra and the path as a file-scheme Uri in
                // its data, which the caller receives through its activity result.
                Intent intent=new Intent();
                intent.putExtra("fileType",1);
                intent.setData(Uri.fromFile(new File(fileBean.getPath())));
                ImagePreviewActivity.this.setResult(RESULT_OK,intent);
                ImagePreviewActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
