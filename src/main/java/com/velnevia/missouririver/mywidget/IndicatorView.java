/*
 * A step indicator draws numbered circles evenly spaced on a horizontal line, with a label beneath
 * each one. Steps up to the selected page are painted blue and the rest gray. Registered as a
 * ViewPager listener, it takes labels from setText and redraws when onPageSelected stores a new
 * position. Its height is fixed and its width comes from the parent.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velnevia.missouririver.R;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private static final int HEIGHT = 70;
    private static final int RADIUS = 17;
    /**
     * These dp sizes are converted to pixels once, at construction, using the display metrics.
     */
    private int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT, getResources().getDisplayMetrics());
    private int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS, getResources().getDisplayMetrics());
    private float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    private String[] strings;
    float textsize = getResources().getDimension(R.dimen.textsize_4);
    Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    Paint bluePaint;
    Paint whitePaint;
    int currentPosition;
    private int startX;
    private int endX;
    private float yuanY;

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        grayPaint.setColor(getResources().getColor(R.color.prompt_text_color));
        grayPaint.setTextSize(textsize);
        grayPaint.setStrokeWidth(lineWidth);


        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bluePaint.setColor(getResources().getColor(R.color.textcolor_titlebar_right));
        bluePaint.setTextSize(textsize);
        bluePaint.setStrokeWidth(lineWidth);

        whitePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the height is always barHeight.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, barHeight);
    }

    public void setText(String... strings) {
        this.strings = strings;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With fewer than two labels nothing is drawn, not even the line.
        if (strings == null || strings.length < 2)
            return;
        // The width is split into 2n slots, and circle i is centred at (2i+1)·startX. Example:
        // width 600 with 3 labels gives startX 100, centres at 100, 300 and 500, and a line from
        // 100 to 500.
        startX = getWidth() / (strings.length * 2);
        endX = getWidth() - startX;
        String temp = strings[0];
        Rect bounds = new Rect();
        bluePaint.getTextBounds(temp, 0, temp.length(), bounds);
        // The block of one circle plus one line of text is centred vertically. yuanY is the circle
        // centre, and dy is the text baseline at the bottom of the block. Text height is measured
        // from the first label only.
        int height = bounds.height() + radius * 2;
        yuanY = (getHeight() - height) / 2 + radius;
        float dy = (height + getHeight()) >> 1;

        bounds.setEmpty();
        whitePaint.getTextBounds("1", 0, 1, bounds);
        // The number's baseline sits half a digit height below the circle centre, so the digit
        // appears vertically centred in the circle.
        float y = yuanY + bounds.height() / 2;

        canvas.drawLine(startX, yuanY, endX, yuanY, grayPaint);
        // The blue segment ends halfway between the current circle and the next one, or at endX on
        // the last step. Width 600, 3 labels, current 0: blue runs from 100 to 200.
        canvas.drawLine(startX, yuanY, currentPosition == strings.length - 1 ? endX : startX * (currentPosition + 1) * 2, yuanY, bluePaint);
        for (int i = 0; i < strings.length; i++) {
            temp = strings[i];
            float x = startX * (i * 2 + 1);
            float dx = x - grayPaint.measureText(temp, 0, temp.length()) * .5f;

            float dtx = x - whitePaint.measureText(i + 1 + "", 0, 1) * .5f;
            // Steps at or before the selected page use blue; later steps use gray. The number is
            // always drawn in white.
            if (i <= currentPosition) {
                canvas.drawCircle(x, yuanY, radius, bluePaint);
                canvas.drawText(temp, dx, dy, bluePaint);
                canvas.drawText((i + 1) + "", dtx, y, whitePaint);
            } else {
                canvas.drawCircle(x, yuanY, radius, grayPaint);
                canvas.drawText(temp, dx, dy, grayPaint);
                String num = i + 1 + "";
                canvas.drawText(num, dtx, y, whitePaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only selection updates the position, because onPageScrolled is empty, so the indicator
        // jumps rather than following a drag.
        this.currentPosition = position;
        invalidate();      //从新绘制
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
