/*
 * Draws a line chart on a Canvas: horizontal grid lines, x and y labels, a line through the data
 * values, dot markers and a value bubble over the selected column, or only a title and content
 * text when no labels are set. The setData overloads store their inputs and call invalidate, so
 * every change reaches the screen through onDraw. The inner Surface holds geometry and paints:
 * onMeasure records the size, onLayout computes origin, axis lengths and paints, and onDraw
 * derives the per-column and per-band scales from them. onDraw also records dot x positions in
 * listNum and the plot's vertical bounds in listNumY. dispatchTouchEvent reads those lists to map
 * a touch to a column and select it through setData(int). YCoord turns values into pixels from
 * ylabelBig1 and perlabelBig, and only getFundWeekYdata sets perlabelBig.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velnevia.missouririver.R;
import com.jason.mylibrary.util.DensityUtil;
import com.jason.mylibrary.util.StringUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View implements View.OnTouchListener {

    private String[] YLabels;
    private String[] XLabels;
    /**
     * One value per x label; negative values have no y position (YCoord returns -1), and -1 marks
     * a missing point in onDraw.
     */
    private float[] data;
    private Surface surface;
    /**
     * Column index whose bubble onDraw draws; compared against the loop index, so -1 or an index
     * past the data shows no bubble.
     */
    private int click_num;
    private String title;
    private String content;
    /**
     * Span from zero to the max given to getFundWeekYdata; YCoord divides values above ylabelBig1
     * by it.
     */
    private BigDecimal perlabelBig;
    /**
     * Threshold for the bubble text: a selected value above it is shown as its difference from
     * this number.
     */
    private float pingjun;
    private BigDecimal yScaleBig;
    /**
     * Top of the first grid band, parsed from YLabels[1] or YLabels[0] depending on the setData
     * overload; the label must be numeric or BigDecimal throws NumberFormatException.
     */
    private BigDecimal ylabelBig1;
    private Drawable mDrawableTip;
    private FormatData formatData;
    private Drawable mDrawableDot;
    private Canvas canvas;
    /**
     * Set by each present value and cleared after the bubble and dot are drawn on the last present
     * point before a missing one, so each run of values gets that marker once.
     */
    private Boolean isHasDto = true;
    private float fx = 0;
    //保存X座标的点
    private List<Integer> listNum = new ArrayList<>();
    /**
     * Plot bottom (YPoint) and top (YPoint - YLength), appended on each draw; touch handling reads
     * only indices 0 and 1.
     */
    private List<Integer> listNumY = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and recycleBitmap releases it for all of them.
     */
    private static Bitmap mBitmapBg;
    private Bitmap mCreatBitmap;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * YLabels needs at least two entries because YLabels[1] becomes the first band's top; title
     * and formatter keep their earlier values.
     */
    public void setData(String[] XLabels, String[] YLabels, float[] data,
                        int client_num, float pingjun) {
        this.XLabels = XLabels;
        this.YLabels = YLabels;
        this.data = data;
        ylabelBig1 = new BigDecimal(this.YLabels[1]);
        this.click_num = client_num;
        this.pingjun = pingjun;
        invalidate();
    }

    /**
     * Takes YLabels[0] as the first band's top; click_num and pingjun keep their earlier values.
     */
    public void setData(String[] XLabels, String[] YLabels, float[] data, String title) {
        this.XLabels = XLabels;
        this.YLabels = YLabels;
        this.data = data;
        this.title = title;
        ylabelBig1 = new BigDecimal(this.YLabels[0]);
        invalidate();
    }

    /**
     * Only drawn when XLabels or YLabels is still null, and both strings must be non-empty.
     */
    public void setData(String title, String content) {
        this.title = title;
        this.content = content;
        invalidate();
    }

    /**
     * Selects the column whose bubble is drawn; dispatchTouchEvent calls this with the touched
     * column.
     */
    public void setData(int client_num) {
        this.click_num = client_num;
        invalidate();
    }

    /**
     * Returning true consumes the gesture from ACTION_DOWN on, so later move events keep reaching
     * dispatchTouchEvent while the finger drags across columns.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public interface FormatData {
        String format(String data);
    }

    /**
     * Last column index chosen by touch, -1 before any; it stops repeated repaints while the
     * finger stays in one column.
     */
    int n_t = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Both lists are filled by onDraw, so touches before the first draw, or right after
        // listNum was cleared, fall straight through.
        if (listNumY.size() < 2 || listNum.size() < 2) {
            return super.dispatchTouchEvent(event);
        }

        // Index 0 is the plot bottom and index 1 its top, so only touches inside the vertical plot
        // band select a column.
        if (event.getY() > listNumY.get(1) && event.getY() < listNumY.get(0)) {
            int mln = surface.XScale;

            // Index 0 holds a placeholder 0 from onDraw; replacing it with one step left of the
            // first dot gives column 0 a hit zone, e.g. XScale 100 and listNum[1] 190 give 90.
            listNum.set(0, listNum.get(1) - mln);


            for (int i = 0; i < listNum.size(); i++) {
                // A column is hit when the touch x minus XPoint lies within XScale/2 of its stored
                // x: XPoint 105, XScale 100 and listNum[1] 190 make touch x 300 give 195, inside
                // (140, 240), so i is 1 and click_num becomes 2.
                if (((event.getX() - surface.XPoint) > (listNum.get(i) - mln / 2))
                        && (event.getX() - surface.XPoint)
                        < (listNum.get(i) + mln / 2)) {
                    if (n_t != i) {
                        n_t = i;
                        // The list is rebuilt by the onDraw that setData's invalidate schedules;
                        // until then the size check above skips selection.
                        listNum.clear();
                        setData(i + 1);
                    }
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds five y axis labels from zero up to max.
     *
     * @param max
     * @param min
     * @return
     */
    public String[] getFundWeekYdata(String max, String min) {
        // The min argument is only checked for null; it does not change the labels. If either
        // argument is null, all five entries stay null and perlabelBig keeps its old value.
        String[] strings = new String[5];
        if (max != null && min != null) {
            BigDecimal b = new BigDecimal(max);
            BigDecimal b2 = new BigDecimal(0);
            perlabelBig = b.subtract(b2);
            //structure ydata
            BigDecimal b1 = new BigDecimal(4);
            // The quarter step is kept to four decimals, e.g. max 100 gives 25.0000 and labels
            // 0.00, 25.00, 50.00, 75.00, 100.00.
            BigDecimal bydata = b.subtract(b2).divide(b1, 4, BigDecimal.ROUND_HALF_UP);
            // Each multiple is first rounded to four significant digits, then to two decimals: max
            // 12345 gives step 3086.25, and i = 1 becomes 3086, then "3086.00".
            for (int i = 0; i < 4; i++) {
                //拼接
                strings[i] = b2.add(bydata.multiply(new BigDecimal("" + i)), new
                        MathContext(4, RoundingMode
                        .HALF_EVEN)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
            strings[4] = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }

        return strings;
    }

    /**
     * init the base layout
     */
    private void init() {
        // The Surface initializer reads colors and dp defaults here; its paints are created only
        // later by surface.init during layout, so drawing depends on a layout pass having run.
        surface = new Surface();
        mDrawableDot = getResources().getDrawable(R.drawable.dot_circle);
        mDrawableTip = getResources().getDrawable(R.drawable.bubble_details);
        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.bgColor);
        //touch
        setOnTouchListener(this);
    }


    /**
     * draw view
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Stores the canvas passed to the current draw.
        this.canvas = canvas;
        if (XLabels != null && YLabels != null) {
            //x axis scale
            surface.XScale = surface.XLength / XLabels.length + DensityUtil.dip2px(getContext(), 10);
            //y axis scale
            surface.YScale = surface.YLength / YLabels.length;
            yScaleBig = new BigDecimal(surface.YScale);
            //x axis point
            int x = surface.XPoint;

            Log.e("TAG", "onDraw:----- " + surface.XPoint + "----" + DensityUtil.dip2px(getContext(), 10) + "--" + x);

            float v = surface.xyTextPaint.measureText("0");
            // Vertical gap from the axis to the x label baseline: 10dp plus the width of one "0"
            // glyph.
            float dis = DensityUtil.dip2px(getContext(), 10) + v;


            //draw horizontal line
            for (int i = 0; i < YLabels.length; i++) {
                if (i * surface.YScale >= surface.YLength) break;
                // Grid lines start at YPoint and step up by YScale, each running 20dp past the
                // right end of the x axis.
                canvas.drawLine(x
                        , surface.YPoint - (surface.YScale * i)
                        , surface.XPoint + surface.XLength + DensityUtil.dip2px(getContext(), 20)
                        , surface.YPoint - (surface.YScale * i)
                        , surface.gridPaint);
            }

            listNumY.add(surface.YPoint);
            listNumY.add(surface.YPoint - surface.YLength);


            //draw vertical line
            for (int i = 0; i < XLabels.length; i++) {
                if (i * surface.XScale >= surface.width) break;
                canvas.drawLine(x
                        , surface.YPoint
                        , x
                        , surface.YPoint - surface.YLength
                        , surface.gridPaint);

                //draw x label

                try {
                    // Each x label sits 8dp left of its column position and dis below the axis.
                    canvas.drawText(XLabels[i],
                            x + (surface.XScale * i) - DensityUtil.dip2px(getContext(), 8),
                            surface.YPoint + dis,
                            surface.xyTextPaint);


                    int top = YCoord(data[i]);

                    // A segment joins the previous and current point only when neither value
                    // mapped to -1.
                    if (i > 0) {
                        if (YCoord(data[i - 1]) != -1 && top != -1) {
                            //draw line segment
                            canvas.drawLine(x + (surface.XScale * (i - 1)),
                                    YCoord(data[i - 1]),
                                    x + (surface.XScale * (i)),
                                    YCoord(data[i]),
                                    surface.linePaint);
                        }
                    }

                    // Present values end with continue, so the block below runs only for missing
                    // values; any exception, such as data shorter than XLabels, also skips to the
                    // next column.
                    if (data[i] != -1) {
                        isHasDto = true;

                        Path mPath = new Path();
                        mPath.moveTo(x + (surface.XScale * (i - 1)), surface.YPoint);
                        mPath.lineTo(x + (surface.XScale * (i)), surface.YPoint - 10);
                        mPath.lineTo(x + (surface.XScale * (i)), YCoord(data[i]));
                        mPath.lineTo(x + (surface.XScale * (i - 1)), YCoord(data[i - 1]));
                        mPath.close();

                        if (i == click_num) {
                            Log.e("TAG", "onDraw: ----------" + click_num);
                            String s1 = data[click_num] + "";
                            // Half the text width is estimated as length times the first glyph's
                            // width over two, e.g. "12.5" with a 20px glyph gives d = 40.
                            float k = surface.textPaint.measureText("" + s1.charAt(0));
                            float d = s1.length() * k / 2f;

                            canvas.drawBitmap(drawableToBitamp(mDrawableTip, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 24)), x + surface.XScale * click_num - DensityUtil.dip2px(getContext(), 15) - d, top - k - surface.marginPopContent * 2 - DensityUtil.dip2px(getContext(), 15), surface.pointPaint);

                            if (formatData != null) {
                                s1 = formatData.format(s1);
                            }
                            //above the average the bubble shows the difference
                            if (Double.parseDouble(s1) > pingjun) {
                                s1 = new BigDecimal(Double.parseDouble(s1) - pingjun).setScale(2, RoundingMode.HALF_UP).doubleValue() + "";
                            }
                            // A zero value lifts the text 4 extra pixels so it clears the
                            // baseline.
                            canvas.drawText(s1, x + click_num * surface.XScale - d - DensityUtil.dip2px(getContext(), 10), top - DensityUtil.dip2px(getContext(), 5) - (data[click_num] == 0 ? (surface.marginPopContent + 4) : surface.marginPopContent) - DensityUtil.dip2px(getContext(), 7), surface.textPaint);
                        }
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }

                try {
                    // The left side reduces to i, so the test always holds and only isHasDto
                    // decides whether the marker is drawn.
                    if (i == XLabels.length - (XLabels.length - i)) {
                        if (isHasDto) {
                            // The marker goes on column i - 1, the last present point before this
                            // missing value; at i = 0 the index -1 throws and the empty catch
                            // drops it.
                            int top = YCoord(data[i - 1]);

                            String s1 = data[i - 1] + "";
                            float k = surface.textPaint.measureText("" + s1.charAt(0));
                            float d = s1.length() * k / 2f;

                            canvas.drawBitmap(drawableToBitamp(mDrawableTip, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 24)), x + surface.XScale * (i - 1) - d - DensityUtil.dip2px(getContext(), 17), top - k - surface.marginPopContent * 2 - DensityUtil.dip2px(getContext(), 15), surface.pointPaint);
                            if (formatData != null) {
                                s1 = formatData.format(s1);
                            }
                            canvas.drawText(s1, x + (surface.XScale * (i - 1)) - d - DensityUtil.dip2px(getContext(), 12), top - DensityUtil.dip2px(getContext(), 5) - (data[i] == 0 ? (surface.marginPopContent + 4) : surface.marginPopContent) - DensityUtil.dip2px(getContext(), 8), surface.textPaint);

                            canvas.drawBitmap(drawableToBitamp(mDrawableDot, DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 15)), x + (i - 1) * surface.XScale - DensityUtil.dip2px(getContext(), 10), top - DensityUtil.dip2px(getContext(), 8), surface.pointPaint);

                            isHasDto = false;
                        }
                    }
                } catch (Exception e) {
                    //
                }
            }
            // Placeholder at index 0 so list positions match column indices; dispatchTouchEvent
            // overwrites it with a real x.
            listNum.add(0);

            //draw vertical data
            for (int i = 1; i < XLabels.length && i < data.length; i++) {
                if (i * surface.XScale >= surface.width) break;

                int top = YCoord(data[i]);

                canvas.drawBitmap(drawableToBitamp(mDrawableDot, DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10)), (surface.XScale) * i + x - DensityUtil.dip2px(getContext(), 5), top - DensityUtil.dip2px(getContext(), 6), surface.pointPaint);

                Log.e("TAG", "onDraw: ===" + ((surface.XScale) * i + x - DensityUtil.dip2px(getContext(), 5)));

                listNum.add((surface.XScale) * i + x - DensityUtil.dip2px(getContext(), 5));
                fx = (surface.XScale) * 1 + x - DensityUtil.dip2px(getContext(), 5);
            }

            //draw vertical Ylabel

            for (int i = 0; i < YLabels.length; i++) {
                if (i * surface.YScale >= surface.YLength) break;
                try {
                    String ylabel = YLabels[i];
                    // Empty labels skip the formatter and are drawn as empty text.
                    if (formatData != null && !"".equals(ylabel)) {
                        ylabel = formatData.format(ylabel);
                    }

                    // Y labels sit 60 pixels left of the origin and 5 pixels above their grid
                    // line.
                    canvas.drawText(ylabel, x - 60
                            , surface.YPoint - (surface.YScale * i) - 5
                            , surface.xyTextPaint);
                } catch (Exception e) {
                    //
                }
            }

            //draw title
            if (!StringUtils.isEmpty(title)) {
                // The title baseline is marginTop, 20dp left of the origin.
                canvas.drawText(title, surface.XPoint - DensityUtil.dip2px(getContext(), 20), surface.marginTop, surface.titlePaint);
            }
            super.onDraw(canvas);
        } else {
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(content)) {
                canvas.drawText(title, surface.XPoint - DensityUtil.dip2px(getContext(), 20), surface.marginTop + DensityUtil.dip2px(getContext(), 6), surface.titlePaint);
                canvas.drawText(content, surface.XPoint - DensityUtil.dip2px(getContext(), 18), surface.marginTop + DensityUtil.dip2px(getContext(), 22), surface.titlePaint);
                super.onDraw(canvas);
            }
        }
    }

    /**
     * Maps a data value to a canvas y coordinate. Negative values return -1, which means "no
     * point", and segments touching it are skipped. Values up to ylabelBig1 fill the first grid
     * band linearly: with ylabelBig1 10, YScale 80 and value 5, top is YPoint - 40. Larger values
     * share the remaining YLength - YScale pixels, measured from ylabelBig1 in units of
     * perlabelBig.
     */
    private int YCoord(float value) {
        if (value < 0) {
            return -1;
        }
        try {
            int top = 0;
            // A zero span, as with max 0, or a zero value puts the point on the baseline.
            if (perlabelBig.floatValue() == 0f || value == 0) {
                top = surface.YPoint;
            } else {
                if (value <= ylabelBig1.floatValue()) {
                    //y axis point
                    BigDecimal bigDecimal = new BigDecimal(value);
                    // The ratio keeps four significant digits and intValue truncates: value 1 with
                    // ylabelBig1 3 gives 0.3333, times YScale 80 is 26.664, so the point is 26
                    // pixels up.
                    BigDecimal divide = bigDecimal.divide(ylabelBig1, new
                            MathContext(4, RoundingMode.HALF_EVEN));
                    BigDecimal multiply = divide.multiply(yScaleBig);
                    top = surface.YPoint - multiply.intValue();
                } else {
                    //y axis point
                    BigDecimal value1 = new BigDecimal(value);
                    BigDecimal subtract = value1.subtract(ylabelBig1);
                    // Example: ylabelBig1 10, perlabelBig 100, YLength 400, YScale 80 and value 60
                    // give 50/100 = 0.5, times 320 is 160, so top is YPoint - 160.
                    BigDecimal divide = subtract.divide(perlabelBig, new
                            MathContext(4, RoundingMode.HALF_EVEN));
                    BigDecimal multiply = divide.multiply(new BigDecimal(surface.YLength -
                            surface.YScale));
                    // No first band is added: the callers' change() has already raised such
                    // values by one step.
                    top = surface.YPoint - multiply.intValue();
                }
            }
            return top;
        } catch (Exception e) {
            return (int) value;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry and paints are rebuilt only when the bounds change; they use the size that
        // onMeasure stored just before.
        if (changed) {
            surface.init();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the measured size for Surface.init, which runs in onLayout.
        surface.height = getMeasuredHeight();
        surface.width = getMeasuredWidth();

    }


    //参数是你自定义的drawable
    private Bitmap drawableToBitamp(Drawable drawable, int w, int h) {
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Every call allocates a new bitmap of w by h pixels.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        //注意，下面三行代码要用到，否在在View或者surfaceview里的canvas.drawBitmap会看不到图
        Canvas canvas = new Canvas(bitmap);
        // The bounds make the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Each bitmap is recycled at most once and then nulled, so repeated calls do nothing.
     */
    public void recycleBitmap() {
        if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
            mBitmapBg.recycle();
            mBitmapBg = null;
        }

        if (mCreatBitmap != null && !mCreatBitmap.isRecycled()) {
            mCreatBitmap.recycle();
            mCreatBitmap = null;
        }
    }

    /**
     * The formatter rewrites bubble texts and non-empty y labels; null leaves them as raw strings.
     */
    public void setFormatData(FormatData formatData) {
        this.formatData = formatData;
    }

    public FormatData getFormatData() {
        return formatData;
    }

    /**
     * Layout numbers are in pixels: the initializer converts dp defaults and reads colors, and
     * init derives the origin and axis lengths from the measured size.
     */
    private class Surface {
        private int height;
        private int width;
        public float density;
        public int bgColor;
        public int textColor;
        public int titleColor;
        public int lineColor;
        public int pointColor;
        public int axisXColor;
        public int gridColor;
        public int XScale;
        public int YScale;
        public int XPoint; //x origin
        public int YPoint; //y origin
        public int XLength;
        public int YLength;
        public int marginBottom;
        public int marginTop;
        private int marginPopContent;
        public Paint axisXPaint;
        public Paint textPaint;
        public Paint titlePaint;
        public Paint linePaint;
        public Paint pointPaint;
        public Paint gridPaint;
        public Paint xyTextPaint;

        {
            //x坐标从第几个画起 px
            XPoint = DensityUtil.dip2px(getContext(), 35);
            //x轴上每格宽度
            XScale = DensityUtil.dip2px(getContext(), 27);
            //y方向上柱高
            YScale = DensityUtil.dip2px(getContext(), 30);
            //OriginY的下边缘距离
            marginBottom = DensityUtil.dip2px(getContext(), 25);
            //OriginY的上边缘距离
            marginTop = DensityUtil.dip2px(getContext(), 15);

            //ToastText内容下边的空隙，XScale方形区间，高度内
            marginPopContent = DensityUtil.dip2px(getContext(), 5);

            bgColor = getResources().getColor(R.color.c_FFFFFF);

            titleColor = getResources().getColor(R.color.c_999999);

            //线条的颜色
            lineColor = getResources().getColor(R.color.c_499DF2);

            // Opaque white, used by textPaint for the bubble text.
            textColor = 0xffffffff;

            pointColor = lineColor;

            axisXColor = getResources().getColor(R.color.c_838893);

            gridColor = getResources().getColor(R.color.c_CECECE);


        }

        /**
         * Example at 3x density: height 800 and marginBottom 75 give YPoint 725; width 1080 minus
         * XPoint 105 and 120 gives XLength 855; a 45px title and marginTop 45 leave YLength 635.
         */
        public void init() {
            //计算x、y轴坐标
            YPoint = height - marginBottom;
            XLength = width - XPoint - DensityUtil.dip2px(getContext(), 40);
            //title
            titlePaint = new Paint();
            titlePaint.setColor(titleColor);
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
            YLength = YPoint - (int) titlePaint.getTextSize() - marginTop;
            //text
            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DensityUtil.sp2px(getContext(), 13));
            //x,y text
            xyTextPaint = new Paint();
            xyTextPaint.setColor(axisXColor);
            xyTextPaint.setAntiAlias(true);
            xyTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
            xyTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            //line
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(5);
            //point
            pointPaint = new Paint();
            pointPaint.setColor(pointColor);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setAntiAlias(true);
            pointPaint.setStrokeWidth(10);
            //axisXPaint
            axisXPaint = new Paint();
            axisXPaint.setColor(axisXColor);
            axisXPaint.setStyle(Paint.Style.STROKE);
            axisXPaint.setAntiAlias(true);
            axisXPaint.setStrokeWidth(4);
            //gridPaint
            gridPaint = new Paint();
            gridPaint.setColor(gridColor);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(2);
        }
    }
}
