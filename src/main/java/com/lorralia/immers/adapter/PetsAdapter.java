/*
 * Binds each PetsBean to one item_pets row, choosing the status text, cancel icon, failure panel
 * and progress bar from getIsAdopt(), which runs from 0 to 3. The two-argument convert does a full
 * bind: status widgets, the top-rounded pet image and four click handlers. Each handler passes its
 * row's bean to the one OnItemClickListener given to setOnItemClickListener. The payload overload
 * repeats only the status part, so the image and handlers from the last full bind stay in place.
 * setOnItemClickListener must be called before any row is tapped, because every handler calls the
 * listener directly.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.PetsBean;
import com.lorralia.immers.tool.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PetsAdapter extends BaseQuickAdapter<PetsBean, BaseViewHolder> {

    /**
     * Used to read the formatted status strings and passed to GlideUtils for image loading.
     */
    private Context context;
    private List<PetsBean> petsBeans;
    private OnItemClickListener onItemClickListener;

    public PetsAdapter(Context context, List<PetsBean> petsBeans) {
        super(R.layout.item_pets, petsBeans);
        this.context = context;
        this.petsBeans = petsBeans;
    }

    public void setmList(List<PetsBean> petsBeans) {
        this.petsBeans = petsBeans;
    }

    /**
     * Shared by every bind and reassigned to the current row's bar before each setProgress, so it
     * only ever points at the last row bound.
     */
    private ProgressBar progressBar;

    @Override
    protected void convert(BaseViewHolder viewHolder, PetsBean listBean) {
        // Case 0 labels the pet as adoptable, 1 as adopted with a full bar, 2 as in progress with
        // a percentage and cancel icon, and 3 as failed with the failure panel. Any other value
        // changes none of these widgets, so a reused holder keeps what it showed before.
        switch (listBean.getIsAdopt()) {
            case 0:
                // The to_adopt string is formatted with the pet name as its argument; adopted and
                // adopt_fail work the same way.
                viewHolder.setText(R.id.tv_adopte_status, context.getResources().getString(R.string.to_adopt, listBean.getPetName()));
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.setText(R.id.tv_adopte_status, context.getResources().getString(R.string.adopted, listBean.getPetName()));
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.GONE);
                progressBar = viewHolder.getView(R.id.progressBar1);
                // The bar is set to 100 here, which assumes its maximum is 100, the same scale
                // that getPercent() uses in cases 2 and 3.
                progressBar.setProgress(100);
                break;
            case 2:
                //设备培养进度
                viewHolder.setText(R.id.tv_adopte_status, context.getResources().getString(R.string.ing) + listBean.getPercent() + "%");
                // The cancel icon is shown only in case 2. For example, percent 42 produces the
                // ing string followed by "42%", and the bar is set to 42.
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.GONE);
                progressBar = viewHolder.getView(R.id.progressBar1);
                progressBar.setProgress(listBean.getPercent());
                break;
            case 3:
                //培养失败
                viewHolder.setText(R.id.tv_adopt_fail, context.getResources().getString(R.string.adopt_fail, listBean.getPetName()));
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.VISIBLE);
                progressBar = viewHolder.getView(R.id.progressBar1);
                progressBar.setProgress(listBean.getPercent());
                break;
            default:
                break;
        }
        // Loaded on every full bind. CornerType.TOP tells the wasabeef transformation to round
        // only the top corners.
        GlideUtils.loadRoundCircleImage(context, listBean.getPetImage(), (ImageView) viewHolder.getView(R.id.iv_pets_bg), 80f, RoundedCornersTransformation.CornerType.TOP, R.mipmap.pet_bg);
        // Handlers are set again on each bind so that the captured listBean belongs to the item
        // now shown in this reused holder.
        viewHolder.getView(R.id.rl_pet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("dddd", "onClick: onItemClickListener = " + onItemClickListener);
                onItemClickListener.onItemClick(view, listBean);
            }
        });
        viewHolder.getView(R.id.iv_cancel_adopt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onCancelAdopt(view, listBean);
            }
        });
        // The failure icon and the failure text both lead to onReAdopt, so tapping anywhere on the
        // failure panel's two views retries.
        viewHolder.getView(R.id.iv_adopt_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onReAdopt(view, listBean);
            }
        });
        viewHolder.getView(R.id.tv_adopt_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onReAdopt(view, listBean);
            }
        });
    }


    //局部刷新
    @Override
    protected void convert(BaseViewHolder viewHolder, PetsBean listBean, List<?> payloads) {
        // After the base call, only the status widgets are refreshed; the image and click handlers
        // are left as they were.
        super.convert(viewHolder, listBean, payloads);
        //局部刷新
        switch (listBean.getIsAdopt()) {
            case 0:
                viewHolder.setText(R.id.tv_adopte_status, context.getResources().getString(R.string.to_adopt, listBean.getPetName()));
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.setText(R.id.tv_adopte_status, context.getResources().getString(R.string.adopted, listBean.getPetName()));
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.GONE);
                progressBar = viewHolder.getView(R.id.progressBar1);
                progressBar.setProgress(100);
                break;
            case 2:
                //设备培养进度
                if (listBean.getPercent() != 0) {
                    viewHolder.setText(R.id.tv_adopte_status, context.getResources().getString(R.string.ing) + listBean.getPercent() + "%");
                    viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.GONE);
                    progressBar = viewHolder.getView(R.id.progressBar1);
                    progressBar.setProgress(listBean.getPercent());
                }
                break;
            case 3:
                //培养失败
                viewHolder.setText(R.id.tv_adopt_fail, context.getResources().getString(R.string.adopt_fail, listBean.getPetName()));
                viewHolder.getView(R.id.iv_cancel_adopt).setVisibility(View.GONE);
                viewHolder.getView(R.id.rl_adopt_fail).setVisibility(View.VISIBLE);
                progressBar = viewHolder.getView(R.id.progressBar1);
                progressBar.setProgress(listBean.getPercent());
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the screen that owns the adapter. Each method receives the tapped view and
     * the bean of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, PetsBean listBean);

        void onCancelAdopt(View view, PetsBean listBean);

        void onReAdopt(View view, PetsBean listBean);
    }
}
