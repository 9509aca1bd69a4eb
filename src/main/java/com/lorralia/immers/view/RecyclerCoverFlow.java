package com.lorralia.immers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with its own CoverFlowLayoutManger. The child nearest the centre is drawn last so
 * it lies on top of its neighbours and gets the touches.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private CoverFlowLayoutManger layoutManger;

    public RecyclerCoverFlow(Context context) {
        super(context);
        init();
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        layoutManger = new CoverFlowLayoutManger();
        setLayoutManager(layoutManger);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * True fades the items that are not centred.
     */
    public void setAlphaItem(boolean alphaItem) {
        layoutManger.setAlphaItem(alphaItem);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected onSelected) {
        layoutManger.setOnSelectedListener(onSelected);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int center = 0;
        float best = Float.MAX_VALUE;
        for (int k = 0; k < childCount; k++) {
            View child = getChildAt(k);
            float d = Math.abs((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f);
            if (d < best) {
                best = d;
                center = k;
            }
        }
        // Left of the centre in order, then the right side from the far end, the centre last.
        return i < center ? i : childCount - 1 - (i - center);
    }
}
