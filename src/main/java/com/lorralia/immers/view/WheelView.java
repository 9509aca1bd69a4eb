/*
 * Keeps the items as strings, the selected index and the pixel offset of the drag in progress, and
 * draws every row from these in onDraw. onTouchEvent changes offset while dragging and, on
 * release, folds it into selected and resets it to zero. lists and select return this for
 * chaining, build clamps selected into the list, and listener can be set at any time. The only
 * constructor takes an AttributeSet.
 */
package com.lorralia.immers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing three rows with the selected item in the middle. Dragging turns it and on
 * release the nearest item is selected and reported to the listener. A tap without a drag is a
 * normal click (the OnClickListener). select() only moves the wheel and reports nothing.
 */
public class WheelView extends View {

    //可见的行数
    private static final int VISIBLE_ROWS = 3;

    /**
     * lists stores the caller's list itself, so later changes to it appear at the next redraw.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Index of the item in the middle row while offset is 0.
     */
    private int selected = 0;
    //手指拖动的距离
    private float offset = 0;
    private float downY;
    private float lastY;
    private boolean dragging = false;
    private int touchSlop;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelViewItemSelectListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement within the system touch slop still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelView lists(List<String> list) {
        this.list = list;
        return this;
    }

    public WheelView select(int position) {
        selected = position;
        offset = 0;
        invalidate();
        return this;
    }

    public void build() {
        // An empty list gives min(selected, -1) and then max 0, so selected becomes 0.
        selected = Math.max(0, Math.min(selected, list.size() - 1));
        invalidate();
    }

    public void listener(OnWheelViewItemSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Each row is a third of the view height, at least 1 so that no division by it is by zero
        // before the view is measured.
        return Math.max(1f, getHeight() / (float) VISIBLE_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centreY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centreY - itemHeight / 2, getWidth(), centreY - itemHeight / 2, paint);
        canvas.drawLine(0, centreY + itemHeight / 2, getWidth(), centreY + itemHeight / 2, paint);
        for (int i = 0; i < list.size(); i++) {
            // Example: height 300 gives 100-px rows; with selected 2 and offset 0, item 3 is drawn
            // at y 250, one row below the centre at 150.
            float y = centreY + (i - selected) * itemHeight + offset;
            float distance = Math.abs(y - centreY) / itemHeight;
            // Skips items more than 2.5 rows from the centre, which lie outside the view.
            if (distance > VISIBLE_ROWS / 2f + 1) {
                continue;
            }
            // The row in the middle is the biggest and darkest; the others shrink and fade.
            paint.setTextSize(itemHeight * Math.max(0.3f, 0.5f - 0.1f * distance));
            // Black only within half a row of the centre.
            paint.setColor(distance < 0.5f ? Color.BLACK : Color.GRAY);
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // y.
            canvas.drawText(list.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag is tested against the touch-down point and applied step by step from the
                // last event.
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    // Once dragging, parents such as a scrolling container can no longer take over
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Not past the first or the last item.
                    float itemHeight = itemHeight();
                    // Example: 5 items, selected 1 and 100-px rows keep offset between -300 (last
                    // item centred) and 100 (first item centred).
                    offset = Math.max((selected - list.size() + 1) * itemHeight, Math.min(selected * itemHeight, offset + event.getY() - lastY));
                    invalidate();
                }
                // Tracked on every move, so the movement made before the slop was passed never
                // reaches offset.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // performClick runs the OnClickListener and the accessibility click handling.
                    performClick();
                    return true;
                }
                dragging = false;
                // Example: selected 1 and offset -250 with 100-px rows give round(3.5) = 4.
                int position = Math.round(selected - offset / itemHeight());
                // select also sets offset back to 0; the clamp guards the range even though the
                // drag limits already keep position in it.
                select(Math.max(0, Math.min(position, list.size() - 1)));
                if (listener != null) {
                    listener.onItemSelect(selected);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled drag snaps back to the current item without telling the listener.
                select(selected);
                return true;
        }
        // Any other action, such as one from a second pointer, goes to the View default.
        return super.onTouchEvent(event);
    }

    public interface OnWheelViewItemSelectListener {
        void onItemSelect(int position);
    }
}
