/*
 * Lists local media files with a thumbnail, name and size, and for videos a mm:ss duration.
 * getTime and getType turn the duration in milliseconds into that text.
 */
package com.lorralia.immers.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.storage.FileBean;
import com.lorralia.immers.tool.FileUtils;
import com.lorralia.immers.tool.GlideUtils;

public class LocalFileAdapter extends BaseQuickAdapter<FileBean,BaseViewHolder> {

    public LocalFileAdapter() {
        super(R.layout.item_local_file);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FileBean item) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_size = holder.getView(R.id.tv_size);
        TextView tv_duration = holder.getView(R.id.tv_duration);

        tv_name.setText(item.getDisplayName());
        // Both views are tagged with the file path on every bind, so a recycled row always carries
        // its current file.
        tv_duration.setTag(item.getPath());
        iv_img.setTag(item.getPath());

        // Both branches load the thumbnail from the path and differ only in the duration. For
        // non-videos the duration is cleared, so a recycled row drops an earlier video's time.
        if (item.getFileType() == 2) { //视频;
            GlideUtils.loadImage(getContext(),item.getPath(),iv_img);
            tv_duration.setText(getTime((int)item.getDuration())); //设置播放时长;
        } else {
            tv_duration.setText("");
            GlideUtils.loadImage(getContext(),item.getPath(),iv_img);
        }

        tv_size.setText(FileUtils.getFormatSize(item.getSize()));

    }

    private String getTime(int mills) { //毫秒(ms)转换成分:秒;
        // Minutes are not capped at 60: 125,400 ms gives "02:05", and 3,725,000 ms gives "62:05".
        int totalSeconds = mills / 1000;
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        return getType(minute) + ":" + getType(second);
    }

    private String getType(int value){
        if(value < 10){
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

}
