/*
 * Lists time strings in item_time rows and passes the tapped row's string to the
 * OnItemClickListener. setOnItemClickListener must be called before any tap, since each row's
 * handler calls the listener directly.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<String,
        BaseViewHolder> {
    public int counts = 0;
    private Context context;
    private List<String> timeList;
    private OnItemClickListener onItemClickListener;

    public TimeAdapter(Context context, List<String> timeList) {
        super(R.layout.item_time, timeList);
        this.context = context;
        this.timeList = timeList;
        Log.d("dddd", "ResourceAdapter: 再次加载resourceAdapter counts = " + counts);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String time) {
        baseViewHolder.setText(R.id.tv_timeSecond, time);
        // Set again on each bind so the captured time matches the string now shown in this reused
        // holder.
        baseViewHolder.getView(R.id.tv_timeSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, time);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped TextView and the exact string that row displays.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, String time);
    }
}
