/*
 * Draws one horizontal stroke across the vertical middle of its bounds, usable as a divider or
 * underline. The chainable setters all change the one shared Paint and call invalidateSelf so the
 * host redraws. setHeight both sets the height reported to the host and sets the stroke to half of
 * it.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LineDrawable extends Drawable {
    /**
     * Returned by getIntrinsicHeight; it stays 0 until setHeight is called, so a host that sizes
     * this drawable by its intrinsic height gives it no room.
     */
    private int height;
    private Path path = new Path();
    private Paint paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

    public LineDrawable() {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The Path is reused across draws, so reset drops the last segment; without it each draw
        // would add another line at the old bounds.
        path.reset();
        RectF rectF = new RectF(getBounds());
        path.moveTo(rectF.left, rectF.centerY());
        path.lineTo(rectF.right, rectF.centerY());
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public LineDrawable setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    /**
     * a is the dash length, b the gap and phase the offset into the pattern; e.g. setDash(10, 5,
     * 0) draws 10 px on and 5 px off.
     */
    public LineDrawable setDash(float a, float b, float phase) {
        float[] dash = new float[]{a, b};
        PathEffect effect = new DashPathEffect(dash, phase);
        paint.setPathEffect(effect);
        invalidateSelf();
        return this;
    }

    public LineDrawable setHeight(@IntRange(from = 1, to = Integer.MAX_VALUE) int height) {
        this.height = height;
        // The stroke is half the intrinsic height and is centred on centerY, e.g. height 4 gives a
        // 2 px line with 1 px free above and below.
        paint.setStrokeWidth(height * (float) .5);
        invalidateSelf();
        return this;
    }
}
