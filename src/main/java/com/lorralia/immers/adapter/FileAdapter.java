/*
 * Shows files as a grid of cover thumbnails with a size label. In delete mode, tapping a thumbnail
 * toggles its check mark. Check state is kept on each ListBean, so a toggle changes the bean and
 * redraws every row. setmList replaces the data through BaseQuickAdapter's setList and keeps the
 * same reference in fileBeans.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.event.FileManagerEvent;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.view.RoundProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class FileAdapter extends BaseQuickAdapter<FileManagerEvent.ListBean, BaseViewHolder> {

    private Context context;
    private List<FileManagerEvent.ListBean> fileBeans;
    /**
     * Set once by the constructor. When true, check marks are shown and thumbnail taps become
     * toggles.
     */
    private boolean isDelete;
    private RoundProgressBar roundProgressBar;
    private int curposition=-1;
    private int num=0;
    private int removeCurposition = -1;

    public FileAdapter(Context context, List<FileManagerEvent.ListBean> list,boolean isDelete) {
        super(R.layout.item_pic, list);
        this.context = context;
        this.isDelete = isDelete;
    }
    public void setmList(List<FileManagerEvent.ListBean> mList) {
        this.fileBeans = mList;
        setList(mList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FileManagerEvent.ListBean listBean) {
        if(!TextUtils.isEmpty(listBean.getCover())){
            // getLoad() chooses which drawable is handed to GlideUtils with the cover:
            // placeholder_image when it is 0, and error_image for any other value.
            if(listBean.getLoad()==0){
                GlideUtils.loadImage(context, listBean.getCover(), (ImageView)helper.getView(R.id.iv_picture),R.mipmap.placeholder_image); //显示替换;
            }else{
                GlideUtils.loadImage(context, listBean.getCover(), (ImageView)helper.getView(R.id.iv_picture),R.mipmap.error_image); //显示替换;
            }
        }else{
            // No cover yet: the placeholder replaces what a recycled row showed, and its load ends.
            GlideUtils.loadImage(context, listBean.getCover(), (ImageView)helper.getView(R.id.iv_picture),R.mipmap.placeholder_image);
        }

        if(listBean.getSize() > 0){
            // Bytes become megabytes rounded half-up to two places. For example, 3,000,000 gives
            // 2.861… and then "2.86M", while 1,572,864 gives "1.5M" because the double drops the
            // trailing zero.
            helper.setText(R.id.tv_size,new BigDecimal(listBean.getSize()/1024f/1024f).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"M");
        }else{
            helper.setText(R.id.tv_size,"");
        }

        if(isDelete){
            helper.getView(R.id.iv_pic_check).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the bean and redraws the whole list, which reruns the check icon
                    // choice below for this row.
                    listBean.setCheck(!listBean.isCheck());
                    notifyDataSetChanged();
                }
            });
        }else{
            helper.getView(R.id.iv_pic_check).setVisibility(View.GONE);
        }

        // The icon is set even when it is hidden, so it is already correct for the bean's state.
        if(listBean.isCheck()){
            helper.setImageResource(R.id.iv_pic_check,R.mipmap.icon_select_device);
        }else{
            helper.setImageResource(R.id.iv_pic_check,R.mipmap.icon_unselect_device);
        }
    }
}
