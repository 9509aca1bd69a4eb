/*
 * Launches the system camera for a photo or a video and returns the captured file to the screen
 * that started this one. toCamera records the kind of capture and creates the target file, and
 * onActivityResult relies on those two fields from the last toCamera call to build the reply.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lorralia.immers.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照/录像: the system camera writes into the external cache, and the result is handed back like
 * ImagePreviewActivity's: a file Uri and "fileType" 1 (image) or 2 (video).
 */
public class TakePhotoActivity extends BaseActivity {

    /**
     * Target of the capture in progress; null until a capture button is tapped.
     */
    private File file;
    /**
     * 1 for a photo, 2 for a video, set together with file.
     */
    private int fileType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_take_photo);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
    }

    @OnClick({R.id.ib_takePhotoBack, R.id.bt_takePhoto, R.id.bt_takeVideo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_takePhotoBack:
                finish();
                break;
            case R.id.bt_takePhoto:
                toCamera(MediaStore.ACTION_IMAGE_CAPTURE, 1, ".jpg");
                break;
            case R.id.bt_takeVideo:
                toCamera(MediaStore.ACTION_VIDEO_CAPTURE, 2, ".mp4");
                break;
        }
    }

    private void toCamera(String action, int type, String suffix) {
        fileType = type;
        // Named by the capture time, to the second, plus the suffix, inside the app's external
        // cache directory.
        file = new File(getExternalCacheDir(), "immers_camera_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + suffix);
        Intent intent = new Intent(action);
        // The camera app writes through a content Uri from the FileProvider authority;
        // getUriForFile throws if the file lies outside the paths configured for that authority.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.lorralia.immers.fileprovider", file));
        // Request code 1 serves both photo and video; fileType, not the code, tells them apart.
        startActivityForResult(intent, 1);
    }

    /**
     * A cancelled capture leaves this screen open for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves file set and sends nothing back.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("fileType", fileType);
            // The caller gets a file Uri to the same file, not the content Uri the camera used.
            intent.setData(Uri.fromFile(file));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
