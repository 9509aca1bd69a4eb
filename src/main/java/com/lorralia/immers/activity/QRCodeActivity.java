/*
 * Scans QR codes from the camera or from a picture picked in the gallery, and routes either result
 * through handleScanResult. That method reads the code as a URI with query parameters. A device id
 * is required, and the type parameter chooses between opening AddDeviceActivity with the device's
 * name and capacities or opening ApplyJionActivity for the device; anything else shows an error
 * toast. The torch toggle keeps its on/off flag, icon and camera state in step.
 */
package com.lorralia.immers.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.lorralia.immers.R;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.tool.ToastUtils;

import java.io.IOException;

public class QRCodeActivity extends BaseCaptureActivity {
    /**
     * Tracks the torch state so that each tap on the light icon flips it; it starts off.
     */
    private boolean isOpenLight=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);

        ImageView iv_light = findViewById(R.id.iv_light);
      findViewById(R.id.iv_image).setOnClickListener(v -> {
          Intent   intent = new Intent(Intent.ACTION_PICK, null);
          intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
          // Request code 666 is matched in onActivityResult to recognise this picker's reply.
          startActivityForResult(intent, 666);
      });

        // 切换闪光灯及图标
        findViewById(R.id.iv_light).setOnClickListener(v -> {
            if (isOpenLight) {
                isOpenLight = false;
                iv_light.setImageResource(R.mipmap.scan_close_icon);
                getCameraScan().enableTorch(false);
            } else {
                isOpenLight = true;
                iv_light.setImageResource(R.mipmap.scen_open_icon);
                getCameraScan().enableTorch(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Also sets the dark status-bar font whenever the layout id is requested.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        return R.layout.qr_code_activity;
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        // 初始化解码配置
        DecodeConfig decodeConfig = new DecodeConfig();
        // With full-area scanning off, zero offsets and a 0.8 ratio, only a centred box is
        // analysed for QR codes.
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
                // 只识别二维码
                .setFullAreaScan(false)//不进行全区域识别
                .setAreaRectRatio(0.8f)//设置识别区域比例
                .setAreaRectVerticalOffset(0)//设置识别区域垂直方向偏移量
                .setAreaRectHorizontalOffset(0);//设置识别区域水平方向偏移量
        getCameraScan().setVibrate(true)//设置震动
               .setNeedAutoZoom(true)//设置自动缩放
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig));//设置分析器
        getCameraScan().setAnalyzeImage(true);//设置是否分析图片
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Camera results take the same path as gallery images.
        handleScanResult(result.getText());
        return super.onScanResultCallback(result);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ivLeft) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick or a reply to another request is ignored.
        if (resultCode == -1 && requestCode == 666) {
            final Uri uri = data.getData();
            try {
                final Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // An empty result here is reported by handleScanResult with the same error toast.
                handleScanResult(CodeUtils.parseQRCode(mBitmap));
            } catch (IOException e) {
                // An unreadable picture is reported like one without a code.
                handleScanResult(null);
            }
        }
    }

    /**
     * 处理扫码结果
     */
    public void handleScanResult(String result) {
        // Null or empty text, from either source, ends with the error toast.
        if (TextUtils.isEmpty(result))
        {
            ToastUtils.toDisplayToast(getResources().getString(R.string.qr_error),this);
            return ;
        }
        LogUtils.e("alex=扫码结果==="+result);
        try {
            Uri scannedData = Uri.parse(result);
            String type = scannedData.getQueryParameter(Constant.type);
            String deviceId = scannedData.getQueryParameter(Constant.deviceId);
            // Without a device id no screen is opened, whatever the type.
            if (TextUtils.isEmpty(deviceId))
            {
                ToastUtils.toDisplayToast(getResources().getString(R.string.qr_error),this);
                return;
            }
            if ("0".equals(type)) {
                String deviceName = scannedData.getQueryParameter(Constant.deviceName);
                String surplusCapacity = scannedData.getQueryParameter(Constant.surplusCapacity);
                String totalCapacity = scannedData.getQueryParameter(Constant.totalCapacity);
                scannedData.getQueryParameter(Constant.wc);

                // A missing or non-numeric capacity makes parseLong throw; the catch below turns
                // that into the error toast instead of opening the screen.
                long surplusCapacityInt = Long.parseLong(surplusCapacity);
                long totalCapacityIng = Long.parseLong(totalCapacity);

                Intent intent = new Intent(this, AddDeviceActivity.class);
                intent.putExtra("deviceId",deviceId);
                intent.putExtra("deviceName",deviceName);
                intent.putExtra("surplusCapacity",surplusCapacityInt);
                intent.putExtra("totalCapacity",totalCapacityIng);


                startActivity(intent);
                // Finishing after starting the next screen removes the scanner from the back
                // stack.
                finish();
            }else if ("1".equals(type)) {
                Intent intent = new Intent(this, ApplyJionActivity.class);
                intent.putExtra("deviceId",deviceId);
                // The extra type is always 0 here, separate from the scanned type parameter "1".
                intent.putExtra("type",0);
                startActivity(intent);
                finish();

            }else {
                // Any type other than "0" or "1", including a missing one, is rejected.
                ToastUtils.toDisplayToast(getResources().getString(R.string.qr_error),this);
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.toDisplayToast(getResources().getString(R.string.qr_error),this);
        }


    }
}
