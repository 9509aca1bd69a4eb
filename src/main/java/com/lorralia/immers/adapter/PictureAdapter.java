/*
 * Shows FramePhotoVosBean thumbnails in item_pic, either in delete mode with a check icon and file
 * size, or in normal mode where a tap asks PicManagerActivity to play the item. A round progress
 * overlay is driven through shared fields. publishProgress records a percentage and row position,
 * and removeAllViews records a row to clear. Only a later bind with a non-empty payload reads
 * those fields, adding a fresh RoundProgressBar to the matching row or hiding it. The setters
 * redraw nothing by themselves.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.activity.PicManagerActivity;
import com.lorralia.immers.bean.PictureBean;
import com.lorralia.immers.tool.GlideUtils;
import com.lorralia.immers.view.RoundProgressBar;

import java.math.BigDecimal;
import java.util.List;

//显示图片,视频
public class PictureAdapter extends BaseQuickAdapter<PictureBean.FramePhotoVosBean, BaseViewHolder> {
    /**
     * Fixed at construction: it picks between the checkbox/size layout with toggle taps and the
     * play-on-tap layout.
     */
    private boolean isDelete;
    private Context context;

    public PictureAdapter(Context context, List<PictureBean.FramePhotoVosBean> dataList, boolean isDelete) {
        super(R.layout.item_pic, dataList);
        this.context = context;
        this.isDelete = isDelete;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PictureBean.FramePhotoVosBean listBean) {
        // The cover loads first, then a non-empty path loads into the same ImageView, so the path
        // image takes over when both are present.
        if (listBean.getCover() != null) {
            GlideUtils.loadImage(context, listBean.getCover(),  (ImageView)baseViewHolder.getView(R.id.iv_picture));
        }

        if (!TextUtils.isEmpty(listBean.getPath())) {

            GlideUtils.loadImage(context, listBean.getPath(),  (ImageView) baseViewHolder.getView(R.id.iv_picture));
        }
        // Only type 2 rows show a duration label, formatted by getTime as mm:ss.
        if (listBean.getType() == 2) {
            baseViewHolder.getView(R.id.video_duration).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.video_duration, "" + getTime(listBean.getDuration()));
        } else {
            baseViewHolder.getView(R.id.video_duration).setVisibility(View.GONE);
        }
        if (isDelete) {
            baseViewHolder.getView(R.id.iv_pic_check).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_size).setVisibility(View.VISIBLE);
            // Converts bytes to MB in float, then rounds half-up to two places; for example,
            // 1572864 bytes becomes 1.5 and is shown as "1.5M".
            double sizeMb = new BigDecimal(listBean.getFileSize()/1024f/1024f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            baseViewHolder.setText(R.id.tv_size, sizeMb +"M");
            baseViewHolder.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the bean's check flag, then redraws every row so the icon chosen below
                    // matches the new flag.
                    listBean.setCheck(!listBean.isCheck());
                    notifyDataSetChanged();
                }
            });
        } else {
            baseViewHolder.getView(R.id.iv_pic_check).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_size).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context given to the constructor must be a PicManagerActivity, or this
                    // cast throws when a row is tapped.
                    PicManagerActivity activity = (PicManagerActivity) context;
                    activity.instance.toPlay(listBean.getLocalId());
                }
            });
        }
        if (listBean.isCheck()) {
            baseViewHolder.setImageResource(R.id.iv_pic_check, R.mipmap.icon_pic_check);
        } else {
            baseViewHolder.setImageResource(R.id.iv_pic_check, R.mipmap.icon_pic_uncheck);
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, PictureBean.FramePhotoVosBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        // An empty payload list falls back to the full bind.
        if(payloads.isEmpty()){
            convert(holder,item);
        }else{
            // Each matching payload bind builds a new RoundProgressBar, clears ll_rpb and adds the
            // bar, so the row holds one bar showing num.
            if(curposition==getItemPosition(item)) {
                holder.getView(R.id.fl).setVisibility(View.VISIBLE);
                roundProgressBar = new RoundProgressBar(context);
                roundProgressBar.setCricleColor(context.getResources().getColor(R.color.CricleColor));
                roundProgressBar.setCricleProgressColor(context.getResources().getColor(R.color.fsk_green));
                roundProgressBar.setTextColor(context.getResources().getColor(R.color.fsk_green));
                // With a maximum of 100, num is read as a percentage.
                roundProgressBar.setMax(100);
                roundProgressBar.setTextSize(70f);
                roundProgressBar.setRoundWidth(10f);
                LinearLayout ll_rpb = holder.getView(R.id.ll_rpb);
                ll_rpb.removeAllViews();
                ll_rpb.addView(roundProgressBar);
                roundProgressBar.setProgress(num);
            }

            // Checked after the block above. If removeAllViews names the row after publishProgress
            // has set it, both blocks run on that row, and the bar that was just added is removed
            // and the frame hidden.
            if(removeCurposition==getItemPosition(item)){
                Log.d("dddd", "to remove" );
                LinearLayout ll_rpb = holder.getView(R.id.ll_rpb);
                ll_rpb.removeAllViews();
                holder.getView(R.id.fl).setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Milliseconds to mm:ss; for example, 125000 gives minute 2 and second 5, returned as "02:05".
     * Minutes above 99 show three digits.
     */
    private String getTime(long time) {
        long minute = time / 1000 / 60;
        long second = time / 1000 % 60;
        return getType(minute) + ":" + getType(second);
    }


    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07".
     */
    private String getType(long time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    private RoundProgressBar roundProgressBar;
    private int num = 0;
    /**
     * -1 matches no row, so no progress bar appears until publishProgress names one.
     */
    private int curposition = -1;
    public void publishProgress(int num,int curposition){
        this.curposition = curposition;
        this.num =num;
        // A row whose progress was removed shows it again.
        if (removeCurposition == curposition) removeCurposition = -1;
    }

    private int removeCurposition = -1;
    public void removeAllViews(int removePoistion) {
            Log.d("dddd"," removeAllViews");
            // Only records the row. Its overlay is cleared on that row's next payload bind.
            removeCurposition = removePoistion;
    }
}
