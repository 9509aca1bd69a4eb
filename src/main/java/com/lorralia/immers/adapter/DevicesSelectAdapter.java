/*
 * Shows devices as selectable tiles. Each tile has a rounded icon, a background rounded at the
 * bottom, a name, an online marker and a check mark. Selection is held in each DeviceBean's
 * isSelect flag rather than in the adapter. A tap therefore only reports the position to the
 * listener, and the tile changes once the caller updates the bean and the row is rebound.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.immers.R;
import com.lorralia.immers.bean.DeviceBean;
import com.lorralia.immers.tool.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DevicesSelectAdapter extends RecyclerView.Adapter<DevicesSelectAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<DeviceBean> deviceBeans;

    public DevicesSelectAdapter(Context context, List<DeviceBean> deviceBeans) {
        this.context = context;
        this.deviceBeans = deviceBeans;
    }

    /**
     * Receives only the adapter position; the bean is read from the list the caller shares with
     * this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gv_device_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // icon_empty is loaded first on every bind, so a recycled tile drops the previous device's
        // icon. When the bean has a URL, the load below replaces it.
        GlideUtils.loadRoundCircleImage(context, R.mipmap.icon_empty, holder.iv_icon, 60, R.mipmap.icon_empty);
        // 45 is the corner radius, and CornerType.BOTTOM rounds only the lower corners.
        GlideUtils.loadRoundCircleImage(context, R.mipmap.bg,holder.gv_select_device_iv, 45, RoundedCornersTransformation.CornerType.BOTTOM,1); //显示替换;
        if (!TextUtils.isEmpty(deviceBeans.get(position).getImageUrl())) {
            GlideUtils.loadRoundCircleImage(context, deviceBeans.get(position).getImageUrl(), holder.iv_icon, 60, R.mipmap.icon_empty);
        }
        holder.tv_deviceName.setText(deviceBeans.get(position).getName());
        if (deviceBeans.get(position).isOnlineStatus()) {
            holder.iv_deviceState.setImageResource(R.mipmap.icon_device_on);
        } else {
            holder.iv_deviceState.setImageResource(R.mipmap.icon_device_off);
        }

        // Both branches set the background and the check icon, so a row that becomes unselected
        // loses its border. A background resource of 0 clears the border.
        if (deviceBeans.get(position).isSelect()) {
            holder.fl_device.setBackground(context.getDrawable(R.drawable.imageview_broder));
            holder.iv_select.setImageResource(R.mipmap.icon_select_device);
        } else {
            holder.fl_device.setBackgroundResource(0);
            holder.iv_select.setImageResource(R.mipmap.icon_unselect_device);
        }

        // The listener must be registered before any tap, because it is called without a check.
        // The handler keeps the position from this bind.
        holder.fl_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    /**
     * Holds the child views found once per inflated tile, so each bind only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout fl_device;
        public ImageView iv_icon, iv_deviceState, iv_select,gv_select_device_iv;
        public TextView tv_deviceName;

        public ViewHolder(View view) {
            super(view);
            fl_device = (RelativeLayout) view.findViewById(R.id.rl_device_select);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon_select);
            tv_deviceName = (TextView) view.findViewById(R.id.tv_deviceName_select);
            iv_deviceState = (ImageView) view.findViewById(R.id.iv_deviceState_select);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            gv_select_device_iv=(ImageView) view.findViewById(R.id.gv_select_device_iv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
