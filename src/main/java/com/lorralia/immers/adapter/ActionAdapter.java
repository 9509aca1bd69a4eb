/*
 * Shows one tappable image for each pet entry, built on BaseQuickAdapter. The list given to the
 * constructor becomes the adapter's data. convert loads each entry's show image through
 * GlideUtils, and a tap on that image hands the view and its entry to the listener registered with
 * setOnItemClickListener.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralia.immers.R;
import com.lorralia.immers.bean.PetInfoBean;
import com.lorralia.immers.tool.GlideUtils;

import java.util.List;

public class ActionAdapter extends BaseQuickAdapter<PetInfoBean.PetInfoVosBean, BaseViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<PetInfoBean.PetInfoVosBean> petInfoVosBeans;

    /**
     * Receives the tapped image view together with the entry bound to it, so the caller does not
     * need to look up a position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, PetInfoBean.PetInfoVosBean bean);
    }

    public ActionAdapter(Context context,List<PetInfoBean.PetInfoVosBean> petInfoVosBeans){
        super(R.layout.item_sctions,petInfoVosBeans);
        Log.d("dddd","ActionAdapter: ");
        this.context = context;
        this.petInfoVosBeans = petInfoVosBeans;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PetInfoBean.PetInfoVosBean listBean) {
        ImageView iv_action = helper.getView(R.id.iv_action);

        GlideUtils.loadImage(context,listBean.getPetShowImage(),iv_action,R.mipmap.action); //显示替换;

        // setOnItemClickListener must be called before the first tap, because the handler calls
        // the listener without a check. A new handler is set on each bind, so it always refers to
        // the row's current entry.
        iv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,listBean);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
