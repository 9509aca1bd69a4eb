/*
 * Draws everything in onDraw with one reused Paint: first the background circle, then the progress
 * arc over it, then the centred percentage text. The setters for colours, sizes and max only store
 * their values and do not invalidate, so they show at the next redraw, such as the one setProgress
 * posts.
 */
package com.lorralia.immers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring with a progress arc starting at the top and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    //圆环的颜色
    private int cricleColor = Color.LTGRAY;
    //圆环进度的颜色
    private int cricleProgressColor = Color.GREEN;
    //中间百分比文字的颜色
    private int textColor = Color.GREEN;
    private float textSize = 30f;
    //圆环的宽度
    private float roundWidth = 5f;
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // The stroke is centred on the path, so half the ring width is taken off to keep it inside
        // the view; e.g. a 100x80 view with ring width 5 gets radius 40 - 2.5 = 37.5.
        float radius = Math.min(centreX, centreY) - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleColor);
        canvas.drawCircle(centreX, centreY, radius, paint);

        paint.setColor(cricleProgressColor);
        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        // The arc starts at -90 degrees (the top) and sweeps clockwise; progress 25 of max 100
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        // Text needs the fill style and no stroke; both are set again on each draw because the
        // ring needs STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The int cast truncates: progress 2 of max 3 shows 66%.
        String text = (int) (100f * progress / max) + "%";
        // Centred horizontally by the measured text width; the baseline sits a third of the text
        // size below the centre, which roughly centres the digits vertically.
        canvas.drawText(text, centreX - paint.measureText(text) / 2, centreY + textSize / 3, paint);
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public synchronized void setMax(int max) {
        this.max = max;
    }

    /**
     * May be called from any thread; the redraw is posted to the UI thread.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
