// Stand-in for the Jay-Goo RangeSeekBar widget, which no registry here serves: a single-thumb bar showing a progress.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, progress;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f, left = r, right = getWidth() - r;
        float x = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setStrokeWidth(r * 2 / 3);
        paint.setColor(0xFFE3E3E3);
        canvas.drawLine(left, r, right, r, paint);
        paint.setColor(0xFF2D8CF0);
        canvas.drawLine(left, r, x, r, paint);
        canvas.drawCircle(x, r, r, paint);
    }
}
