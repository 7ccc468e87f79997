/*
 * Draws one cell of a vertical track: a node circle centred in the view, with a line running to
 * the top edge, the bottom edge or both, picked by mLocation. The constructor reads colours and
 * sizes from XML attributes once. onDraw then dispatches to one of three cell builders that share
 * a single Paint, and each step sets the colour, width and style it needs before drawing. Stacking
 * these views so one view's bottom line meets the next view's top line gives a continuous track
 * from a top node through middle nodes to a bottom node. onMeasure asks for just enough room for
 * the largest node and its border.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jason.mylibrary.util.DensityUtil;
import com.velnevia.missouririver.R;

/**
 * 描述：进度条式
 */

public class ScheduleView extends View {
    /**
     * Shared by every draw step. It keeps whatever colour, stroke width and style the previous
     * step left, so each step must set the ones it depends on.
     */
    private Paint mPaint = new Paint();
    private Context mContext;

    private int mBottomNodeColor;//底端小圆圈的颜色
    private float mBottomNodeRadius;//底端小圆圈的半径
    private int mLineNodeColor;//链接小圆圈的线的颜色
    private float mLineNodeWidth;//链接小圆圈的线的宽度
    private int mMiddleNodeColor;//中间节点的颜色
    private float mMiddleNodeRadius;//中间节点的半径
    private int mFillColor;//中间节点和底端节点内部的颜色
    private float mStockWidth;//中间节点和底端节点的边框宽度
    private int mTopNodeColor;//顶端节点的颜色
    private float mTopNodeRadius;//顶端节点的半径

    /**
     * Chooses the cell shape in onDraw: "top" and "bottom" are matched exactly, and any other
     * non-null value draws the middle cell.
     */
    private String mLocation = "middle";//默认顶点在中间
    /**
     * In dp. initAttr converts it to pixels before using it as the default for every size field.
     */
    private float DEFAULT_SZIE = 5;//默认尺寸为5dp

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read here, before any measuring or drawing, because both use the fields
     * initAttr fills.
     */
    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttr(attrs);
        initPaint();

    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * 初始化自定义属性
     *
     * @param attrs
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.my_schedule_view);
        // getIndexCount covers only attributes actually set in XML. An attribute left out keeps
        // the default assigned here, because the loop below visits only set indices.
        int defaultColor = mContext.getResources().getColor(R.color.c_CECECE);
        float defaultSize = DensityUtil.dip2px(mContext, DEFAULT_SZIE);
        // Every colour starts as the same resource colour and every size as 5dp in pixels (for
        // example 10px on a density-2 screen), so an attribute left out of the XML keeps these
        // values.
        mBottomNodeColor = mLineNodeColor = mMiddleNodeColor = mFillColor = mTopNodeColor = defaultColor;
        mBottomNodeRadius = mLineNodeWidth = mMiddleNodeRadius = mStockWidth = mTopNodeRadius = defaultSize;
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case R.styleable.my_schedule_view_bottom_node_color:
                    mBottomNodeColor = ta.getColor(index, mContext.getResources().getColor(R.color.c_CECECE));
                    break;
                case R.styleable.my_schedule_view_bottom_node_radius:
                    // getDimension returns pixels, converting whatever unit the XML value was
                    // given in.
                    mBottomNodeRadius = ta.getDimension(index, DEFAULT_SZIE);
                    break;
                case R.styleable.my_schedule_view_line_node_color:
                    mLineNodeColor = ta.getColor(index, mContext.getResources().getColor(R.color.c_CECECE));
                    break;
                case R.styleable.my_schedule_view_line_node_width:
                    mLineNodeWidth = ta.getDimension(index, DEFAULT_SZIE);
                    break;
                case R.styleable.my_schedule_view_long_node_color:
                    mMiddleNodeColor = ta.getColor(index, mContext.getResources().getColor(R.color.c_CECECE));
                    break;
                case R.styleable.my_schedule_view_long_node_radius:
                    mMiddleNodeRadius = ta.getDimension(index, DEFAULT_SZIE);
                    break;
                case R.styleable.my_schedule_view_long_node_fillColor:
                    mFillColor = ta.getColor(index, mContext.getResources().getColor(R.color.c_CECECE));
                    break;
                case R.styleable.my_schedule_view_long_node_stockWidth:
                    mStockWidth = ta.getDimension(index, DEFAULT_SZIE);
                    break;
                case R.styleable.my_schedule_view_top_node_color:
                    mTopNodeColor = ta.getColor(index, mContext.getResources().getColor(R.color.c_CECECE));
                    break;
                case R.styleable.my_schedule_view_top_node_radius:
                    mTopNodeRadius = ta.getDimension(index, DEFAULT_SZIE);
                    break;

            }
        }
        // Hands the TypedArray back for reuse; it must not be read after this.
        ta.recycle();
    }

    public String getLocation() {
        return mLocation;
    }

    /**
     * Does not trigger a redraw, so the new shape shows at the next draw. A null value makes the
     * String switch in onDraw throw NullPointerException.
     */
    public void setLocation(String location) {
        this.mLocation = location;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved here and restored after drawing, so the canvas state after this view matches what
        // it was before.
        canvas.save();
        switch (mLocation) {
            case "top":
                drawTopCell(canvas);
                break;
            case "bottom":
                drawBottomCell(canvas);
                break;
            default:
                drawMiddleCell(canvas);
                break;
        }
        canvas.restore();
    }

    /**
     * 画处于中间位置的单元
     *
     * @param canvas
     */
    private void drawMiddleCell(Canvas canvas) {
        // Lines are drawn before the circle so the circle covers the point where the two lines
        // meet at the centre.
        drawTopLine(canvas);
        drawBottomLine(canvas);
        drawMiddleCicle(canvas);
    }

    /**
     * 画出中间圆圈
     *
     * @param canvas
     */
    private void drawMiddleCicle(Canvas canvas) {
        mPaint.setColor(mMiddleNodeColor);
        mPaint.setStrokeWidth(mStockWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // The ring is stroked on the node radius, then the inside is filled with mFillColor over a
        // radius reduced by the border width.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mMiddleNodeRadius, mPaint);

        mPaint.setColor(mFillColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mMiddleNodeRadius - mStockWidth, mPaint);
    }

    /**
     * 画底端的线
     *
     * @param canvas
     */
    private void drawBottomLine(Canvas canvas) {
        mPaint.setColor(mLineNodeColor);
        mPaint.setStrokeWidth(mLineNodeWidth);
        // Runs along the vertical centre line from the middle of the view to its bottom edge, so
        // it can join the cell below.
        canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight(), mPaint);
    }

    /**
     * 画处于底部位置的单元
     *
     * @param canvas
     */
    private void drawBottomCell(Canvas canvas) {
        // A bottom cell only links upward, so only the upper half line is drawn before its ringed
        // node.
        drawTopLine(canvas);
        drawBottomCicle(canvas);
    }

    /**
     * 画出底部圆圈
     *
     * @param canvas
     */
    private void drawBottomCicle(Canvas canvas) {
        mPaint.setColor(mBottomNodeColor);
        mPaint.setStrokeWidth(mStockWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBottomNodeRadius, mPaint);

        mPaint.setColor(mFillColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBottomNodeRadius - mStockWidth, mPaint);
    }

    /**
     * 画处于顶部的单元
     *
     * @param canvas
     */
    private void drawTopCell(Canvas canvas) {
        // A top cell only links downward. Its node is a solid disc with no border, so mStockWidth
        // does not apply to it.
        drawBottomLine(canvas);
        drawTopCicle(canvas);

    }

    /**
     * 画出顶端节点
     *
     * @param canvas
     */
    private void drawTopCicle(Canvas canvas) {
        mPaint.setColor(mTopNodeColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mTopNodeRadius, mPaint);

    }


    /**
     * 画顶端的线
     *
     * @param canvas
     */
    private void drawTopLine(Canvas canvas) {
        mPaint.setColor(mLineNodeColor);
        mPaint.setStrokeWidth(mLineNodeWidth);
        // Runs from the top edge to the centre, meeting the bottom line of the cell above.
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight() / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under wrap_content (AT_MOST, or UNSPECIFIED in a list) the view asks for its largest node
        // with its ring, within an AT_MOST size; an exact size is taken as offered.
        int size = (int) Math.ceil(2 * Math.max(mTopNodeRadius, Math.max(mMiddleNodeRadius, mBottomNodeRadius)) + mStockWidth);
        // Example: radii of 10, 12 and 8px with a 4px border give size ceil(2*12+4)=28. AT_MOST
        // 100 yields 28, AT_MOST 20 yields 20, UNSPECIFIED yields 28 and EXACTLY 60 yields 60.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(size, widthMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
