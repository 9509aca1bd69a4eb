/*
 * Binds a list of resource images to cards, each showing its cover picture with rounded corners.
 * The adapter keeps the caller's list reference and reads it directly in getItemCount and
 * onBindViewHolder, so the caller must notify the adapter after changing that list.
 */
package com.lorralia.immers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.immers.R;
import com.lorralia.immers.bean.ImageResourceBean;
import com.lorralia.immers.tool.GlideUtils;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private Context context;
    private List<ImageResourceBean.ResourceImageRespsBean> imageUrls;

    public CardAdapter(Context context, List<ImageResourceBean.ResourceImageRespsBean> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 80 is the corner radius passed to GlideUtils, and edit_broder is the drawable handed
        // over with it. The position indexes the same list whose size getItemCount returns.
        GlideUtils.loadRoundCircleImage(context, imageUrls.get(position).getCoverPicture(), holder.iv_iamge,80, R.drawable.edit_broder);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Finds the image view once per inflated card, so binding only sets the image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_iamge;

        public ViewHolder(View view) {
            super(view);
            iv_iamge = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
