/*
 * Lists device names as tappable text, coloured by whether each device is online. The caller's
 * list is held by reference and read at bind time. A tap goes to the listener registered through
 * setOnItemClickListener, which receives the view and the row's position. The tapped position is
 * also stored in curposition, the same field that setSelectFocus writes.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.immers.R;
import com.lorralia.immers.bean.DeviceBean;

import java.util.List;

public class DeivceNameAdapter extends RecyclerView.Adapter<DeivceNameAdapter.ViewHolder> {

    /**
     * Index of the focused row; it stays 0 until a tap or setSelectFocus changes it.
     */
    private int curposition = 0;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<DeviceBean> deviceBeans;

    public DeivceNameAdapter(Context context,  List<DeviceBean> deviceBeans) {
        this.context = context;
        this.deviceBeans = deviceBeans;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deivce_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text_deviceName.setText(deviceBeans.get(position).getName());

        // The colour is set in both branches, so a recycled view never keeps the previous device's
        // colour.
        if(deviceBeans.get(position).isOnlineStatus()){
            holder.text_deviceName.setTextColor(context.getResources().getColor(R.color.bottom_focus));
        }else {
            holder.text_deviceName.setTextColor(context.getResources().getColor(R.color.deivce_name_normal));
        }

        // The handler captures the position from this bind and calls the listener before storing
        // that position. The listener must be set first, because it is called without a check.
        holder.text_deviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dddd","onClick: onItemClickListener = "+onItemClickListener);
                onItemClickListener.onItemClick(v,position);
                curposition=position;
            }
        });

    }

    /**
     * Only stores the index; nothing is redrawn here.
     */
    public void setSelectFocus(int curposition){
        this.curposition = curposition;
    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text_deviceName;

        public ViewHolder(View view) {
            super(view);
            text_deviceName = (TextView) view.findViewById(R.id.text_deviceName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
