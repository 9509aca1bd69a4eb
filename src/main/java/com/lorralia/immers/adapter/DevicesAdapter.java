/*
 * Draws a grid of device tiles. Each tile has a background rounded at the bottom, a rounded device
 * icon, a name, an online marker and, on the focused tile, a border. Focus is an index stored by
 * setSelectFocus and compared with each bean's position during binding.
 */
package com.lorralia.immers.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.tool.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DevicesAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private  int curposition=0;
    public DevicesAdapter() {
        super(R.layout.gv_device);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DeviceBean bean) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView gv_device_iv = helper.getView(R.id.gv_device_iv);
        ImageView iv_deviceState = helper.getView(R.id.iv_deviceState);
        RelativeLayout rl_device = helper.getView(R.id.rl_device);
        // 45 is the corner radius, and CornerType.BOTTOM limits the rounding to the lower corners.
        GlideUtils.loadRoundCircleImage(getContext(), R.mipmap.bg,gv_device_iv, 45, RoundedCornersTransformation.CornerType.BOTTOM,1); //显示替换;
        // When the URL is empty, icon_empty is still loaded, so a recycled tile drops the previous
        // device's image.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            GlideUtils.loadRoundCircleImage(getContext(), bean.getImageUrl(),iv_icon, 60, R.mipmap.icon_empty);
        }else {
            GlideUtils.loadRoundCircleImage(getContext(), R.mipmap.icon_empty,iv_icon, 60, R.mipmap.icon_empty); //头像为空;
        }
        helper.setText(R.id.tv_deviceName,bean.getName());
        if (bean.isOnlineStatus()){
            iv_deviceState.setImageResource(R.mipmap.icon_device_on);
        }else {
            iv_deviceState.setImageResource(R.mipmap.icon_device_off);
        }
        // getItemPosition looks the bean up in the data list. With curposition 2, only the third
        // tile gets the border, and every other tile has its background cleared with 0. The
        // default of 0 highlights the first tile.
        if(curposition==getItemPosition(bean)){
            rl_device.setBackgroundResource(R.drawable.imageview_broder);
        }else {
            rl_device.setBackgroundResource(0);
        }
    }

    /**
     * Only stores the index; the border moves when rows are next rebound, for example after a
     * notify call.
     */
    public void setSelectFocus(int curposition){
        this.curposition = curposition;
    }

}
