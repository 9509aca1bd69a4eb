/*
 * Lists scanned Wi-Fi networks and, when a row is tapped, opens a password dialog and sends the
 * chosen network's details as JSON. The isSetWIfi flag picks the channel: true publishes over MQTT
 * to a topic built from framePhotoId, and false sends a differently shaped message over UDP.
 * Either way the SSID goes into a static field that getSsid returns to any caller. The dialog is
 * sized from ConnectWIFIActivity.instance's display, so that activity must exist when a row is
 * tapped.
 */
package com.lorralia.immers.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.UDP.UDPBuild;
import com.lorralia.immers.activity.ConnectWIFIActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.dialog.WiFiConnectDialog;
import com.lorralia.immers.event.WIFIListEvent;
import com.lorralia.immers.mqtt.MqttService;

import org.json.JSONObject;

public class WifiListAdapter extends BaseQuickAdapter<WIFIListEvent.ListBean, BaseViewHolder> {
    private Context context;
    private boolean isSetWIfi;
    private String framePhotoId;
    /**
     * Static, so one value is shared by every instance; it is set only after the user confirms in
     * the dialog.
     */
    private static String ssid ="";

    public WifiListAdapter(Context context, String framePhotoId, boolean isSetWIfi) {
        super(R.layout.item_wifi_list);
        this.context = context;
        this.framePhotoId = framePhotoId;
        this.isSetWIfi = isSetWIfi;
    }

    @Override
    protected void convert(BaseViewHolder helper, WIFIListEvent.ListBean item) {
        ImageView iv_level = helper.getView(R.id.iv_level);
        TextView tv_name = helper.getView(R.id.tv_name);
        RelativeLayout recyclerview_item = helper.getView(R.id.recyclerview_item);
        WIFIListEvent.ListBean wifiListBean = item;

        tv_name.setText(wifiListBean.getSsid());
        wifiListBean.getCapabilities();

        // Levels 4, 3 and 2 have their own icons, and every other value falls to wifi_1. For
        // example, a level of 5 or 0 shows wifi_1.
        if (wifiListBean.getLevel() == 4) {
            iv_level.setImageResource(R.mipmap.wifi_4);
        } else if (wifiListBean.getLevel() == 3) {
            iv_level.setImageResource(R.mipmap.wifi_3);
        } else if (wifiListBean.getLevel() == 2) {
            iv_level.setImageResource(R.mipmap.wifi_2);
        } else
            iv_level.setImageResource(R.mipmap.wifi_1);


        recyclerview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("dddd", "onClickItem");
                Log.d("dddd", "WIFIAdapter isSetWIfi = " + isSetWIfi);

                WIFIListEvent.ListBean wifibean = item;
                // A new dialog is built on every tap, and neither an outside touch nor the back
                // key closes it, so the user has to act inside it.
                WiFiConnectDialog wiFiConnectDialog = new WiFiConnectDialog(context);
                wiFiConnectDialog.setCanceledOnTouchOutside(false);
                wiFiConnectDialog.setCancelable(false);
                wiFiConnectDialog.setWiFiName(wifibean.getSsid());
                wiFiConnectDialog.show();
                // setConnect runs later, when the user confirms, and reads the password from the
                // dialog at that point.
                wiFiConnectDialog.setOnItemClick(new WiFiConnectDialog.OnItemClick() {
                    @Override
                    public void setConnect() {

                        //连接设备

                        if (isSetWIfi) {
                            // The topic joins TOPIC, the frame's id and the control suffix, so a
                            // different framePhotoId publishes to a different topic.
                            String mMsgTopic = Constant.TOPIC + framePhotoId + Constant.control;
                            String mMsgContent = "";
                            // Each text is quoted as a JSON string, so quotes and backslashes in
                            // it stay part of the value.
                            mMsgContent = "{" +
                                    "\"cmd\":" + Constant.CODE_SET_WIFI +
                                    ",\"ext\":{\"ssid\":" + JSONObject.quote(item.getSsid()) +
                                    ",\"bssid\":" + JSONObject.quote(item.getBssid()) +
                                    ",\"capabilities\":" + JSONObject.quote(item.getCapabilities()) +
                                    ",\"password\":" + JSONObject.quote(wiFiConnectDialog.getWifiPassword()) +
                                    "}}";
                            Log.d("dddd", "message = " + mMsgContent);
                            MqttService.sendMsg(mMsgTopic, mMsgContent);
                            ConnectWIFIActivity.instance.toShow();
                        } else {
                            // The UDP message uses msgType setWifi and, unlike the MQTT command,
                            // also carries the signal level as a bare number.
                            String message = "{\"msgType\":\"setWifi\"," +
                                    "\"data\": " +
                                    "{\"bssid\":" + JSONObject.quote(item.getBssid()) +
                                    ",\"ssid\":" + JSONObject.quote(item.getSsid()) +
                                    ",\"password\":" + JSONObject.quote(wiFiConnectDialog.getWifiPassword()) +
                                    ",\"capabilities\":" + JSONObject.quote(item.getCapabilities()) +
                                    ",\"level\":" + item.getLevel() +
                                    "}}";
                            UDPBuild.getUdpBuild().sendMessage(message);
                            Log.d("dddd message",message);
                        }
                        // This is set after either send, so getSsid gives the last network the
                        // user confirmed, not the last one tapped.
                        ssid = wifibean.getSsid();

                    }
                });

                // The width is set to the full display width after show(), on the window of the
                // dialog just shown.
                Dialog dlg = wiFiConnectDialog.getDialog();
                Display display = ConnectWIFIActivity.instance.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
                lp.width = display.getWidth();//定义宽度
                dlg.getWindow().setAttributes(lp);

            }
        });

    }

    /**
     * Static, so code without a reference to an adapter can read the last confirmed SSID.
     */
    public static String getSsid() {
        return ssid;
    }
}
