package com.lorralia.immers.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Card stack driven by a StackConfig. The top card sits at the left, each deeper card peeks out
 * space px further to the right and is scaled down by stackScale per level. Scrolling left slides
 * the top card away and moves the next one up; on release the stack settles on a whole card.
 * Only the RIGHT direction is laid out, the one SelectFrameActivity uses.
 */
public class StackCardLayoutManager2 extends StackCardLayoutManager {

    private StackConfig config;
    private RecyclerView recyclerView;
    //当前偏移量(像素),一张卡片宽度为一格
    private float offset = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private boolean initialFlag = false;

    public StackCardLayoutManager2(StackConfig config) {
        this.config = config;
    }

    public static class StackConfig {
        //每层卡片的缩放比例
        float stackScale = 1f;
        //同时显示的卡片数量
        int stackCount = 1;
        //初始显示在最上面的位置
        int stackPosition = 0;
        //每层卡片露出的距离(px)
        int space = 0;
        //滑动距离的倍率
        float parallex = 1f;
        //是否循环
        boolean cycle = false;
        //是否按RecyclerView的大小设置卡片大小
        boolean adjustSize = false;
        StackDirection direction = StackDirection.RIGHT;

        public void setStackScale(float stackScale) { this.stackScale = stackScale; }

        public void setStackCount(int stackCount) { this.stackCount = stackCount; }

        public void setStackPosition(int stackPosition) { this.stackPosition = stackPosition; }

        public void setSpace(int space) { this.space = space; }

        public void setParallex(float parallex) { this.parallex = parallex; }

        public void setCycle(boolean cycle) { this.cycle = cycle; }

        public void setAdjustSize(boolean adjustSize) { this.adjustSize = adjustSize; }

        public void setDirection(StackDirection direction) { this.direction = direction; }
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
            removeAndRecycleAllViews(recycler);
            return;
        }
        layoutCards(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || itemWidth == 0) {
            return 0;
        }
        float old = offset;
        offset += dx * config.parallex;
        if (!config.cycle) {
            offset = Math.max(0, Math.min(offset, (getItemCount() - 1) * itemWidth));
        }
        layoutCards(recycler);
        return config.cycle ? dx : Math.round((offset - old) / config.parallex);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Settle on the nearest whole card once the finger and any fling have stopped.
        if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && itemWidth > 0) {
            float settled = Math.round(offset / itemWidth) * itemWidth;
            int dx = Math.round((settled - offset) / config.parallex);
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            } else if (settled != offset) {
                offset = settled;
                requestLayout();
            }
        }
    }

    private void layoutCards(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int visible = Math.max(1, Math.min(config.stackCount, count));
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (config.adjustSize) {
            itemWidth = Math.max(1, width - config.space * (visible - 1));
            itemHeight = height;
        } else if (itemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemWidth = Math.max(1, getDecoratedMeasuredWidth(first));
            itemHeight = getDecoratedMeasuredHeight(first);
            recycler.recycleView(first);
        }
        if (!initialFlag) {
            initialFlag = true;
            offset = Math.min(config.stackPosition, count - 1) * itemWidth;
        }
        if (config.cycle) {
            offset = ((offset % (count * itemWidth)) + count * itemWidth) % (count * itemWidth);
        }
        int top = (int) Math.floor(offset / itemWidth);
        float fraction = offset / itemWidth - top;
        // Level 0 is the top card; level "visible" only exists while a card is half way out and
        // waits behind the last one. Deeper cards are added first so the top card is drawn last.
        ArrayList<Integer> added = new ArrayList<>();
        int[] positions = new int[visible + 1];
        for (int level = 0; level <= visible; level++) {
            int position = config.cycle ? (top + level) % count : top + level;
            positions[level] = (position >= count || added.contains(position) || (level == visible && fraction == 0)) ? -1 : position;
            added.add(position);
        }
        for (int level = visible; level >= 0; level--) {
            if (positions[level] < 0) {
                continue;
            }
            View view = recycler.getViewForPosition(positions[level]);
            addView(view);
            if (config.adjustSize) {
                view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            } else {
                measureChildWithMargins(view, 0, 0);
            }
            float depth = Math.min(level - fraction, visible - 1);
            int left = getPaddingLeft() + Math.round(depth < 0 ? depth * itemWidth : depth * config.space);
            int cardTop = getPaddingTop() + (height - itemHeight) / 2;
            layoutDecorated(view, left, cardTop, left + itemWidth, cardTop + itemHeight);
            // Scaled about the right edge, so each level shows exactly space px of itself.
            float scale = (float) Math.pow(config.stackScale, -Math.max(depth, 0));
            view.setPivotX(itemWidth);
            view.setPivotY(itemHeight / 2f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
