/*
 * Shows a QR code for sharing a device and lets the user save it as an image through
 * FileUtils.saveImage29. initAfter builds a URL from ConstantUrl.QR_URL plus a sorted, encoded
 * query of timestamp, device id and type, renders it with a logo into bitmapQR and displays it.
 * The confirm branch of onClick then saves that same bitmap and toasts the outcome. bitmapQR is
 * the state the two methods share, so saving relies on initAfter having run first.
 */
package com.lorralia.immers.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralia.immers.R;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.tool.FileUtils;
import com.lorralia.immers.tool.ToastUtils;
import com.lorralia.immers.tool.ZXingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享弹窗
 **/

public class ShareQRDialog extends BaseDialogBuild {

    /**
     * Written only by initAfter and read only by the confirm branch of onClick.
     */
    private Bitmap bitmapQR;

    @BindView(R.id.iv_qr)
    ImageView iv_qr;

    private String framePhotoId;

    public ShareQRDialog(Context context,String framePhotoId) {
        super(context);
        this.framePhotoId = framePhotoId;
    }

    @OnClick({R.id.bt_shutDown_cancel, R.id.bt_shutDown_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_shutDown_cancel:
                dismiss();
                break;

            // The dialog is dismissed before saving, so the result is reported by toast rather
            // than inside the dialog.
            case R.id.bt_shutDown_comfirm:
                dismiss();
                //保存二维码截图
                boolean saveOK = FileUtils.saveImage29(mContext, bitmapQR);
                // The failure text is the default and is replaced only when saveOK is true.
                String text = mContext.getString(R.string.save_failure);
                if (saveOK) {
                    text = mContext.getString(R.string.save_success);
                    ToastUtils.toDisplayToast(text, mContext);
                } else {
                    ToastUtils.toDisplayToast(text, mContext);
                }
                break;
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public void initAfter() {
        super.initAfter();
        Map<String, String> map = new HashMap<>();
        // wc is the current time in milliseconds, so the URL, and with it the QR image, differs
        // each time initAfter runs at a different millisecond.
        map.put("wc", System.currentTimeMillis()+"");
        map.put("deviceId", framePhotoId);
        map.put("type", "1");
        // Example: wc 1700, deviceId "a b" and type 1 give QR_URL?deviceId=a+b&type=1&wc=1700,
        // with the keys ordered by createLinkStringByGet.
        String url = ConstantUrl.QR_URL + "?" + createLinkStringByGet(map);
        Log.e("rls","=share--qr===="+url);
        //生成二维码图片
        bitmapQR = ZXingUtils.createLogoQRImage(url, 720,
                720, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_immers));
        iv_qr.setImageBitmap(bitmapQR);
    }

    /**
     * 拼接参数
     **/
    public static String createLinkStringByGet(Map<String, String> params) {
        // Keys are sorted in natural String order so the output does not depend on HashMap
        // iteration order. An empty map returns "".
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        String prestr = "";
        try {
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // Only values are URL-encoded in UTF-8. Keys go in as they are, so they must
                // already be URL-safe.
                String value = URLEncoder.encode(params.get(key), "UTF-8");
                // The last pair gets no trailing &, so n pairs give n-1 separators.
                if (i == keys.size() - 1) {
                    prestr = prestr + key + "=" + value;
                } else {
                    prestr = prestr + key + "=" + value + "&";
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return prestr;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_qr;
    }
}
