/*
 * Shows a list of strings as RecyclerView rows: each row is inflated from item_time, and its one
 * TextView gets the string at that row's position. The list is held by reference, so the row count
 * follows its current size, and the RecyclerView redraws changes only after a notify call.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.immers.R;

import java.util.List;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.ViewHolder> {
    private List<String> timeList;
    private Context context;

    public TimesAdapter(Context context, List<String> timeList) {
        this.context = context;
        this.timeList = timeList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_timeSecond.setText(timeList.get(position));
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_timeSecond;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_timeSecond = itemView.findViewById(R.id.tv_timeSecond);
        }
    }
}
