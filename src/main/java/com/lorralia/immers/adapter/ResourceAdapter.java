/*
 * Binds ImageResourceBean entries to item_resource rows with a rounded image and a size in MB. In
 * select mode, a tap toggles a row's check, capped at 5 checked rows counted in the public counts
 * field, and reports the new count to the listener. Outside select mode, a long press hands the
 * bean to the listener instead. setSelect only changes the flag; rows take the new mode when they
 * are next bound.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.ImageResourceBean;
import com.lorralia.immers.tool.GlideUtils;

import java.math.BigDecimal;
import java.util.List;

public class ResourceAdapter extends BaseQuickAdapter<ImageResourceBean.ResourceImageRespsBean,
        BaseViewHolder> {
    /**
     * Changed by the tap handler below; ResourceFragment zeroes it when select mode ends.
     */
    public int counts = 0;
    private Context context;
    private List<ImageResourceBean.ResourceImageRespsBean> resourceBeans;
    private OnItemClickListener onItemClickListener;
    private boolean isSelect;

    public ResourceAdapter(Context context, List<ImageResourceBean.ResourceImageRespsBean> resourceBeans,
                           boolean isSelect) {
        super(R.layout.item_resource, resourceBeans);
        this.context = context;
        this.isSelect = isSelect;
        this.resourceBeans = resourceBeans;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageResourceBean.ResourceImageRespsBean listBean) {
        // The cover picture is preferred, and getUploadUrl() is used only when the cover is null
        // or empty.
        if (!TextUtils.isEmpty(listBean.getCoverPicture())) {
            GlideUtils.loadRoundCircleImage(context, listBean.getCoverPicture(),
                    (ImageView) baseViewHolder.getView(R.id.iv_resource), 80f, R.drawable.edit_broder);
        } else {
            GlideUtils.loadRoundCircleImage(context, listBean.getUploadUrl(),
                    (ImageView) baseViewHolder.getView(R.id.iv_resource), 80f, R.drawable.edit_broder);
        }
        listBean.getType();
        // Bytes to MB rounded half-up to two places; for example, 524288 bytes is shown as "0.5M".
        double sizeMb = new BigDecimal(listBean.getUploadSize() / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        baseViewHolder.setText(R.id.resource_size, sizeMb + "M");
        if (isSelect) {
            baseViewHolder.getView(R.id.iv_resource_check).setVisibility(View.VISIBLE);
            // Rows are reused: each mode takes off the other mode's listener.
            baseViewHolder.getView(R.id.iv_resource).setOnLongClickListener(null);
            baseViewHolder.getView(R.id.iv_resource).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // at most 5 items can be selected
                    if (!listBean.isCheck()) {
                        // When 5 rows are already checked, tapping an unchecked row does nothing:
                        // no flag change, no callback and no redraw.
                        if (counts < 5) {
                            counts++;
                            listBean.setCheck(!listBean.isCheck());
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(view, counts);
                            }
                            // On checking, the listener hears the new count before the redraw; on
                            // unchecking below, the redraw comes first.
                            notifyDataSetChanged();
                        }
                    } else {
                        if (listBean.isCheck()) {
                            // The guard keeps counts at or above zero, for example when counts was
                            // reset while beans still carried their check flags.
                            if (counts > 0) {
                                counts--;
                            }
                            listBean.setCheck(!listBean.isCheck());
                            notifyDataSetChanged();
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(view, counts);
                            }
                        }
                    }
                }
            });
        } else {
            baseViewHolder.getView(R.id.iv_resource_check).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.iv_resource).setOnClickListener(null);

            baseViewHolder.getView(R.id.iv_resource).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(view, listBean);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
        // The icon follows the bean's own flag, so it stays correct after notifyDataSetChanged
        // redraws every row.
        if (listBean.isCheck()) {
            baseViewHolder.setImageResource(R.id.iv_resource_check, R.mipmap.icon_select_device);
        } else {
            baseViewHolder.setImageResource(R.id.iv_resource_check, R.mipmap.icon_unselect_device);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * onItemClick receives the count of checked rows after a toggle; onItemLongClick receives the
     * bean that was long-pressed.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int count);

        void onItemLongClick(View v, ImageResourceBean.ResourceImageRespsBean bean);
    }
}
