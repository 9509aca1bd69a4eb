/*
 * Renders each FrameDownBean as an item_down row showing a conversion or download task: a
 * thumbnail, the file type, a fixed format label and a title chosen from getConvertStatus(). Only
 * convert status 3 also reads getStatus(), to show download waiting, failure or progress. Each
 * bind first resets the seek bar to 0, puts the long-press hint in the status text and hides the
 * failure icon. The switch then overrides only what differs, so a reused row does not keep another
 * task's progress. No click handlers are set here.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaygoo.widget.RangeSeekBar;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.FrameDownBean;
import com.lorralia.immers.tool.GlideUtils;

import java.util.List;

//任务中心adapter
public class TaskCenterAdapter extends BaseQuickAdapter<FrameDownBean, BaseViewHolder> {

    private Context context;
    public TaskCenterAdapter(Context context,List<FrameDownBean> taskTypeBeans){
        super(R.layout.item_down,taskTypeBeans);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FrameDownBean taskTypeBean) {
        // Uses getTwoImageUrl() when it is non-empty, and otherwise the placeholder_image
        // resource, both with a 20f corner radius.
        if(!TextUtils.isEmpty(taskTypeBean.getTwoImageUrl())){
            GlideUtils.loadRoundCircleImage(context,taskTypeBean.getTwoImageUrl(),(ImageView)baseViewHolder.getView(R.id.twoImage),20f);
        }else{
            GlideUtils.loadRoundCircleImage(context,R.mipmap.placeholder_image,(ImageView)baseViewHolder.getView(R.id.twoImage) ,20f);
        }
        RangeSeekBar seekBar = baseViewHolder.getView(R.id.seekBar);
        // A 0–100 range lets getDownProgress() go in directly as a percentage.
        seekBar.setRange(0,100);
        seekBar.setProgress(0);
        baseViewHolder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
        baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.GONE);
        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        TextView tvType = baseViewHolder.getView(R.id.tv_type);
        TextView tvFormat = baseViewHolder.getView(R.id.tv_format);
        tvStatus.setText(getContext().getString(R.string.Long_press_delete));
        tvStatus.setTextColor(getContext().getColor(R.color.hint_color));
        // fileType 1 is labelled as an image; any other value is labelled as a video.
        tvType.setText(getContext().getString(R.string.filetype)+":"+(taskTypeBean.getFileType()==1?getContext().getString(R.string.image):getContext().getString(R.string.video)));
        // The format label is the same fixed text for every row.
        tvFormat.setText(getContext().getString(R.string.format)+":"+"49view");
        // Cases 0–2 set waiting or converting titles, 3 depends on the download status, and 4 and
        // 6–17 set an error title and show the failure icon. tv_title is not reset before the
        // switch, so values with no case, such as 5, leave the title from this holder's last bind.
        switch (taskTypeBean.getConvertStatus()){
            case 0:
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.wait_update_file));
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.wait_convert_ing));
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.start_convert_ing));
                break;
            case 3:
                // This title remains only when the inner status matches no case, such as 1.
                // Statuses 0, 2–6 replace it.
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_success_download_ing));
                    seekBar.setProgress(0);
                    switch (taskTypeBean.getStatus()){
                        case 0:
                            // Download failed after a successful conversion, so the failure icon
                            // is shown.
                            baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_success_download_fail));
                            baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                            // Statuses 2, 3, 5 and 6 all show the waiting title with an empty bar.
                            baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_success_waitting_download_ing));
                            seekBar.setProgress(0);
                            break;
                        case 4:
                            baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_success_download_ing));
                            // For example, a download progress of 37 puts the bar at 37 and the
                            // status text at "37%" in the theme colour, replacing the long-press
                            // hint.
                            seekBar.setProgress(taskTypeBean.getDownProgress());// 下载进度
                            tvStatus.setText(taskTypeBean.getDownProgress() +"%");
                            tvStatus.setTextColor(getContext().getColor(R.color.theme_color));
                            break;
                    }

                break;
            case 4:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_fail_retry));
                break;
            case 6:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_yet_delete));
                break;
            case 7:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_unkown_error_retry));
                break;
            // Statuses 8 and 9 share the request-error title.
            case 8:
            case 9:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_request_error_retry));
                break;
            case 10:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_format_error));
                break;
            case 11:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_wh_34));
                break;
            case 12:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_filetype_error));
                break;
            case 13:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_dificienty));
                break;
            case 14:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_content_illegality));
                break;
            case 15:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_video_long));
                break;
            case 16:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_size_too_long));
                break;
            case 17:
                baseViewHolder.getView(R.id.iv_fail_icon).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_title,getContext().getString(R.string.convert_file_video_short));
                break;
            default:
                break;
        }
    }
}
