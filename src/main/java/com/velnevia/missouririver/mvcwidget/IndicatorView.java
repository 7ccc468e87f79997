/*
 * Draws a step indicator for a ViewPager. Numbered circles sit on a horizontal line, with a label
 * under each circle. setText supplies one label per step, and onPageSelected records the current
 * page and redraws. Steps up to and including the current one, and the line up to it, are drawn in
 * blue; the rest are drawn in gray. Nothing is drawn until at least two labels exist. The view's
 * height is always 70dp.
 */
package com.velnevia.missouririver.mvcwidget;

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

    Paint bluePaint, grayPaint;
    Paint whitePaint;
    private int startX, endX;
    int currentPosition;
    private String strings[];
    private float yuanY;
    /**
     * Both values are in dp and are converted to pixels when the view is created.
     */
    private static final int HEIGHT = 70;
    private static final int RADIUS = 17;
    private float lineWidth;
    float textsize;

    /**
     * Field initializers run after the View super constructor, so getResources() is available
     * here.
     */
    private int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT, getResources().getDisplayMetrics());

    private int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS, getResources().getDisplayMetrics());

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textsize = getResources().getDimension(R.dimen.textsize_4);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        grayPaint.setColor(getResources().getColor(R.color.prompt_text_color));
        grayPaint.setTextSize(textsize);
        grayPaint.setStrokeWidth(lineWidth);
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bluePaint.setColor(getResources().getColor(R.color.textcolor_titlebar_right));
        bluePaint.setTextSize(textsize);
        bluePaint.setStrokeWidth(lineWidth);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    /**
     * Returns 0 before setText has been called.
     */
    public int getsize() {
        if (strings != null){
            return strings.length;
        }

            return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strings != null && strings.length >= 2) {
            int diameter = radius * 2;//直径

            // The width is split into 2n equal slots, and step i is centered at startX*(2i+1). For
            // example, a width of 600 with 3 labels gives startX 100, centers at 100, 300 and 500,
            // and endX 500.
            startX = getWidth() / (strings.length * 2);
            endX = getWidth() - startX;
            String bottomstring = strings[0];
            Rect bounds = new Rect();
            bluePaint.getTextBounds(bottomstring, 0, bottomstring.length(), bounds);

            int temp = diameter + bounds.height();
            // The circle diameter plus the label height form one block centered vertically.
            // bottomY is the label baseline at the bottom of that block.
            int topmargain = (getHeight() - temp) / 2;

            yuanY = topmargain + radius;
            float bottomY = (getHeight() + temp) / 2;


            bounds.setEmpty();
            // The height of "1" is used to center the step numbers vertically in the circles.
            whitePaint.getTextBounds("1", 0, 1, bounds);


            float digitstartY = yuanY + bounds.height() / 2;

            canvas.drawLine(startX , yuanY, endX, yuanY, grayPaint);//划全线
            // The blue line ends at startX*(2p+2), halfway between step p and step p+1. With
            // startX 100 and p 0 it reaches 200. On the last step it runs to endX.
            canvas.drawLine(startX , yuanY, currentPosition == strings.length - 1 ? endX : (startX * (currentPosition + 1) * 2),
                    yuanY, bluePaint);

            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                float centerX = startX * (2*i+1);
                float textStartX = centerX - grayPaint.measureText(s, 0, s.length()) * 0.5f;

                // Centered using the width of the first character of the number.
                float digitstartX = centerX - whitePaint.measureText(String.valueOf(i + 1), 0, 1) * 0.5f;

                // The number is white in both branches; only the circle and label colors change.
                if (i <= currentPosition) {
                    canvas.drawCircle(centerX, yuanY, radius, bluePaint);
                    canvas.drawText(s, textStartX, bottomY, bluePaint);

                    canvas.drawText(String.valueOf(i + 1), digitstartX, digitstartY, whitePaint);
                } else {
                    canvas.drawCircle(centerX, yuanY, radius, grayPaint);
                    canvas.drawText(s, textStartX, bottomY, grayPaint);
                    canvas.drawText(String.valueOf(i + 1), digitstartX, digitstartY, whitePaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The measure spec mode is ignored: the width is the spec size and the height is fixed.
        int height = this.height;
        setMeasuredDimension(width, height);
    }

    /**
     * The varargs array is stored as given. currentPosition is not reset.
     */
    public void setText(String... strings) {
        this.strings = strings;
        invalidate();
    }
}
