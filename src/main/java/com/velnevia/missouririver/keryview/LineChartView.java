/*
 * Draws a single-series line chart on an Android view: horizontal grid lines with Y labels, X
 * labels, a polyline joining the data values, dot images at the points, and a bubble with the
 * value over the selected point. Callers supply labels and values through the setData overloads,
 * and getFundWeekYdata fills the vertical scale that YCoord reads. Layout runs in a fixed order:
 * onMeasure records the size, onLayout runs Surface.init to derive the axis geometry and paints,
 * and onDraw uses both. Each draw records point x positions and the plot's top and bottom, and
 * dispatchTouchEvent uses them to turn a tap into a new selected index.
 */
package com.velnevia.missouririver.keryview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * Stays blank-with-text when labels are unset: it then shows only the title and content lines.
 */
public class LineChartView extends View implements View.OnTouchListener {

    /**
     * XLabels sets how many columns are drawn, and data is indexed with the same positions, so
     * data needs at least as many entries as XLabels.
     */
    private String[] XLabels;
    private String[] YLabels;
    private String title;
    private String content;

    /**
     * A value of -1 marks a missing point; YCoord maps every negative value to -1, and no line
     * segment is drawn to or from it.
     */
    private float[] data;

    private Surface surface;
    /**
     * Value of the first gridline above the origin; values at or below it are scaled linearly into
     * the first band.
     */
    private BigDecimal ylabelBig1;
    /**
     * Span of the vertical scale, set by getFundWeekYdata as the high value minus zero; values
     * above ylabelBig1 are spread over the remaining bands by it.
     */
    private BigDecimal perlabelBig;
    /**
     * Height in pixels of one Y band, rebuilt from surface.YScale at the start of each draw.
     */
    private BigDecimal yScaleBig;

    /**
     * Index of the data point whose value bubble is drawn; dispatchTouchEvent sets it to the
     * matched slot plus one.
     */
    private int click_num; //点击项目的位置
    private static Bitmap mBitmapBg;
    private Bitmap mCreatBitmap;
    private Drawable mDrawableDot;
    private Drawable mDrawableTip;
    private Canvas canvas_out;
    /**
     * Lets the bubble after a run of real values be drawn only once per gap: set when a real value
     * is met, cleared once the bubble is drawn.
     */
    private Boolean isHasDto = true;
    private float pointX = 0.0F;

    /**
     * Holds the chart geometry and paints; it is an inner class because its field initialisers
     * need the view's context and resources, so it can be built only after the View constructor
     * has run.
     */
    private class Surface {
        public int XPoint = DensityUtil.dip2px(getContext(), 35);// 坐标原点 x 值
        public int YPoint;// 坐标原点 y 值
        public int XScale = DensityUtil.dip2px(getContext(), 27); // x轴 文字距离
        public int YScale = DensityUtil.dip2px(getContext(), 30); // y轴 文字距离

        public int XLength;
        public int YLength;

        public int height;// 客户区 高度
        public int width; // 客户区 宽度

        public int bgColor = getResources().getColor(R.color.c_FFFFFF); // 客户区 背景颜色
        public int titleColor = getResources().getColor(R.color.c_999999); // 标题文字 颜色
        public int lineColor = getResources().getColor(R.color.c_499DF2); // 线条颜色
        public int textColor = Color.WHITE; // 文字颜色
        public int pointColor = lineColor; // 数据点颜色
        public int gridColor = getResources().getColor(R.color.c_CECECE); // 网格线 颜色
        public int axisXColor = getResources().getColor(R.color.c_838893); // x坐标轴颜色


        public Paint linePaint; // 折线 画笔
        public Paint axisXPaint; // X 轴绘制画笔
        public Paint textPaint; //文字
        public Paint gridPaint; // 网格线 画笔
        public Paint pointPaint; // 数据点 画笔
        public Paint xyTextPaint; // x y 轴文字画笔
        public Paint titlePaint; // 标题 画笔
        public int marginBottom = DensityUtil.dip2px(getContext(), 25); // y轴上的间距
        public int marginTop = DensityUtil.dip2px(getContext(), 15);
        public int marginPopContent = DensityUtil.dip2px(getContext(), 5);
        public float density;  // 屏幕密度


        /**
         * 初始化参数
         */
        public void init() {
            // Example at density 1: height 400 and width 360 give YPoint 375, XLength 360 - 35 -
            // 40 = 285, and with a 15 px title YLength 375 - 15 - 15 = 345.
            YPoint = height - marginBottom;
            XLength = width - XPoint - DensityUtil.dip2px(getContext(), 40);

            titlePaint = new Paint();
            titlePaint.setColor(titleColor);
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
            // The title's text height is reserved above the plot so the top gridline does not run
            // into the title.
            YLength = YPoint - (int) titlePaint.getTextSize() - marginTop;

            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DensityUtil.sp2px(getContext(), 13));

            xyTextPaint = new Paint();
            xyTextPaint.setColor(axisXColor);
            xyTextPaint.setAntiAlias(true);
            xyTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
            xyTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(5f);

            pointPaint = new Paint();
            pointPaint.setColor(pointColor);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setAntiAlias(true);
            pointPaint.setStrokeWidth(10f);

            axisXPaint = new Paint();
            axisXPaint.setColor(axisXColor);
            axisXPaint.setStyle(Paint.Style.STROKE);
            axisXPaint.setAntiAlias(true);
            axisXPaint.setStrokeWidth(4f);

            gridPaint = new Paint();
            gridPaint.setColor(gridColor);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(2f);
        }
    }

    private FormatData formatData;

    public FormatData getFormatData() {
        return formatData;
    }

    public void setFormatData(FormatData formatData) {
        this.formatData = formatData;
    }

    /**
     * Renders a drawable into a new bitmap of the given size, using ARGB_8888 when the drawable is
     * not opaque so transparency survives, otherwise the smaller RGB_565 format. A new bitmap is
     * made on every call.
     */
    private Bitmap drawableToBitamp(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Must run before any measure or draw, since onMeasure, onLayout and onDraw all read surface.
     */
    private void init() {
        surface = new Surface();
        mDrawableDot = getResources().getDrawable(R.drawable.dot_circle);
        mDrawableTip = getResources().getDrawable(R.drawable.bubble_details);
        surface.density = getResources().getDisplayMetrics().density;
        this.setBackgroundColor(surface.bgColor);
        // The listener consumes every touch (see onTouch); tap selection is done earlier in
        // dispatchTouchEvent.
        this.setOnTouchListener(this);
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Delegates to the two-argument constructor with no attribute set.
     */
    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        this(context, null);
    }

    /**
     * 通过 Y值 换算成 Y轴 坐标
     */
    private int YCoord(float data)  {
        int yCoord = 0;
        try {
            if (data < 0f) {
                // -1 is the sentinel that onDraw checks before drawing a segment.
                return -1;
            }

            if (perlabelBig.floatValue() == 0 || data == 0) {
                // Zero values, or a zero scale span, sit on the X axis.
                yCoord = surface.YPoint;
            } else {
                if (data <= ylabelBig1.floatValue()) {
                    // Example: ylabelBig1 1, YScale 80, YPoint 380, data 0.5 gives 0.5 / 1 * 80 =
                    // 40, so y = 340. Division keeps four significant digits.
                    yCoord = surface.YPoint
                            - new BigDecimal(data).divide(ylabelBig1,
                            new MathContext(4, RoundingMode.HALF_EVEN)).multiply(yScaleBig).intValue();
                } else {
                    // Example: ylabelBig1 1, perlabelBig 4, YLength 400, YScale 80, data 3 gives
                    // (3 - 1) / 4 * 320 = 160, so y = 340. The caller has already raised such values
                    // by one step (ElectricityUsageActivity.change), which stands for the first band.
                    yCoord = surface.YPoint - new BigDecimal(data).subtract(ylabelBig1).
                            divide(perlabelBig, new MathContext(4, RoundingMode.HALF_EVEN)).
                            multiply(new BigDecimal(surface.YLength - surface.YScale)).intValue();
                }
            }

        } catch (Exception e) {
            // If perlabelBig or ylabelBig1 was never set, the resulting exception lands here and
            // the raw value, cast to int, is used as the y coordinate.
            yCoord = (int) data;
        }
        return yCoord;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas_out = canvas;
        if (XLabels != null && YLabels != null) {
            // Column spacing is the axis length shared among the labels plus 10 dp; for example,
            // XLength 285 and 7 labels give 40 + 10 = 50 px.
            surface.XScale = surface.XLength / (XLabels.length) + DensityUtil.dip2px(getContext(), 10);
            // For example, YLength 345 and 5 labels give 69 px per band.
            surface.YScale = surface.YLength / (YLabels.length);
            yScaleBig = new BigDecimal(surface.YScale);
            // 原点 x 坐标
            int xTmp = surface.XPoint;
            Log.e("TAG", "onDraw:-----" + " " + surface.XPoint + "----" + DensityUtil.dip2px(getContext(), 10) + "--" + xTmp);
            float ylabelX = surface.xyTextPaint.measureText("0") + DensityUtil.dip2px(getContext(), 10);

            // Draws one horizontal gridline per Y label, stopping before a line would reach the
            // top of the plot.
            for (int i = 0; (i < YLabels.length)
                    && ((surface.YScale * i) < surface.YLength); i++) {
                // 网格
                canvas.drawLine(xTmp, (surface.YPoint - (surface.YScale * i)),
                        (surface.XPoint
                                + surface.XLength + DensityUtil.dip2px(getContext(), 20)),
                        (surface.YPoint - surface.YScale * i), surface.gridPaint);
            }
            // Entry 0 is the X axis and entry 1 the plot top; dispatchTouchEvent reads only these
            // first two, so later draws appending more entries do not change the touch band.
            listNumY.add(surface.YPoint);
            listNumY.add(surface.YPoint - surface.YLength);
            // Columns stop once their offset would pass the view width.
            for (int i = 0; (i < XLabels.length) && ((surface.XScale * i) < surface.width); i++) {
                // 网格
                canvas.drawLine(xTmp, surface.YPoint, xTmp, (surface.YPoint - surface.YLength),
                        surface.gridPaint);
                // Any exception in one column, such as reading data[i - 1] when i is 0, is
                // swallowed and the loop goes on to the next column.
                try {
                    // x 轴文本
                    canvas.drawText(XLabels[i], (surface.XScale * i) + xTmp - DensityUtil.dip2px(getContext(), 8),
                            surface.YPoint + ylabelX, surface.xyTextPaint);

                    // 连线
                    int tmpY = YCoord(data[i]);
                    // A segment joins the previous point to this one only when both have a y
                    // coordinate, so -1 values leave a gap.
                    if (i > 0 && YCoord(data[i - 1]) != -1 && tmpY != -1) {
                        canvas.drawLine(((i - 1) * surface.XScale) + xTmp,
                                YCoord(data[i - 1]), (surface.XScale * i)
                                        + xTmp, tmpY, surface.linePaint);
                    }

                    // A real value may carry the selected-point bubble; a -1 value may instead put
                    // a bubble over the last real point before the gap.
                    if (data[i] != -1f) {
                        isHasDto = true;
                        Path path = new Path();
                        path.moveTo(((i - 1) * surface.XScale) + xTmp,
                                (surface.YPoint));
                        path.lineTo((surface.XScale * i) + xTmp, (surface.YPoint - 10));
                        path.lineTo((surface.XScale * i) + xTmp, YCoord(data[i]));
                        path.lineTo(((i - 1) * surface.XScale) + xTmp, YCoord(data[i - 1]));
                        path.close();

                        //泡泡背景之后图片
                        if (i == click_num) { //当前选择的点
                            Log.e("TAG", "onDraw: ----------" + click_num);
                            String data_format2 = data[click_num] + "";
                            // The text width is estimated as the string length times the width of
                            // its first character; zi is half that, used to centre the bubble and
                            // text on the point. Example: "3.5" with an 8 px first character gives
                            // zi = 12.
                            float zihight = surface.textPaint.measureText("" + data_format2.charAt(0));
                            float zi = (data_format2.length() * zihight) / 2;
                            //绘制泡沫图
                            canvas.drawBitmap(drawableToBitamp(mDrawableTip, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 24)),
                                    (click_num * surface.XScale) + xTmp - zi - DensityUtil.dip2px(getContext(), 15), tmpY - zihight
                                            - surface.marginPopContent * 2 - DensityUtil.dip2px(getContext(), 15), surface.pointPaint);

                            //绘制文字
                            if (formatData != null) {
                                data_format2 = formatData.format(data_format2);
                            }
                            // Formatted values above 30 are shown with 30 subtracted, so 42.5
                            // displays as 12.5; a formatted string that is not a number throws
                            // here and the column's remaining drawing is skipped.
                            if(Float.parseFloat(data_format2) > 30){
                                data_format2 = Float.parseFloat(data_format2) - 30+"";
                            }
                            // Zero values are lifted 4 px higher so the text clears the axis.
                            canvas.drawText(data_format2, click_num
                                            * surface.XScale + xTmp - zi - DensityUtil.dip2px(getContext(), 10), tmpY - DensityUtil.dip2px(getContext(), 5)
                                            - (data[click_num] == 0 ? (
                                            surface.marginPopContent + 4) : surface.marginPopContent)
                                            - DensityUtil.dip2px(getContext(), 7)
                                    , surface.textPaint);
                        }

                    } else {
                        // Labels the last real point before a gap with its value bubble and a
                        // larger dot.
                        if (i == XLabels.length - (XLabels.length - i) && isHasDto) {
                            int yCood = YCoord(data[i - 1]);
                            String data_format = data[i - 1] + "";
                            //得到字符串的首字母大小
                            float zihight = surface.textPaint.measureText("" + data_format.charAt(0));
                            float zi = (data_format.length() * zihight) / 2;
                            canvas.drawBitmap(drawableToBitamp(mDrawableTip, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 24)),
                                    (((i - 1) * surface.XScale) + xTmp - zi - DensityUtil.dip2px(getContext(), 17)), yCood
                                            - zihight - surface.marginPopContent * 2 - DensityUtil.dip2px(getContext(), 15), surface.pointPaint);

                            if (formatData != null) {
                                data_format = formatData.format(data_format);
                            }
                            canvas.drawText(data_format, (((i - 1) * surface.XScale) + xTmp - zi - DensityUtil.dip2px(getContext(), 12)), yCood - DensityUtil.dip2px(getContext(), 5)
                                            - (data[i] == 0 ? (surface.marginPopContent + 4) : surface.marginPopContent)
                                            - DensityUtil.dip2px(getContext(), 8)
                                    , surface.textPaint);
                            //绘制一个小圆点
                            canvas.drawBitmap(drawableToBitamp(mDrawableDot, DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 15)),
                                    (((i - 1) * surface.XScale) + xTmp - DensityUtil.dip2px(getContext(), 10)), yCood -
                                            DensityUtil.dip2px(getContext(), 8), surface.pointPaint);
                            isHasDto = false;
                        }
                    }
                } catch (Exception e) {

                }
            }
            // The leading 0 shifts the stored positions by one, so tap slot k lines up with point
            // k and setData receives slot plus one.
            listNum.add(0);
            // Point dots start at index 1, so no dot is drawn for the first value.
            for (int i = 1; (i < XLabels.length) && ((surface.XScale * i) < surface.width); i++) {
                // y 轴点
                int tmpY = YCoord(data[i]);
                //数据点
                canvas.drawBitmap(drawableToBitamp(mDrawableDot, DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10)),
                        (surface.XScale * i) + xTmp - DensityUtil.dip2px(getContext(), 5), tmpY - DensityUtil.dip2px(getContext(), 6), surface.pointPaint);

                Log.e("TAG", "onDraw: ===" + ((surface.XScale * i) + xTmp - DensityUtil.dip2px(getContext(), 5)));
                // Stores each dot's left x so dispatchTouchEvent can match a tap to the nearest
                // column.
                listNum.add((surface.XScale * i) + xTmp - DensityUtil.dip2px(getContext(), 5));
                pointX = (surface.XScale * 1) + xTmp - DensityUtil.dip2px(getContext(), 5);
            }

            // 绘制 Y 值
            for (int i = 0; (i < YLabels.length)
                    && ((surface.YScale * i) < surface.YLength); i++) {
                try{
                    String data_format = YLabels[i];
                    if(formatData != null && !"".equals(data_format)){
                        data_format = formatData.format(data_format);
                    }
                    // Y labels are drawn 80 px left of the origin, just above their gridline.
                    canvas.drawText(data_format, xTmp - 80,
                            surface.YPoint - surface.YScale * i - 5, surface.xyTextPaint);
                }catch (Exception e){

                }

            }

            // The title sits at the very top, in the space Surface.init reserved for it.
            if (!StringUtils.isEmpty(title)) { // 绘制标题
                canvas.drawText(title, surface.XPoint
                                - DensityUtil.dip2px(getContext(), 20),
                        surface.marginTop, surface.titlePaint);
            }
            super.onDraw(canvas);

        } else {
            // With no labels, the title and content are drawn as two lines, and only when both are
            // non-empty.
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(content)) { // 绘制标题
                canvas.drawText(title, surface.XPoint
                                - DensityUtil.dip2px(getContext(), 20),
                        surface.marginTop + DensityUtil.dip2px(getContext(), 6),
                        surface.titlePaint);

                canvas.drawText(content, surface.XPoint
                                - DensityUtil.dip2px(getContext(), 18),
                        surface.marginTop + DensityUtil.dip2px(getContext(), 22),
                        surface.titlePaint);
                super.onDraw(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Geometry is rebuilt only when bounds change, using the width and height onMeasure just
        // stored.
        if (changed) {
            surface.init();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Surface.init reads these values, so the measured size must be stored before layout.
        surface.height = getMeasuredHeight();
        surface.width = getMeasuredWidth();
    }

    /**
     * x positions of the point dots, with a leading 0, rebuilt each draw; cleared when a new point
     * is selected so the next draw refills it.
     */
    private List<Integer> listNum = new ArrayList<Integer>();
    private List<Integer> listNumY = new ArrayList<Integer>();
    /**
     * Last tap slot chosen, so a repeated tap on the same slot does not redraw.
     */
    int clickIndex = -1;

    // 根据点击位置选中对应的数据点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only taps between the plot top and the X axis select a point; the half-width around each
        // stored position is half the spacing of the first two entries. Example: listNum [0, 120,
        // 200, 280], j = 120, a tap with x - XPoint = 190 matches slot 2 (140 to 260), so
        // click_num becomes 3.
        int pp;
        if(listNumY.size()>=1&&listNum.size()>=2){
            if((ev.getY() > listNumY.get(1)) &&(ev.getY() < listNumY.get(0))){
                int j = listNum.get(1) -listNum.get(0);
                Log.e("jjjdsla","listNum值："+listNum.toString());
                Log.e("jjjdsla","2坐标的距离值："+j);
                Log.e("jjjdsla","ev.getX()："+ev.getX()+"surface.XPoint:"+surface.XPoint+"==="+(ev.getX() - surface.XPoint));
                for(pp = 0;pp<listNum.size();pp++){
                    if((ev.getX() - surface.XPoint>(listNum.get(pp)-j/2))&&(ev.getX() - surface.XPoint< listNum.get(pp)+j/2)){
                        Log.e("jjjdsla","当前点击的是："+pp);
                        if(clickIndex!=pp){
                            clickIndex = pp;
                            listNum.clear();
                            setData(pp+1);
                        }
                        break;
                    }
                }
            }

        }

        // Selection runs before normal dispatch, so it happens even though onTouch consumes the
        // event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs at least one Y label, because the first one becomes the first band's upper value; this
     * overload also sets the title and leaves the selection as it was.
     */
    public void setData(String[] xlabels, String[] ylabels, float[] data,
                        String title) {
        XLabels = xlabels;
        YLabels = ylabels;
        this.data = data;
        this.title = title;
        ylabelBig1 = new BigDecimal(YLabels[0]);
        invalidate();
    }

    /**
     * Needs at least two Y labels, because the second one becomes the first band's upper value;
     * this overload leaves the title as it was.
     */
    public void setData(String[] xlabels, String[] ylabels, float[] data,
                        int click_nums) {
        XLabels = xlabels;
        YLabels = ylabels;
        this.data = data;
        this.ylabelBig1 = new BigDecimal(YLabels[1]);
        this.click_num = click_nums;
        invalidate();
    }

    /**
     * Only moves the selected point and redraws; labels and data stay as they are.
     */
    public void setData(int click_nums) {
        this.click_num = click_nums;
        invalidate();
    }

    public void setData(String title, String content) {
        this.title = title;
        this.content = content;
        invalidate();
    }

    /**
     * Returning true consumes every touch, so the view's own onTouchEvent is not called.
     */
    @Override  //拦截滑动事件
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Hook that turns a value or label string into display text; the same formatter is used for Y
     * labels and bubble values.
     */
    public interface FormatData {
        public String format(String data);
    }

    /**
     * 获取基金一周的 Y轴数据
     */
    public String[] getFundWeekYdata(String hight, String low) {
        // These defaults are returned unchanged when either argument is null.
        String[] ydata = {"0.00", "1", "2", "3", "4"};
        if (hight != null) {
            if (low != null) {
                // low must be non-null, but the scale always starts at zero, not at low.
                BigDecimal higB = new BigDecimal(hight);
                BigDecimal lowB = new BigDecimal(0.0);
                perlabelBig = higB.subtract(lowB);
                // Four equal steps from zero to the high value, at scale 4 with half-up rounding
                // (mode 4). Example: hight "8" gives step 2.0000 and labels 0.00, 2.00, 4.00,
                // 6.00, then 8.00 from the next line.
                BigDecimal yscBig = higB.subtract(lowB).divide(new BigDecimal(4), 4, 4);
                for (int i = 0; i < 4; i++) { // 取值时保留 2 位小数
                    ydata[i] = lowB.add(yscBig.multiply(new BigDecimal("" + (i))),
                            new MathContext(4, RoundingMode.HALF_EVEN)).setScale(2, 4).toString();
                }
                // Setting the top label straight from the high value keeps it exact rather than
                // built from the rounded step.
                ydata[4] = higB.setScale(2, 4).toString(); // 最后一个值 直接去最高值，防止最高值显示出错
            }
        }
        return ydata;
    }

    /**
     * 手动释放bitmap对象，避免内存泄漏
     */
    public void recycleBitmap() {
        // Each bitmap is recycled only if still live, then nulled, so repeat calls do nothing;
        // mBitmapBg is static and shared by every instance of the view.
        if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
            mBitmapBg.recycle();
            mBitmapBg = null;
        }
        if (mCreatBitmap != null && !mCreatBitmap.isRecycled()) {
            mCreatBitmap.recycle();
            mCreatBitmap = null;
        }
    }

}
