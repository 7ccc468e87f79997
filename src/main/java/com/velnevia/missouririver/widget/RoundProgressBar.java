/*
 * Draws a ring whose arc grows clockwise from the top with progress, with the progress shown as a
 * whole percentage in the centre. setProgress clamps the value to 0..max and asks for a redraw.
 * onDraw derives every size from the view's current width and height.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 灰色底环上画出已完成的蓝色弧, 中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max: -5 becomes 0 and 150 becomes 100. postInvalidate lets this be called
        // from a thread other than the UI thread.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a twelfth of the width, with a floor of 4px: a view 240px wide gets 20px,
        // and one 36px wide gets 4px.
        float ringWidth = Math.max(4, getWidth() / 12f);
        // The stroke is centred on the radius, so subtracting a full ring width leaves half a ring
        // width of margin at the edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.parseColor("#59ACFF"));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at -90 degrees, the top of the ring; progress 37 of 100 sweeps 133.2
        // degrees.
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(radius / 2);
        // Integer arithmetic: with max fixed at 100, progress 37 shows as 37%.
        String text = progress * 100 / max + "%";
        // Centred horizontally by the measured width; adding a third of the text size to cy lowers
        // the baseline, which roughly centres the digits vertically.
        canvas.drawText(text, cx - mPaint.measureText(text) / 2, cy + mPaint.getTextSize() / 3, mPaint);
    }
}
