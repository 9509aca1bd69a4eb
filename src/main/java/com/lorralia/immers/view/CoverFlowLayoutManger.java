/*
 * Tracks the centred item as a float index. scrollHorizontallyBy turns pixels into index steps of
 * half an item width, fill rebuilds the visible children around the rounded index, and
 * onScrollStateChanged snaps to the nearest whole index once scrolling stops. itemWidth and
 * itemHeight come from the last measured child, so every item is laid out with that size. Until a
 * child has been measured, scrolling consumes nothing.
 */
package com.lorralia.immers.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Horizontal cover flow. The selected item is centred, its neighbours overlap it by half an item
 * and shrink (and fade when alphaItem is on) with their distance from the centre. A scroll always
 * settles on a whole item; only a settle that the user's drag started is reported to OnSelected,
 * so layouts and smoothScrollToPosition never call back.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {

    //相邻两个item中心的距离占item宽度的比例
    private static final float INTERVAL = 0.5f;

    /**
     * Set on attach; onScrollStateChanged needs it to start the snapping scroll.
     */
    private RecyclerView recyclerView;
    //当前居中的位置,滑动过程中带小数
    private float position = 0;
    /**
     * 0 until the first child is measured; scrolling, snapping and the off-screen test in
     * layoutItem all treat 0 as not laid out yet.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private boolean alphaItem = false;
    //这次滑动是否由手指拖动开始
    private boolean userScroll = false;
    private OnSelected onSelected;

    public interface OnSelected {
        void onItemSelected(int position);
    }

    public void setOnSelectedListener(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    public void setAlphaItem(boolean alphaItem) {
        this.alphaItem = alphaItem;
        // A relayout recomputes the alpha of the visible children.
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // Clears any children left over from a previous non-empty adapter.
            removeAndRecycleAllViews(recycler);
            return;
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || itemWidth == 0) {
            return 0;
        }
        float interval = itemWidth * INTERVAL;
        // Example: itemWidth 200 gives an interval of 100 px, so dx 150 from position 2 moves to
        // 3.5; the clamp stops at the first and the last item.
        float target = Math.max(0, Math.min(getItemCount() - 1, position + dx / interval));
        // Reports only the pixels actually used, so at an end RecyclerView learns the list cannot
        // move further.
        int consumed = Math.round((target - position) * interval);
        position = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A programmatic scroll, so the settle it causes is not reported.
        userScroll = false;
        if (itemWidth == 0 || getChildCount() == 0) {
            // Not laid out yet: start there without animation.
            this.position = position;
            requestLayout();
            return;
        }
        // Example: from 1.0 to 4 with itemWidth 200 scrolls 3 * 100 = 300 px; the scroll runs
        // through scrollHorizontallyBy, which moves position.
        recyclerView.smoothScrollBy(Math.round((position - this.position) * itemWidth * INTERVAL), 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Stays true until the settle at idle reads it.
            userScroll = true;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && itemWidth > 0) {
            int selected = Math.round(position);
            // Example: position 2.4 with itemWidth 200 gives dx -40; the snap scroll ends idle
            // again, dx is then 0 and the branch below runs.
            int dx = Math.round((selected - position) * itemWidth * INTERVAL);
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
                return;
            }
            position = selected;
            // Read and reset, so each drag reports at most once.
            boolean byUser = userScroll;
            userScroll = false;
            if (byUser && onSelected != null) {
                onSelected.onItemSelected(selected);
            }
        }
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every scroll step detaches all children and lays them out anew; views that are not used
        // again stay in the scrap list.
        detachAndScrapAttachedViews(recycler);
        // Keeps position in range after the item count has shrunk.
        position = Math.max(0, Math.min(getItemCount() - 1, position));
        int selected = Math.round(position);
        layoutItem(recycler, selected);
        // Walks outwards from the centred item and stops on each side at the first item that is
        // wholly off screen.
        for (int i = selected - 1; i >= 0; i--) {
            if (!layoutItem(recycler, i)) {
                break;
            }
        }
        for (int i = selected + 1; i < getItemCount(); i++) {
            if (!layoutItem(recycler, i)) {
                break;
            }
        }
        // Copied because recycleView removes holders from the scrap list while it is being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    /**
     * Lays out the item at i if any part of it is on screen; returns false when it is not.
     */
    private boolean layoutItem(RecyclerView.Recycler recycler, int i) {
        float distance = i - position;
        int left = Math.round((getWidth() - itemWidth) / 2f + distance * itemWidth * INTERVAL);
        // While itemWidth is 0 no item is skipped, so the first layout measures at least the
        // centred item.
        if (itemWidth > 0 && (left >= getWidth() || left + itemWidth <= 0)) {
            return false;
        }
        View view = recycler.getViewForPosition(i);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(view);
        itemHeight = getDecoratedMeasuredHeight(view);
        // Recomputed with the measured width, since the first estimate may have used 0 or an older
        // width.
        left = Math.round((getWidth() - itemWidth) / 2f + distance * itemWidth * INTERVAL);
        int top = (getHeight() - itemHeight) / 2;
        layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        float abs = Math.abs(distance);
        // Example: distance 1 gives scale 0.8 and alpha 0.5; from distance 2 on the scale stays at
        // 0.6, and from distance 1.4 on the alpha stays at 0.3.
        float scale = Math.max(0.6f, 1 - 0.2f * abs);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(alphaItem ? Math.max(0.3f, 1 - 0.5f * abs) : 1f);
        return true;
    }
}
