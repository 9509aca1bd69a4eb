/*
 * Reserves the gaps through getItemOffsets and paints them in onDraw, which runs before the item
 * views are drawn. The Builder only collects the three values and hands them to the private
 * constructor.
 */
package com.lorralia.immers.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of height px under every item and width px to its right (for grids), painted in color.
 * Built with Divider.builder().height(..).width(..).color(..).build().
 */
public class Divider extends RecyclerView.ItemDecoration {

    private int height;
    private int width;
    private Paint paint = new Paint();

    private Divider(Builder builder) {
        height = builder.height;
        width = builder.width;
        paint.setColor(builder.color);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The same offsets go on every item, including the last row and the last column.
        outRect.set(0, 0, width, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip reaches width px past the right edge, filling the corner where the
            // two gaps meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + height, paint);
            // The right strip spans only the item's height, since the bottom strip already covers
            // the corner.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom(), paint);
        }
    }

    public static class Builder {
        /**
         * Values left unset stay 0: no space is reserved, and color 0 paints fully transparent.
         */
        private int height;
        private int width;
        private int color;

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
