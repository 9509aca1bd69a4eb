package com.lorralia.immers.Helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.immers.adapter.PictureAdapter;
import com.lorralia.immers.bean.PictureBean;

import java.util.Collections;
import java.util.List;

/**
 * Drag to reorder the play list grid. The list is the adapter's own instance and is changed in
 * place; on drop the context (which implements toMove) is told the new order. The screen swaps in a
 * new adapter when delete mode toggles, so the one on the RecyclerView is the one notified.
 */
public class MyItemTouchHelper extends ItemTouchHelper.Callback {

    private Context context;
    private List<PictureBean.FramePhotoVosBean> list;

    public MyItemTouchHelper(Context context, List<PictureBean.FramePhotoVosBean> list, PictureAdapter adapter) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //网格拖动:上下左右都可以,不支持侧滑
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Swap one step at a time so the items between from and to keep their order.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //松手后把新的顺序交给页面
        ((toMove) context).toMove((PictureAdapter) recyclerView.getAdapter(), list);
    }

    public interface toMove {
        void toMove(PictureAdapter adapter, List<PictureBean.FramePhotoVosBean> list);
    }
}
