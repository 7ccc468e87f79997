/*
 * Draws a calendar as an Android View, either a month grid of eight equal rows (a title row with
 * optional left and right arrows, a row of weekday names, then six date rows) or a three-row week
 * strip showing one of those date rows. XML attributes are read once in the constructor into
 * colour, size and drawable fields, and the paints are built from them. Each onDraw works out the
 * month length and first weekday, rebuilds mDaysArray while drawing the cells, and stores the row
 * and column sizes. The touch handler then reuses that grid and those sizes to turn a tap into a
 * date. Swipes page the month or week, or switch between the two modes, and the Listener is told
 * about taps and about changes to the shown month.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jason.mylibrary.util.DateUtil;
import com.velnevia.missouririver.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Two dates are kept apart: mCurrentYear and mCurrentMonth pick the month on screen, and
 * mSelectYear, mSelectMonth and mSelectDay pick the highlighted day. The highlight is drawn only
 * while the selected year and month equal the shown ones. Months are kept 1-based throughout.
 */
public class MyCalendar extends View {

    /**
     * 默认文字颜色
     */
    private final int DEFAULT_TEXT_COLOR = 0xFF499DF2;
    /**
     * 默认类型，显示月
     */
    private final int DEFAULT_TYPE = 0;
    /**
     * 默认文字大小
     */
    private final float DEFAULT_TEXT_SZIE = 16;
    /**
     * 默认分割线高度
     */
    private final float DEFAULT_SPLIT_LINE_HEIGHT = 1F;
    /**
     * 日期开始的行数
     */
    private final int DATE_START_ROW = 2;
    /**
     * 星期开始的行数
     */
    private final int WEEK_START_ROW = 1;
    /**
     * 列数
     */
    private final int mCols = 7;
    /**
     * 行数
     */
    private final int mRows = 8;
    /**
     * 日历数据源的行数
     */
    private int mDataRows = 6;
    /**
     * 星期的字体颜色
     */
    private int mWeekTextColor = DEFAULT_TEXT_COLOR;
    /**
     * 日期的字体颜色
     */
    private int mDateTextColor = DEFAULT_TEXT_COLOR;
    /**
     * 当月日期的字体颜色
     */
    private int mThisMonthTextColor = DEFAULT_TEXT_COLOR;
    /**
     * 其他月份日期的字体颜色
     */
    private int mOtherMonthTextColor = DEFAULT_TEXT_COLOR;
    /**
     * 今日的字体颜色
     */
    private int mTodayTextColor = DEFAULT_TEXT_COLOR;
    /**
     * 选中日期的字体颜色
     */
    private int mSelectedTextColor = DEFAULT_TEXT_COLOR;
    /**
     * 选中日期背景颜色
     */
    private int mSelectedBgColor = DEFAULT_TEXT_COLOR;
    /**
     * 事件颜色
     */
    private int mEventColor = DEFAULT_TEXT_COLOR;
    /**
     * 分割线的颜色
     */
    private int mSplitLineColor = DEFAULT_TEXT_COLOR;
    /**
     * 星期那行字体大小
     */
    private float mWeekTextSize = DEFAULT_TEXT_SZIE;
    /**
     * 年月文字大小
     */
    private float mDateTextSize = DEFAULT_TEXT_SZIE;
    /**
     * 当月日期文字大小
     */
    private float mThisMonthTextSize = DEFAULT_TEXT_SZIE;
    /**
     * 其他月份日期文字大小
     */
    private float mOtherMonthTextSize = DEFAULT_TEXT_SZIE;
    /**
     * 今日文字大小
     */
    private float mTodayTextSize = DEFAULT_TEXT_SZIE;
    /**
     * 选中日期的字体大小
     */
    private float mSelectedTextSize = DEFAULT_TEXT_SZIE;
    /**
     * 选中日期的背景高度
     */
    private float mSelectedBgHeight = 10F;
    /**
     * 事件的大小
     */
    private float mEventSize = 2.5F;
    /**
     * 各个View的间隔
     */
    private float mEventPadding = 10F;
    /**
     * 分割线的高度
     */
    private float mSplitLineHeight = 0.7F;
    /**
     * 列的大小
     */
    private int mColsSize;
    /**
     * 行的大小
     */
    private int mRowsSize;
    /**
     * 左右边回调图标
     */
    private Drawable mLeftImg, mRightImg;
    /**
     * 类型
     */
    public static final int MONTH_TYPE = 0;
    /**
     * Every switch on mCalendarType compares against these two values; any other calendar_type
     * value matches no case, so onDraw draws nothing.
     */
    public static final int WEEK_TYPE = 1;
    /**
     * Changed later by setCalendarType, either from a caller or from a vertical swipe in
     * onTouchEvent.
     */
    private int mCalendarType = DEFAULT_TYPE;
    /**
     * 手机UI相关
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * 本月的天数，所在周的第一天是星期几
     */
    private int mFirstDayWeek, mMonthDays;
    /**
     * 日期数据源，整个日历展示的天数
     */
    private String[][] mDaysArray;
    /**
     * 各个View的画笔
     */
    private Paint mTextPaint, mLinePaint, mSelectPaint, mEventPaint;
    /**
     * 事件的日期
     */
    private List<String> mEventList = new ArrayList<>();
    /**
     * 日历显示的日期
     */
    private int mCurrentYear, mCurrentMonth, mCurrentDay, mWeek;
    /**
     * 选中的日期
     */
    private int mSelectYear, mSelectMonth, mSelectDay;
    /**
     * 手势的状态
     */
    private int mEvents, mDownX, mDownY;
    /**
     * 滑动动画
     */
    private Animation mAnimation;
    /**
     * 最小滑动距离
     */
    private int minSlide, minChangeSlide = 100, mMoveDis;
    /**
     * 上下左右，页面切换的监听
     */
    private Listener mListener;
    /**
     * 箭头的位置
     */
    private Rect mLeftRect = new Rect();
    /**
     * Both rects are filled only by drawGuide, and only when the matching image is set; otherwise
     * they stay all zeros, and an empty Rect contains no point, so the arrow checks in the click
     * handlers never match.
     */
    private Rect mRightRect = new Rect();
    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * Chains to the three-argument constructor with no attributes, so the init path is the same
     * for views built in code and views inflated from XML.
     */
    public MyCalendar(Context context) {
        this(context, null);
    }

    /**
     * Used by layout inflation; passes default style 0 so only the given attribute set and theme
     * supply values.
     */
    public MyCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init(), because initPaint copies the colours and sizes into
     * the paints at that moment.
     */
    public MyCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttr(attrs);
        init();
    }

    /**
     * 初始化自定义属性
     *
     * @param set
     */
    private void initAttr(AttributeSet set) {
        // The AttributeSet may be null when the view is built in code.
        TypedArray typedArray = mContext.obtainStyledAttributes(set, R.styleable.my_calendar);
        int count = typedArray.getIndexCount();
        // Walks only the indices actually present in the array, so any attribute not given keeps
        // the field's declared default.
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                // 星期的字体颜色
                case R.styleable.my_calendar_week_text_color:
                    mWeekTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 日期的字体颜色
                case R.styleable.my_calendar_date_text_color:
                    mDateTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 当月日期的字体颜色
                case R.styleable.my_calendar_this_month_text_color:
                    mThisMonthTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 其他月份日期的字体颜色
                case R.styleable.my_calendar_other_month_text_color:
                    mOtherMonthTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 今日的字体颜色
                case R.styleable.my_calendar_today_text_color:
                    mTodayTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 选中日期的字体颜色
                case R.styleable.my_calendar_selected_text_color:
                    mSelectedTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 选中日期背景颜色
                case R.styleable.my_calendar_selected_bg_color:
                    mSelectedBgColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 事件颜色
                case R.styleable.my_calendar_event_color:
                    mEventColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 分割线颜色
                case R.styleable.my_calendar_split_line_color:
                    mSplitLineColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
                    break;
                // 星期文字大小
                case R.styleable.my_calendar_week_text_size:
                    // getDimension returns pixels already scaled for the display, so a size such
                    // as 14sp arrives here as a pixel value.
                    mWeekTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 日期文字大小
                case R.styleable.my_calendar_date_text_size:
                    mDateTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 当月日期文字大小
                case R.styleable.my_calendar_this_month_text_size:
                    mThisMonthTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 其他月份日期文字大小
                case R.styleable.my_calendar_other_month_text_size:
                    mOtherMonthTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 今天文字大小
                case R.styleable.my_calendar_today_text_size:
                    mTodayTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 选中日期的字体大小
                case R.styleable.my_calendar_selected_text_size:
                    mSelectedTextSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 选中日期的背景高度
                case R.styleable.my_calendar_selected_bg_height:
                    // Falls back to the field's own starting value (10) rather than the shared
                    // text-size default; the padding case below does the same.
                    mSelectedBgHeight = typedArray.getDimension(index, mSelectedBgHeight);
                    break;
                // 事件的大小
                case R.styleable.my_calendar_event_text_size:
                    mEventSize = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 各个控件的间隔
                case R.styleable.my_calendar_event_padding:
                    mEventPadding = typedArray.getDimension(index, mEventPadding);
                    break;
                // 分割线高度
                case R.styleable.my_calendar_split_line_height:
                    mSplitLineHeight = typedArray.getDimension(index, DEFAULT_TEXT_SZIE);
                    break;
                // 左右控件的图片
                case R.styleable.my_calendar_left_img:
                    mLeftImg = typedArray.getDrawable(index);
                    break;
                case R.styleable.my_calendar_right_img:
                    mRightImg = typedArray.getDrawable(index);
                    break;
                // 日历类型
                case R.styleable.my_calendar_calendar_type:
                    // Read as a plain int and compared later against MONTH_TYPE and WEEK_TYPE.
                    mCalendarType = typedArray.getInt(index, DEFAULT_TYPE);
                    break;
            }
        }
        // The TypedArray is released after the loop and must not be touched afterwards.
        typedArray.recycle();
    }

    /**
     * 初始化属性,计算所处理的数据
     */
    private void init() {
        // initCalendar runs last and sets both the shown month and the selected day to today.
        initConfig();
        initPaint();
        initCalendar();
    }

    /**
     * 控件的基本配置
     */
    private void initConfig() {
        mDisplayMetrics = getResources().getDisplayMetrics();
        // Four dp in pixels, e.g. density 2.0 gives 8 px; every date baseline and circle centre is
        // lifted by this amount.
        mMoveDis = (int) (mDisplayMetrics.density * 4);
        // The platform touch slop: on ACTION_UP, a move shorter than this on both axes counts as a
        // tap.
        minSlide = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 公用的画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // Only a starting value: every draw step sets colour and size again just before it draws,
        // so the paint always carries whatever the last step set.
        mTextPaint.setColor(mThisMonthTextColor);
        mTextPaint.setTextSize(mThisMonthTextSize);
        // 分割线画笔
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mSplitLineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The stroke width comes from the split-line height; drawSplitLine skips the line entirely
        // when that height is zero.
        mLinePaint.setStrokeWidth(mSplitLineHeight);
        // 选中日期的背景画笔
        mSelectPaint = new Paint();
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setColor(mSelectedBgColor);
        mSelectPaint.setStyle(Paint.Style.FILL);
        // 事件画笔
        mEventPaint = new Paint();
        mEventPaint.setAntiAlias(true);
        mEventPaint.setColor(mEventColor);
        mEventPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to get the 1 to 12 form used by every other
        // method here.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrentDay = calendar.get(Calendar.DATE);

        mSelectYear = mCurrentYear;
        mSelectMonth = mCurrentMonth;
        mSelectDay = mCurrentDay;

        // Stores one less than what DateUtil.weekdayOf returns for the selected date string; week
        // mode uses mWeek as the row index into mDaysArray.
        setWeek(DateUtil.weekdayOf(getSelectDay()) - 1);
    }

    // onMeasure回调
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The width always stays the size the parent offers, so the view fills the width it is
        // given in any mode.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            // With no exact height, it asks for 42 dp per row times 8 rows, e.g. density 3.0 gives
            // 1008 px.
            heightSpecSize = (int) (42 * 8 * mDisplayMetrics.density);
        }

        switch (mCalendarType) {
            case MONTH_TYPE:
                setMeasuredDimension(widthSpecSize, heightSpecSize);
                break;

            case WEEK_TYPE:
                // Integer division comes first, so 1008 / 8 * 3 = 378, giving three rows the same
                // height as the month rows.
                setMeasuredDimension(widthSpecSize, heightSpecSize / 8 * 3);
                break;
        }
    }

    // draw
    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every frame because setCurrentDate only changes the year and month and
        // then invalidates.
        setMonthDay();
        // A fresh 6 by 7 grid on each draw; only cells that get drawn are filled, and the click
        // handlers read this grid afterwards.
        mDaysArray = new String[mDataRows][7];
        switch (mCalendarType) {
            case MONTH_TYPE:
                drawCalendar(canvas);
                break;

            case WEEK_TYPE:
                drawWeek(canvas);
                break;
        }
    }

    /**
     * 画月历
     *
     * @param canvas
     */
    private void drawCalendar(Canvas canvas) {
        // Must run first, since every position below comes from mColsSize and mRowsSize.
        initMonthSize();
        canvas.save();
        drawGuide(canvas);
        drawWeekName(canvas);
        drawSplitLine(canvas);
        drawMonthDate(canvas);
        canvas.restore();
    }

    /**
     * 画周历
     *
     * @param canvas
     */
    private void drawWeek(Canvas canvas) {
        initWeekSize();
        canvas.save();
        drawGuide(canvas);
        drawWeekName(canvas);
        drawSplitLine(canvas);
        drawWeekDate(canvas);
        canvas.restore();
    }

    /**
     * 初始化月历的行列数
     */
    private void initMonthSize() {
        // Integer division, e.g. a width of 1080 gives 154-pixel columns, leaving 2 px unused at
        // the right edge.
        mColsSize = getWidth() / 7;
        // Row 0 is the title, row 1 the weekday names, and rows 2 to 7 the six date rows.
        mRowsSize = getHeight() / 8;
    }

    /**
     * 初始化周的行列数
     */
    private void initWeekSize() {
        mColsSize = getWidth() / 7;
        // Three rows: title, weekday names and a single date row.
        mRowsSize = getHeight() / 3;
    }

    /**
     * 画月份和左右图标
     *
     * @param canvas
     */
    private void drawGuide(Canvas canvas) {
        //画左按钮
        if (mLeftImg != null) {
            Bitmap mLeft = drawable2Bitmap(mLeftImg);
            // Centres the arrow in column 0 of the title row, e.g. 154-pixel columns and a
            // 48-pixel bitmap give x = 77 - 24 = 53.
            int mLeftX = (mColsSize * 1 / 2) - (mLeft.getWidth() / 2);
            int mLeftY = (mRowsSize / 2) - (mLeft.getHeight() / 2);
            mLeftRect.left = mLeftX;
            mLeftRect.top = mLeftY;
            mLeftRect.right = mLeftX + mLeft.getWidth();
            mLeftRect.bottom = mLeftY + mLeft.getHeight();
            // Drawn at its natural size into mLeftRect, which monthDoClickAction and
            // weekDoClickAction also use as the tap target.
            canvas.drawBitmap(mLeft, null, mLeftRect, null);
        }
        //画月份
        String currentMonth = getCurrentMonth();
        // Centres the title across all seven columns.
        int mFontX = (int) ((mColsSize * 7 - mTextPaint.measureText(currentMonth)) / 2);
        // Ascent is negative, so subtracting half of (ascent + descent) moves the baseline down to
        // centre the glyphs, e.g. ascent -30 and descent 8 add 11 to a row centre of 63, giving
        // 74.
        int mFontY = (int) ((mRowsSize / 2) - (mTextPaint.ascent() + mTextPaint.descent()) / 2);
        mTextPaint.setColor(mDateTextColor);
        mTextPaint.setTextSize(mDateTextSize);
        canvas.drawText(currentMonth, mFontX, mFontY, mTextPaint);
        //画右按钮
        if (mRightImg != null) {
            Bitmap mRight = drawable2Bitmap(mRightImg);
            // Mirrors the left arrow: centred in column 6.
            int mRightX = (mColsSize * 7) - (mColsSize / 2) - (mRight.getWidth() / 2);
            int mRightY = (mRowsSize / 2) - (mRight.getHeight() / 2);
            mRightRect.left = mRightX;
            mRightRect.top = mRightY;
            mRightRect.right = mRightX + mRight.getWidth();
            mRightRect.bottom = mRightY + mRight.getHeight();
            canvas.drawBitmap(mRight, null, mRightRect, null);
        }
    }

    /**
     * 画分割线
     *
     * @param canvas
     */
    private void drawSplitLine(Canvas canvas) {
        if (mSplitLineHeight != 0) {
            // Drawn along the top edge of row 2, between the weekday names and the first date row.
            canvas.drawLine(0, 2 * mRowsSize, getWidth(), 2 * mRowsSize, mLinePaint);
        }
    }

    /**
     * 画星期的名字
     *
     * @param canvas
     */
    private void drawWeekName(Canvas canvas) {
        // Column 0 holds the Sunday name, which matches the mFirstDayWeek offset used when laying
        // out the dates.
        for (int i = 0; i < 7; i++) {
            String dayText = "";
            switch (i) {
                case 0:
                    dayText = "日";
                    break;
                case 1:
                    dayText = "一";
                    break;
                case 2:
                    dayText = "二";
                    break;
                case 3:
                    dayText = "三";
                    break;
                case 4:
                    dayText = "四";
                    break;
                case 5:
                    dayText = "五";
                    break;
                case 6:
                    dayText = "六";
                    break;
            }
            // Centres the text in column i by splitting the leftover width evenly.
            int mFontX = (int) ((mColsSize * i) + (mColsSize - mTextPaint.measureText(dayText)) / 2);
            int mFontY = (int) (WEEK_START_ROW * mRowsSize + (mRowsSize / 2)
                    - (mTextPaint.ascent() + mTextPaint.descent()) / 2 - mMoveDis);
            mTextPaint.setColor(mWeekTextColor);
            mTextPaint.setTextSize(mWeekTextSize);
            canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
        }
    }

    /**
     * 画月份日期
     *
     * @param canvas
     */
    private void drawMonthDate(Canvas canvas) {
        // The count DateUtil.daysInMonth gives for mCurrentMonth - 1; it is used to number the
        // leading cells of the previous month.
        String lastMothText = "" + DateUtil.daysInMonth(mCurrentYear, mCurrentMonth - 1);
        // Leading cells fill columns 0 to mFirstDayWeek - 1 of the first date row; none are drawn
        // when mFirstDayWeek is 0.
        for (int i = 0; i < mFirstDayWeek; i++) {
            int dayIndex = Integer.parseInt(lastMothText) - mFirstDayWeek;
            // E.g. a 30-day previous month and mFirstDayWeek 3 give dayIndex 27, so the cells read
            // 28, 29 and 30.
            String dayText = String.valueOf(i + 1 + dayIndex);
            // Stored so that a tap on a leading cell can read which earlier-month day it shows.
            mDaysArray[0][i] = dayText;
            int mFontX = (int) ((mColsSize * i) + (mColsSize - mTextPaint.measureText(dayText)) / 2);
            int mFontY = (int) (DATE_START_ROW * mRowsSize + (mRowsSize / 2)
                    - (mTextPaint.ascent() + mTextPaint.descent()) / 2 - mMoveDis);
            mTextPaint.setColor(mOtherMonthTextColor);
            mTextPaint.setTextSize(mOtherMonthTextSize);
            canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
        }
        //画这个月的
        for (int i = 0; i < mMonthDays; i++) {
            String dayText = "" + (i + 1);
            int index = i + mFirstDayWeek;
            int col = index % mCols;
            // E.g. mFirstDayWeek 3 and day 10 give index 12, which is row 1, column 5.
            int row = index / mCols;
            mDaysArray[row][col] = dayText;

            int mFontX = (int) ((mColsSize * col) + (mColsSize - mTextPaint.measureText(dayText)) / 2);
            int mFontY = (int) ((DATE_START_ROW + row) * mRowsSize + (mRowsSize / 2)
                    - (mTextPaint.ascent() + mTextPaint.descent()) / 2 - mMoveDis);

            // The highlight needs a match on year and month too, so a selected day in another
            // month is drawn plain here.
            if ((mCurrentYear == mSelectYear) && (mCurrentMonth == mSelectMonth) && ((i + 1) == mSelectDay)) {
                // The circle has radius mSelectedBgHeight and is lifted by the same mMoveDis as
                // the text so the two line up; it is drawn before the text so the number stays on
                // top.
                canvas.drawCircle((mColsSize * col) + mColsSize / 2,
                        ((DATE_START_ROW + row) * mRowsSize + (mRowsSize / 2)) - mMoveDis,
                        mSelectedBgHeight, mSelectPaint);
                mTextPaint.setColor(mSelectedTextColor);
                mTextPaint.setTextSize(mSelectedTextSize);
                canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
            } else {
                mTextPaint.setColor(mThisMonthTextColor);
                mTextPaint.setTextSize(mThisMonthTextSize);
                canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
            }

            // getCurrentDay(int) builds an unpadded key such as "2024-3-5", so mEventList entries
            // must use exactly that form to get a dot.
            String currentDay = getCurrentDay((i + 1));
            if (mEventList.contains(currentDay)) {
                // The event dot sits near the bottom of the cell: the row's bottom edge, minus
                // half of mEventPadding, minus a quarter of mMoveDis.
                canvas.drawCircle(col * mColsSize + (mColsSize / 2),
                        (DATE_START_ROW + row + 1) * mRowsSize - (mEventPadding / 2) - (mMoveDis / 4),
                        mEventSize, mEventPaint);
            }
        }

        // 画下个月的日期
        int total = mDataRows * 7;
        // Fills the rest of the 42 cells with the next month's days, e.g. 3 leading cells and 31
        // days leave 8 cells numbered 1 to 8.
        int nextMonthRemainDays = total - (mFirstDayWeek + mMonthDays);
        for (int i = 0; i < nextMonthRemainDays; i++) {
            int index = i + mFirstDayWeek + mMonthDays;
            int col = index % mCols;
            int row = index / mCols;
            String dayText = "" + (i + 1);
            mDaysArray[row][col] = dayText;

            int mFontX = (int) ((mColsSize * col) + (mColsSize - mTextPaint.measureText(dayText)) / 2);
            int mFontY = (int) (((DATE_START_ROW + row) * mRowsSize + (mRowsSize / 2) -
                    (mTextPaint.ascent() + mTextPaint.descent()) / 2) - mMoveDis);
            mTextPaint.setColor(mOtherMonthTextColor);
            mTextPaint.setTextSize(mOtherMonthTextSize);
            canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
        }
    }

    /**
     * 画周的日期
     *
     * @param canvas
     */
    private void drawWeekDate(Canvas canvas) {
        //给每个数据源赋值
        for (int i = 0; i < mMonthDays; i++) {
            // Only days of the shown month go into the grid here, so leading and trailing cells
            // stay null in week mode.
            String dayText = "" + (i + 1);
            int index = i + mFirstDayWeek;
            int col = index % mCols;
            int row = index / mCols;
            mDaysArray[row][col] = dayText;
        }
        //画周
        for (int i = 0; i < 7; i++) {
            // Empty cells (the other months' days in the first or last week) are skipped and drawn
            // blank.
            if (mWeek >= 0 && mWeek <= mDataRows && !TextUtils.isEmpty(mDaysArray[mWeek][i])) {
                String dayText = mDaysArray[mWeek][i];
                int mFontX = (int) ((mColsSize * i) + (mColsSize - mTextPaint.measureText(dayText)) / 2);
                int mFontY = (int) (DATE_START_ROW * mRowsSize + (mRowsSize / 2)
                        - (mTextPaint.ascent() + mTextPaint.descent()) / 2 - mMoveDis);
                // Compares as text; both sides are unpadded, e.g. "5" and "5".
                if ((mCurrentYear == mSelectYear) && (mCurrentMonth == mSelectMonth) && (dayText.equals(mSelectDay + ""))) {
                    canvas.drawCircle((mColsSize * i) + mColsSize / 2,
                            (DATE_START_ROW * mRowsSize + (mRowsSize / 2)) - mMoveDis,
                            mSelectedBgHeight, mSelectPaint);
                    mTextPaint.setColor(mSelectedTextColor);
                    mTextPaint.setTextSize(mSelectedTextSize);
                    canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
                } else {
                    mTextPaint.setColor(mThisMonthTextColor);
                    mTextPaint.setTextSize(mThisMonthTextSize);
                    canvas.drawText(dayText, mFontX, mFontY, mTextPaint);
                }
                // The cell text is turned back into a number to build the same unpadded event key
                // the month view uses.
                String currentDay = getCurrentDay(Integer.parseInt(dayText));
                if (mEventList.contains(currentDay)) {
                    // The row is fixed at DATE_START_ROW because week mode draws only one date
                    // row.
                    canvas.drawCircle(i * mColsSize + (mColsSize / 2),
                            (DATE_START_ROW + 1) * mRowsSize - (mEventPadding / 2) - (mMoveDis / 4),
                            mEventSize, mEventPaint);
                }
            }
        }
    }

    //手势控制
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked lets the extra-pointer actions below be told apart from the primary
        // pointer.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                // Clears the multi-touch flag at the start of each gesture.
                mEvents = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float upX = event.getX();
                float upY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                //多点触摸时不处理抬起事件
                if (mEvents == -1) {
                    break;
                }
                int mUpEndX = (int) event.getX();
                int mUpEndY = (int) event.getY();
                //抬起点与按下点的距离小于最小滑动距离时认为是点击事件
                if (Math.abs(mUpEndX - mDownX) < minSlide && Math.abs(mUpEndY - mDownY) < minSlide) {
                    performClick();
                    // The click point is the midpoint of the down and up positions.
                    doClickAction((mUpEndX + mDownX) / 2, (mUpEndY + mDownY) / 2);
                    //其余的就是滑动的控制
                } else if (Math.abs(mUpEndX - mDownX) > Math.abs(mUpEndY - mDownY) && mUpEndX - mDownX > minChangeSlide) {
                    //手指向右滑动，显示上一页
                    startScrollAnimation(R.anim.left_in);
                    switch (mCalendarType) {
                        case MONTH_TYPE:
                            // Passes the zero-padded first of the shown month and -1 to
                            // DateUtil.addDays; setCurrentDate keeps only the year and month parts
                            // of the result.
                            String nextDay = getCurrentDay("01");
                            setCurrentDate(DateUtil.addDays(nextDay, -1), "-");
                            break;

                        case WEEK_TYPE:
                            preWeek();
                            break;

                    }
                } else if (Math.abs(mUpEndX - mDownX) > Math.abs(mUpEndY - mDownY) && mUpEndX - mDownX < -minChangeSlide) {
                    //手指向左滑动，显示下一页
                    startScrollAnimation(R.anim.right_in);
                    switch (mCalendarType) {
                        case MONTH_TYPE:
                            // The same as the backward case but with +1.
                            String lastDay = getCurrentDay("01");
                            setCurrentDate(DateUtil.addDays(lastDay, 1), "-");
                            break;

                        case WEEK_TYPE:
                            nextWeek();
                            break;

                    }
                    //向下滑动
                } else if (Math.abs(mUpEndX - mDownX) < Math.abs(mUpEndY - mDownY) && mUpEndY - mDownY > minChangeSlide) {
                    //下拉展示日历
                    setCalendarType(MONTH_TYPE);
                    //向上滑动
                } else if (Math.abs(mUpEndX - mDownX) < Math.abs(mUpEndY - mDownY) && mUpEndY - mDownY < -minChangeSlide) {
                    //上拉周展示
                    setCalendarType(WEEK_TYPE);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                //多点触摸，做标记，表示多点
                mEvents = -1;
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP reach this view.
        return true;
    }

    /**
     * 开启滑动的动画
     */
    private void startScrollAnimation(int id) {
        // The animation resource is loaded on every swipe and runs on the whole view, while the
        // date change right after it takes effect at once.
        mAnimation = AnimationUtils.loadAnimation(mContext, id);
        startAnimation(mAnimation);
    }

    /**
     * 点击事件分发
     *
     * @param x
     * @param y
     */
    private void doClickAction(int x, int y) {
        // Both handlers depend on mRowsSize and mColsSize from the last draw.
        switch (mCalendarType) {
            case MONTH_TYPE:
                monthDoClickAction(x, y);
                break;

            case WEEK_TYPE:
                weekDoClickAction(x, y);
                break;

        }
    }

    /**
     * 点击事件控制
     *
     * @param x
     * @param y
     */
    private void monthDoClickAction(int x, int y) {
        // The sizes stay zero until the first draw, and dividing by them would throw.
        if (mRowsSize == 0 || mColsSize == 0) {
            return;
        }
        // touchRow counts from the top of the view, title included, and row is the date-row index,
        // e.g. y = 400 with 126-pixel rows gives touchRow 3 and row 1.
        int touchRow = y / mRowsSize;
        int col = x / mColsSize;
        int row = touchRow - DATE_START_ROW;
        // The arrows are checked before the grid bounds, since they lie in the title row, which
        // the bounds check below rejects.
        if (mLeftRect.contains(x, y)) {
            String nextDay = getCurrentDay("01");
            setCurrentDate(DateUtil.addDays(nextDay, -1), "-");
            return;
        } else if (mRightRect.contains(x, y)) {
            String nextDay = getCurrentDay("01");
            setCurrentDate(DateUtil.addDays(nextDay, +1), "-");
            return;
        }
        // Rejects taps above the date rows.
        if (touchRow < DATE_START_ROW || col > mCols || touchRow > mRows) {
            return;
        }
        // An index outside the grid throws here, and the catch turns that into an ignored tap.
        try {
            if (mDaysArray.length < row || mDaysArray[row].length < col) {
                return;
            }
            // Null cells were never drawn on the last frame.
            if (mDaysArray[row][col] == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // A leading cell in the first date row belongs to the previous month. The selection and
        // mWeek are set before setCurrentDate moves the view, and setCurrentDate also calls
        // dateChangedListener.
        if (touchRow == DATE_START_ROW && col < mFirstDayWeek) {
            String lastDay = getCurrentDay("01");
            String nextDay = DateUtil.addDays(lastDay, -1);
            // The year and month are split on "-", so the DateUtil.addDays result must put the
            // year first and use dashes.
            String year = nextDay.split("-")[0];
            String month = nextDay.split("-")[1];
            setSelectDay(year, month, mDaysArray[row][col]);
            setWeek(DateUtil.weekdayOf(getSelectDay()) - 1);
            setCurrentDate(nextDay, "-");
        } else if (touchRow <= DATE_START_ROW + (mFirstDayWeek + mMonthDays) / 7 &&
                (touchRow != DATE_START_ROW + (mFirstDayWeek + mMonthDays) / 7 || col < (mFirstDayWeek + mMonthDays) % 7)) {
            // This branch covers cells whose index row * 7 + col is below mFirstDayWeek +
            // mMonthDays, e.g. 3 + 31 = 34 puts the last day at touchRow 6, column 5. mWeek
            // becomes the tapped row so week mode opens on it.
            setWeek(row);
            setSelectDay(mCurrentYear, mCurrentMonth, Integer.parseInt(mDaysArray[row][col]));
        } else {
            // Any other cell is a trailing next-month day, handled like the leading case with +1.
            String lastDay = getCurrentDay("01");
            String nextDay = DateUtil.addDays(lastDay, 1);
            String year = nextDay.split("-")[0];
            String month = nextDay.split("-")[1];
            setSelectDay(year, month, mDaysArray[row][col]);
            setWeek(DateUtil.weekdayOf(getSelectDay()) - 1);
            setCurrentDate(nextDay, "-");
        }
        // mDaysArray still holds the old grid until the next frame, so the listener gets the
        // number that was tapped even after the month moved.
        invalidate();
        if (mListener != null) {
            mListener.onClick(getSelectDay(), mDaysArray[row][col]);
        }
    }

    /**
     * 点击事件控制
     *
     * @param x
     * @param y
     */
    private void weekDoClickAction(int x, int y) {
        // After one is subtracted, the bounds check below passes only for touch rows 2 and 3, so
        // only the date row under the weekday names can select a day.
        int row = y / mRowsSize;
        int col = x / mColsSize;
        row -= WEEK_START_ROW;
        if (mLeftRect.contains(x, y)) {
            preWeek();
            return;
        } else if (mRightRect.contains(x, y)) {
            nextWeek();
            return;
        }
        if (row < WEEK_START_ROW || col >= mCols || row > 2) {
            return;
        }
        // Cells of other months are null in week mode, so tapping them does nothing.
        if (mDaysArray[mWeek][col] == null) {
            return;
        }
        // The day is always taken from the shown month, from row mWeek of the grid.
        setSelectDay(mCurrentYear, mCurrentMonth, Integer.parseInt(mDaysArray[mWeek][col]));
        invalidate();
        if (mListener != null) {
            mListener.onClick(getSelectDay(), mDaysArray[mWeek][col]);
        }
    }

    //下一周
    private void nextWeek() {
        // While mWeek is below one less than what DateUtil.weekdayOf returns for the last day of
        // the month (unpadded key), paging stays inside the shown month. Otherwise it passes the
        // first of the month and +1 to DateUtil.addDays, and takes both the new mWeek and the new
        // month from that result.
        if (mWeek < DateUtil.weekdayOf(getCurrentDay(DateUtil.daysInMonth(mCurrentYear, mCurrentMonth))) - 1) {
            setWeek(mWeek + 1);
            notifyDatasetChanged();
        } else {
            String firstDay = getCurrentDay("01");
            String nextDay = DateUtil.addDays(firstDay, +1);
            setWeek(DateUtil.weekdayOf(nextDay) - 1);
            setCurrentDate(nextDay, "-");
        }
    }

    //上一周
    private void preWeek() {
        // From row 0, paging moves to the month that DateUtil.addDays gives for the first of the
        // shown month and -1. mWeek is set from DateUtil.weekdayOf of addDays applied to the
        // month's last day and -1.
        if (mWeek < 1) {
            String currentDay = getCurrentDay(DateUtil.daysInMonth(mCurrentYear, mCurrentMonth));
            setWeek(DateUtil.weekdayOf(DateUtil.addDays(currentDay, -1)) - 1);
            setCurrentDate(DateUtil.addDays(getCurrentDay("01"), -1), "-");
        } else {
            setWeek(mWeek - 1);
            notifyDatasetChanged();
        }
    }

    /**
     * 计算本月的天数和第一天是星期几
     */
    private void setMonthDay() {
        // Recomputed from the shown year and month each time onDraw runs.
        mMonthDays = DateUtil.daysInMonth(mCurrentYear, mCurrentMonth);
        // getCurrentDate carries mCurrentDay, which is set only in initCalendar, so the day part
        // is today's day whatever month is shown.
        mFirstDayWeek = DateUtil.firstWeekday(getCurrentDate());
    }

    /**
     * 设置选中的日期
     *
     * @param year
     * @param month
     * @param day
     */
    private void setSelectDay(String year, String month, String day) {
        // parseInt accepts zero-padded parts such as "03" and throws NumberFormatException on any
        // non-digit text.
        mSelectYear = Integer.parseInt(year);
        mSelectMonth = Integer.parseInt(month);
        mSelectDay = Integer.parseInt(day);
    }

    /**
     * 设置选中的日期
     *
     * @param year
     * @param month
     * @param day
     */
    private void setSelectDay(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
    }

    /**
     * 设置当前显示的周
     *
     * @param week
     */
    private void setWeek(int week) {
        // mWeek is a row index into mDaysArray, 0 for the first date row.
        mWeek = week;
    }

    /**
     * 设置事件日期
     *
     * @param eventList
     */
    public void setEventList(List<String> eventList) {
        // The list is kept by reference; entries are matched against unpadded keys such as
        // "2024-3-5".
        mEventList = eventList;
        notifyDatasetChanged();
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(Listener listener) {
        // May be null; every callback site checks for null first.
        mListener = listener;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    private String getCurrentDate() {
        // Unpadded, e.g. "2024-3-15"; setMonthDay passes it to DateUtil.firstWeekday.
        return new StringBuffer().append(mCurrentYear).append("-").append(mCurrentMonth).
                append("-").append(mCurrentDay).toString();
    }

    /**
     * 获取当前月份
     *
     * @return
     */
    private String getCurrentMonth() {
        // The title text, unpadded, e.g. "2024-3".
        return new StringBuffer().append(mCurrentYear).append("-").append(mCurrentMonth).toString();
    }

    /**
     * 获取当前月份中某一天的日期
     *
     * @return
     */
    public String getCurrentDay(int day) {
        // Unpadded day and month, e.g. "2024-3-5"; this is the form event keys must use.
        return mCurrentYear + "-" + mCurrentMonth + "-" + day;
    }

    /**
     * 获取当前月份中某一天的日期
     *
     * @return
     */
    public String getCurrentDay(String day) {
        // Only the month is padded here; the day is used as given, so getCurrentDay("01") gives
        // "2024-03-01".
        String month = mCurrentMonth > 9 ? String.valueOf(mCurrentMonth) : "0" + mCurrentMonth;
        return mCurrentYear + "-" + month + "-" + day;
    }

    /**
     * 获取选中的日期
     *
     * @return
     */
    public String getSelectDay() {
        // Pads both parts, e.g. "2024-03-05"; the listener receives this form.
        String month = mSelectMonth > 9 ? String.valueOf(mSelectMonth) : "0" + mSelectMonth;
        String day = mSelectDay > 9 ? String.valueOf(mSelectDay) : "0" + mSelectDay;
        return mSelectYear + "-" + month + "-" + day;
    }

    /**
     * 切换日历类型
     *
     * @param type
     */
    public void setCalendarType(int type) {

        // No relayout when the type is unchanged.
        if (mCalendarType == type) {
            return;
        }
        mCalendarType = type;
        // The height differs between the two types in onMeasure, so a layout pass is needed, not
        // just a redraw.
        requestLayout();
    }

    /**
     * 设置当前日期
     *
     * @param year
     * @param month
     */
    public void setCurrentDate(int year, int month) {
        // Unlike the String overload, this one does not call dateChangedListener.
        mCurrentYear = year;
        mCurrentMonth = month;

        notifyDatasetChanged();
    }

    /**
     * 设置当前日期
     *
     * @param date      日期
     * @param formatter 分隔符
     */
    public void setCurrentDate(String date, String formatter) {
        // String.split treats the separator as a regex, so "-" works but "." would need escaping;
        // only the year and month parts are read.
        String[] currentDate = date.split(formatter);
        mCurrentYear = Integer.parseInt(currentDate[0]);
        mCurrentMonth = Integer.parseInt(currentDate[1]);
        notifyDatasetChanged();

        if (mListener != null) {
            // The listener gets the whole date string as it was passed in.
            mListener.dateChangedListener(date);
        }
    }

    /**
     * 刷新
     */
    public void notifyDatasetChanged() {
        // A redraw alone is enough, since onDraw rebuilds the month data and the grid.
        invalidate();
    }

    /**
     * 转换图片成Bitmap
     *
     * @param drawable
     * @return
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap;

        // A BitmapDrawable hands back its own bitmap. A nine-patch, or any other drawable with an
        // intrinsic size, is rendered at that size, using ARGB_8888 unless it is opaque. Any other
        // drawable gives null.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable
                || (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)) {
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, since a Drawable paints only inside its bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * onClick gets the zero-padded selected date and the tapped cell's text; dateChangedListener
     * gets the string that was passed to setCurrentDate(String, String).
     */
    public interface Listener {
        void onClick(String date, String day);

        void dateChangedListener(String date);
    }
}
