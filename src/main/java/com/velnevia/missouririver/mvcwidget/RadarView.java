/*
 * Draws three concentric rings and a radius line whose angle moves 3 degrees per frame while
 * running. start posts the tick runnable, which updates angle, invalidates the view and reposts
 * itself every 16 ms until running is cleared. stop clears the flag and drops any pending tick,
 * and detaching from the window calls stop, so the loop ends with the view. onDraw reads only
 * angle and the current size.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 搜索设备雷达: rings and a sweeping line that turns while a search runs (start/stop); direction 1 turns
 * clockwise, -1 counter-clockwise. A frame, so that the search screen can lay its overlays on it.
 */
public class RadarView extends FrameLayout {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweep = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction = 1;
    private float angle;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // The +360 keeps the remainder non-negative when turning counter-clockwise: from 0
            // with direction -1, (0 - 3 + 360) % 360 = 357.
            angle = (angle + 3 * direction + 360) % 360;
            invalidate();
            // A full turn is 120 steps of at least 16 ms each, so it takes about two seconds.
            postDelayed(this, 16);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup such as FrameLayout skips onDraw by default, and clearing this flag is what
        // lets the rings and line appear.
        setWillNotDraw(false);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.parseColor("#FF4CAF50"));
        ring.setStrokeWidth(2);
        sweep.setColor(Color.parseColor("#FF2E7D32"));
        sweep.setStrokeWidth(4);
    }

    public void setDirection(int direction) {
        this.direction = direction < 0 ? -1 : 1;
    }

    public void start() {
        // Without this guard a second start would post a second tick loop and double the speed.
        if (running) return;
        running = true;
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting 2 keeps the outer ring's stroke from being clipped at the edge, and the
        // rings sit at r/3, 2r/3 and r. Example: a 200x100 view gives cx 100, cy 50, r 48 and
        // rings of radius 16, 32 and 48.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) canvas.drawCircle(cx, cy, r * i / 3, ring);
        double a = Math.toRadians(angle);
        // Angle 0 points right, and screen y grows downward, so a rising angle (direction 1) turns
        // clockwise.
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), sweep);
    }
}
