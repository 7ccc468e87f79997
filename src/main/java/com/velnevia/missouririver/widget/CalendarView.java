/*
 * Draws a month grid of six rows by seven columns, or a single week row, and turns taps and slide
 * calls into selection changes and page moves. deployMonthDate fills mMonthRows from mCurrentDate.
 * In week mode, deployWeekDate then copies one of those rows into mWeekRows, so the month grid
 * must be rebuilt before the week row whenever the month changes. The display mode (STYLE), the
 * shown month (mCurrentDate) and the selection (mSelectedCell) are static and shared by every
 * instance. Taps, paging and style switches are reported to the owner through CalendarCallBack.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jason.mylibrary.model.CalendarModel;
import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.DensityUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CalendarAttribute;
import com.velnevia.missouririver.model.EventCell;

import java.util.List;

/**
 * Description : 月历/周历类
 */
public class CalendarView extends View {
    private static final String TAG = "CalendarView";

    private final static int WEEK = 7;

    /**
     * Static and mutable, so setting it through the four-argument constructor or switchStyle
     * changes the mode read by every CalendarView instance in the process.
     */
    public static int STYLE = 0;
    public static final int MONTH_STYLE = 0;
    public static final int WEEK_STYLE = 1;

    // 7*6矩阵
    private static final int TOTAL_COL = 7;
    /**
     * Sets the number of rows in the month grid, and is also passed to DateUtil.ceilTo when the
     * week count is derived.
     */
    private static final int TOTAL_MONTH_ROW = 6;
    private static final int TOTAL_WEEK_ROW = 1;
    /**
     * Platform touch slop in pixels; onTouchEvent treats a gesture as a tap only if it moved less
     * than this on both axes.
     */
    private int mTouchSlop;
    /**
     * Only the four-argument constructor sets this; views inflated through the XML constructors
     * keep it null and use only the defaults.
     */
    private CalendarAttribute mAttribute;

    private int mWeekTextColor;//星期的颜色
    private int mThisMonthTextColor;//当月日期颜色
    private int mOtherMonthTextColor;//其他月日期颜色
    private int mTodayTextColor;//今日日期颜色
    private int mSelectedTextColor;//选中日字体颜色
    private int mSelectedBgColor;//选中日背景色
    private int mEventColor;//事件点的颜色
    private int mSplitLineColor;//分割线颜色

    private float mWeekTextSize;
    private float mDateTextSize;
    private float mSelectedBgHeight;
    private float mEventSize;
    private float mEventPadding;
    private float mSplitLineHeight;

    private Paint mSelectPaint;
    private Paint mEventPaint;//事件Paint
    private Paint mTextPaint;
    private Paint mLinePaint;

    /**
     * 日期格的状态
     */
    enum State {

        CURRENT_MONTH_DAY,// 当前月日期
        PAST_MONTH_DAY,// 过去一个月
        NEXT_MONTH_DAY,// 下个月的
        TODAY, // 今天
        SELECTED_DAY, // 选中的某一天
        EVENT_DAY//事件日
    }

    /**
     * Both fields are static, so creating any instance or calling backToday replaces the shown
     * month and the selection for all instances.
     */
    private static CalendarModel mCurrentDate;//当前日历日期
    private static EventCell mSelectedCell;//选中的日期

    private DisplayMetrics mDisplayMetrics;//屏幕尺寸

    private Context mContext;

    private int mCellWidth;
    private int mCellHeight;
    private int mViewWidth;
    private int mViewHight;

    /**
     * Every entry and cell is filled by deployMonthDate, because each grid position falls into one
     * of its three branches; clearEvent and setSelectState depend on that.
     */
    private Row[] mMonthRows = new Row[TOTAL_MONTH_ROW];
    /**
     * Holds copies of one month row, re-indexed to row 0, so changes to mMonthRows reach it only
     * when deployWeekDate runs again.
     */
    private Row mWeekRows = new Row();

    /**
     * dateChanged fires after the shown month changes or on init, dateClick on every accepted tap,
     * previousPage and nextPage when an adjacent-month day is tapped in month mode, and
     * onMesureParentHeight from switchStyle.
     */
    public interface CalendarCallBack {
        void dateChanged(CalendarModel date);

        void dateClick(CalendarModel date);

        void nextPage();

        void previousPage();

        void onMesureCellHeight(int height);

        void onMesureParentHeight(int height);
    }

    private CalendarCallBack mCallBack;

    public CalendarView(Context context) {
        this(context, null);
    }


    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * STYLE is assigned before init so that initDate already builds the week row when WEEK_STYLE
     * is requested.
     */
    public CalendarView(Context context, CalendarAttribute atrr, int style, CalendarCallBack callBack) {
        super(context);
        this.mContext = context;
        this.mAttribute = atrr;
        STYLE = style;
        this.mCallBack = callBack;
        init();
    }

    /**
     * 初始化属性值
     */
    private void initAttribute() {
        //初始化默认属性
        mWeekTextColor = mContext.getResources().getColor(R.color.c_4D4D4D);
        // Defaults are loaded first; the CalendarAttribute values below then override them one by
        // one.
        mThisMonthTextColor = mContext.getResources().getColor(R.color.c_4D4D4D);
        mOtherMonthTextColor = mContext.getResources().getColor(R.color.c_CCCCCC);
        mTodayTextColor = mContext.getResources().getColor(R.color.c_FF5153);
        mSelectedTextColor = mContext.getResources().getColor(R.color.c_FFFFFF);
        mSelectedBgColor = mContext.getResources().getColor(R.color.c_FF7F66);
        mEventColor = mContext.getResources().getColor(R.color.c_FF7F66);
        mSplitLineColor = mContext.getResources().getColor(R.color.c_E0E0E0);


        mWeekTextSize = DensityUtil.sp2px(mContext, 16);
        mDateTextSize = DensityUtil.sp2px(mContext, 16);
        mSelectedBgHeight = DensityUtil.dip2px(mContext, 11);
        mEventSize = DensityUtil.dip2px(mContext, 2);
        mEventPadding = DensityUtil.dip2px(mContext, 3);
        mSplitLineHeight = DensityUtil.dip2px(mContext, 0);

        // A value of zero means keep the default, so a colour of 0 or a size of 0 cannot be set
        // through the attribute.
        if (mAttribute == null) return;
        if (mAttribute.getWeekTextColor() != 0)
            mWeekTextColor = mAttribute.getWeekTextColor();
        if (mAttribute.getThisMonthTextColor() != 0)
            mThisMonthTextColor = mAttribute.getThisMonthTextColor();
        if (mAttribute.getOtherMonthTextColor() != 0)
            mOtherMonthTextColor = mAttribute.getOtherMonthTextColor();
        if (mAttribute.getTodayTextColor() != 0)
            mTodayTextColor = mAttribute.getTodayTextColor();
        if (mAttribute.getSelectedTextColor() != 0)
            mSelectedTextColor = mAttribute.getSelectedTextColor();
        if (mAttribute.getSelectedBgColor() != 0)
            mSelectedBgColor = mAttribute.getSelectedBgColor();
        if (mAttribute.getEventColor() != 0)
            mEventColor = mAttribute.getEventColor();
        if (mAttribute.getSplitLineColor() != 0)
            mSplitLineColor = mAttribute.getSplitLineColor();

        // Attribute sizes are given in sp or dp and are converted to pixels here, as the defaults
        // are.
        if (mAttribute.getWeekTextSize() != 0)
            mWeekTextSize = DensityUtil.sp2px(mContext, mAttribute.getWeekTextSize());
        if (mAttribute.getDateTextSize() != 0)
            mDateTextSize = DensityUtil.sp2px(mContext, mAttribute.getDateTextSize());
        if (mAttribute.getSelectedBgHeight() != 0)
            mSelectedBgHeight = DensityUtil.dip2px(mContext, mAttribute.getSelectedBgHeight());
        if (mAttribute.getEventSize() != 0)
            mEventSize = DensityUtil.dip2px(mContext, mAttribute.getEventSize());
        if (mAttribute.getEventPadding() != 0)
            mEventPadding = DensityUtil.dip2px(mContext, mAttribute.getEventPadding());
        if (mAttribute.getSplitLineHeight() != 0)
            mSplitLineHeight = DensityUtil.dip2px(mContext, mAttribute.getSplitLineHeight());

    }

    /**
     * 初始化工作
     */
    private void init() {

        mDisplayMetrics = getResources().getDisplayMetrics();

        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

        // The order matters: initPaint reads the colours and sizes from initAttribute, and
        // initDate may fire dateChanged, so the callback must already be set.
        initAttribute();
        initPaint();
        initDate();
    }


    private void initDate() {
        //初始化为当前日期对象
        mSelectedCell = new EventCell();
        //创建一个当前日历对象
        mCurrentDate = new CalendarModel();
        // deployWeekDate reads mMonthRows at the week index, so the month grid is built first and
        // the index is set before deployDate copies the row.
        if (STYLE == WEEK_STYLE) {
            deployMonthDate();
            mCurrentDate.setWeekIndex(DateUtil.parseDay(mSelectedCell.getDate().toString()) - 1);
        }
        //设置要显示的日期
        deployDate();
        //回调日期变换
        datesetChangedCallBack();
    }

    private void initPaint() {

        // The four paints are shared by all cells; drawState changes mTextPaint's colour for each
        // cell before drawing.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mThisMonthTextColor);
        mTextPaint.setTextSize(mDateTextSize);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mSplitLineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mSplitLineHeight);

        mSelectPaint = new Paint();
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setColor(mSelectedBgColor);
        mSelectPaint.setStyle(Paint.Style.FILL);

        mEventPaint = new Paint();
        mEventPaint.setAntiAlias(true);
        mEventPaint.setColor(mEventColor);
        mEventPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置要显示的日期
     */
    private void deployDate() {
        if (STYLE == MONTH_STYLE) {
            deployMonthDate();
        } else if (STYLE == WEEK_STYLE) {
            deployWeekDate();
        }
    }

    /**
     * 销毁周历，按月历中的当前周重新部署周历
     */
    private void deployWeekDate() {
        // Copies date, state and hasEvent of each cell in the chosen month row into new Cells with
        // row 0, so they draw at the top of a one-row view.
        mWeekRows = new Row();
        Cell[] month_row = mMonthRows[mCurrentDate.getWeekIndex()].cells;
        for (int i = 0; i < month_row.length; i++) {
            mWeekRows.cells[i] = new Cell(month_row[i].date, month_row[i].state, month_row[i].hasEvent, month_row[i].col, 0);
        }
    }

    /**
     * 部署月历日期
     * 计算当前月的第一天是周几
     */
    private void deployMonthDate() {

        // Rebuilds every Cell, which drops any hasEvent flags, so setEventDate must be called
        // again after a month rebuild.
        mMonthRows = new Row[TOTAL_MONTH_ROW];

        // 当前月已排入的天数
        int spaceDay = 0;

        // 前一个月的天数

        int lastMonthDays = DateUtil.daysInMonth(mCurrentDate.getYear(), mCurrentDate.getMonth() - 1);
        // 当前月天数
        int currentMonthDays = DateUtil.daysInMonth(mCurrentDate.getYear(), mCurrentDate.getMonth());

        // 当前月第一天是星期几
        int currentMonthWeek = DateUtil.firstWeekday(mCurrentDate.getYear(), mCurrentDate.getMonth());

        // 当前月第一天在表格中的位置
        int start = DateUtil.leadingDays(currentMonthWeek);

        // 当前月显示的周数
        mCurrentDate.setWeekCount(DateUtil.ceilTo(start + currentMonthDays, TOTAL_MONTH_ROW));

        // position runs 0–41 across the grid; cells before start belong to the previous month and
        // cells after the month's last day belong to the next.
        for (int row = 0; row < TOTAL_MONTH_ROW; row++) {
            mMonthRows[row] = new Row(row);
            for (int col = 0; col < 7; col++) {
                int position = col + row * 7;
                // Example: start 3 and 30 days gives positions 3–32 for days 1–30. Each of these
                // cells is marked SELECTED_DAY if it matches the stored selection, else TODAY,
                // else CURRENT_MONTH_DAY.
                if (position >= start && position < currentMonthDays + start) {
                    spaceDay++;
                    // 当前月的某一天
                    CalendarModel date = CalendarModel.ofDay(mCurrentDate, spaceDay);
                    if (DateUtil.isSameDay(date, mSelectedCell.getDate())) {
                        mMonthRows[row].cells[col] = new Cell(date, State.SELECTED_DAY, col, row);
                    } else if (DateUtil.isToday(date)) {
                        mMonthRows[row].cells[col] = new Cell(date, State.TODAY, col, row);
                    } else {
                        mMonthRows[row].cells[col] = new Cell(
                                CalendarModel.ofDay(mCurrentDate, spaceDay),
                                State.CURRENT_MONTH_DAY, col, row);
                    }
                }// 前一个月补全差值
                else if (position < start) {
                    // Counts back from the previous month's last day. With start 3 and
                    // lastMonthDays 31, positions 0, 1 and 2 get days 29, 30 and 31.
                    mMonthRows[row].cells[col] = new Cell(new CalendarModel(mCurrentDate.getYear(), mCurrentDate.getMonth() - 1, lastMonthDays - (start - position - 1)), State.PAST_MONTH_DAY, col, row);
                }// 下一个月临近
                else if (position >= start + currentMonthDays) {
                    // Counts forward from 1. With start 3 and 30 days, position 33 gives day
                    // 33-3-30+1 = 1.
                    mMonthRows[row].cells[col] = new Cell(new CalendarModel(mCurrentDate.getYear(), mCurrentDate.getMonth() + 1, position - start - currentMonthDays + 1), State.NEXT_MONTH_DAY, col, row);
                }
            }
        }
    }

    /**
     * 设置日历的事件
     *
     * @param eventCells
     */
    public void setEventDate(List<EventCell> eventCells) {
        // Flags are set only on month cells; each event's row must be 0–5 and its col 0–6. In week
        // mode the visible row shows them only after deployWeekDate copies the row again.
        clearEvent();
        for (EventCell cell : eventCells) {
            mMonthRows[cell.getRow()].cells[cell.getCol()].hasEvent = true;
        }
        refreshView();
    }


    /**
     * 清除日历所有事件点
     */
    private void clearEvent() {
        // Resets hasEvent on all 42 month cells so that only the new list stays flagged.
        for (Row row : mMonthRows) {
            for (Cell cell : row.cells) {
                if (cell.hasEvent) {
                    cell.hasEvent = false;
                }
            }

        }
    }

    /**
     * @param dx 列
     * @param dy 行
     */
    private void cellClick(int dx, int dy) {
        if (STYLE == MONTH_STYLE) {
            monthCellClick(dx, dy);
        } else if (STYLE == WEEK_STYLE) {
            weekCellClick(dx, dy);
        }
    }

    /**
     * 点击周历事件
     */
    private void weekCellClick(int dx, int dy) {
        // Taps outside the single row, or on days of the previous or next month, are ignored in
        // week mode.
        if (dx >= WEEK || dy >= TOTAL_WEEK_ROW || mWeekRows == null || mWeekRows.cells[dx] == null || mWeekRows.cells[dx].state == State.PAST_MONTH_DAY || mWeekRows.cells[dx].state == State.NEXT_MONTH_DAY) {
            return;
        }
        // 日期的回调
        CalendarModel date = mWeekRows.cells[dx].date;
        //设置选中日
        setSelectedCell(date, dx, dy);
        //回调日期
        dateClickCallBack(date);
        //清空状态
        clearSelectState();
        //设置事件日期选中状态
        setSelectState();

        // The selection was updated on mMonthRows above; this rebuilds the week row from that row
        // so the copy picks up the new SELECTED_DAY state.
        notifyDatesetChanged();
    }

    //====================================时间变化======================

    /**
     * 获取选择的日历日期
     *
     * @return
     */
    public String getSelectedDay() {
        return mSelectedCell.getDate().toString();
    }

    /**
     * 设置选中日期
     *
     * @param date
     */
    private void setSelectedCell(CalendarModel date, int col, int row) {
        // Writes year, month and day into the date object held by mSelectedCell instead of
        // replacing it, and records the tapped column and row.
        if (mSelectedCell == null) {
            mSelectedCell = new EventCell();
        }
        mSelectedCell.getDate().setYear(date.getYear());
        mSelectedCell.getDate().setMonth(date.getMonth());
        mSelectedCell.getDate().setDay(date.getDay());
        mSelectedCell.setCol(col);
        mSelectedCell.setRow(row);
    }

    /**
     * 设置对应事件的选中态
     */
    private void setSelectState() {
        // Marks every month cell whose date equals the stored selection; used after
        // clearSelectState so only that date is selected.
        for (Row row : mMonthRows) {
            for (Cell cell : row.cells) {
                if (DateUtil.isSameDay(cell.date, mSelectedCell.getDate())) {
                    cell.state = State.SELECTED_DAY;
                }
            }
        }
    }

    /**
     * 清空日期选中状态
     */
    private void clearSelectState() {
        // A previously selected cell falls back to TODAY when its date is today, and to
        // CURRENT_MONTH_DAY otherwise.
        for (Row row : mMonthRows) {
            for (Cell cell : row.cells) {
                if (cell.state == State.SELECTED_DAY) {
                    if (DateUtil.isToday(cell.date)) {
                        cell.state = State.TODAY;
                    } else {
                        cell.state = State.CURRENT_MONTH_DAY;
                    }
                }
            }
        }
    }

    /**
     * 点击月历事件
     *
     * @param dx
     * @param dy
     */
    private void monthCellClick(int dx, int dy) {
        // Guards against taps below the grid or past the seventh column, which the division in
        // onTouchEvent can produce.
        if (dx >= WEEK || dy >= mMonthRows.length || mMonthRows[dy] == null || mMonthRows[dy].cells[dx] == null) {
            return;
        }
        // 日期的回调
        CalendarModel date = mMonthRows[dy].cells[dx].date;
        //设置选中日
        setSelectedCell(date, dx, dy);
        //回调日期
        dateClickCallBack(date);
        //判断点击的是否是上个月，下个月
        if (mMonthRows[dy].cells[dx].state == State.PAST_MONTH_DAY) {
            //如果是上一月份的日期
            if (mCallBack != null) {
                mCallBack.previousPage();
                return;
            }
        }
        if (mMonthRows[dy].cells[dx].state == State.NEXT_MONTH_DAY) {
            //下一月份
            if (mCallBack != null) {
                mCallBack.nextPage();
                return;
            }
        }
        //更新选中状态
        notifySelectDateChanged(dx, dy);


    }

    /**
     * 点击日期，通知Activity
     *
     * @param date
     */
    private void dateClickCallBack(CalendarModel date) {
        if (mCallBack != null) {
            mCallBack.dateClick(date);
        }
    }

    /**
     * 保存点击的日期
     *
     * @param dx
     * @param dy
     */
    private void notifySelectDateChanged(int dx, int dy) {

        // mSelectedCell already holds the newly clicked date here. Earlier SELECTED_DAY cells are
        // cleared before the new one is marked.
        clearSelectState();
        mMonthRows[dy].cells[dx].state = State.SELECTED_DAY;
        refreshView();
    }

    /**
     * 月历滑动，上一页更新状态
     */
    private void monthSlideLeft() {
        // Week index 0 is passed, then the grid is rebuilt and dateChanged is fired.
        mCurrentDate.setYearMonthWeek(mCurrentDate.getYear(), mCurrentDate.getMonth() - 1, 0);
        notifyDatesetChanged();
        datesetChangedCallBack();
    }

    /**
     * 月历滑动，下一页更新状态
     */
    private void monthSlideRight() {
        mCurrentDate.setYearMonthWeek(mCurrentDate.getYear(), mCurrentDate.getMonth() + 1, 0);
        notifyDatesetChanged();
        datesetChangedCallBack();
    }

    /**
     * 周历滑动，上一页更新状态
     */
    private void weekSlideLeft() {
        // Inside a month, moving back only lowers the week index and re-copies the row from the
        // existing month grid.
        if (mCurrentDate.getWeekIndex() > 0) {
            mCurrentDate.addWeekIndex(-1);
            notifyDatesetChanged();
        } else if (mCurrentDate.getWeekIndex() <= 0) {
            //切换到上一个月
            mCurrentDate.setYearMonth(mCurrentDate.getYear(), mCurrentDate.getMonth() - 1);
            //总天数
            int allDays = DateUtil.daysInMonth(mCurrentDate.getYear(), mCurrentDate.getMonth());
            //当前月第一天的位置
            int firstPosition = DateUtil.leadingDays(DateUtil.firstWeekday(mCurrentDate.getYear(), mCurrentDate.getMonth()));
            //当前月的周数，跳转到最后一周
            int lastWeek = DateUtil.ceilTo(allDays + firstPosition, TOTAL_MONTH_ROW);
            // Jumps to the last week of the previous month, taking the week count from the same
            // ceilTo formula that deployMonthDate uses.
            mCurrentDate.setWeekIndex(lastWeek - 1);
            //部署当前月份日期.
            deployMonthDate();
            notifyDatesetChanged();
            datesetChangedCallBack();
        }
    }

    /**
     * 周历滑动，下一页更新状态
     */
    private void weekSlideRight() {

        // 如果下标超过了数据
        if (mCurrentDate.getWeekIndex() + 1 >= mCurrentDate.getWeekCount()) {
            // After the last week of the month, moves to week 0 of the next month and rebuilds the
            // grid before the week row is copied.
            mCurrentDate.setYearMonthWeek(mCurrentDate.getYear(), mCurrentDate.getMonth() + 1, 0);
            deployMonthDate();
            notifyDatesetChanged();
            datesetChangedCallBack();
        } else {
            // Otherwise the existing grid is kept and only the copied row changes.
            mCurrentDate.addWeekIndex(1);
            notifyDatesetChanged();
        }
    }

    //滑动
    public void slideLeft() {
        if (STYLE == MONTH_STYLE) {
            monthSlideLeft();
        } else if (STYLE == WEEK_STYLE) {
            weekSlideLeft();
        }
    }

    public void slideRight() {
        if (STYLE == MONTH_STYLE) {
            monthSlideRight();
        } else if (STYLE == WEEK_STYLE) {
            weekSlideRight();
        }
    }


    /**
     * 通知重绘组件
     */
    private void refreshView() {
        invalidate();
    }

    /**
     * 回调日期变化
     */
    private void datesetChangedCallBack() {
        if (mCallBack != null) {
            mCallBack.dateChanged(mCurrentDate);
        }
    }

    /**
     * 通知父容器，改变高度
     *
     * @param value
     */
    private void heightChangedCallBack(int value) {
        if (mCallBack != null) {
            mCallBack.onMesureParentHeight(value);
        }
    }

    //重新布局
    private void notifyLayoutChanged() {
        requestLayout();
    }

    /**
     * 观察者模式，通知日期更新
     */
    public void notifyDatesetChanged() {
        // Rebuilds whichever layout STYLE selects and then requests a redraw; in week mode this
        // does not rebuild mMonthRows.
        deployDate();
        refreshView();
    }

    public void switchStyle(int value) {
        // STYLE is set first so that the redraw and later deploys use the new mode. The height
        // sent to the parent is six cell heights for month mode and one for week mode.
        STYLE = value;
        int height = mCellHeight * TOTAL_MONTH_ROW;
        if (value == MONTH_STYLE) {
            height = switchMonth();
        } else if (value == WEEK_STYLE) {
            height = switchWeek();
            deployWeekDate();
        }
        refreshView();
        heightChangedCallBack(height);
    }

    /**
     * 切换周历，返回高度
     */
    private int switchWeek() {
        int height = mCellHeight;

        // If the selection is in the shown week, the index comes from DateUtil.parseDay of the
        // selected date minus one; otherwise the first week is used. One cell height is returned
        // as the view's height.
        if (DateUtil.isSameWeek(mCurrentDate, mSelectedCell.getDate())) {

            //此模式根据选择的日期变化
            mCurrentDate.setWeekIndex(DateUtil.parseDay(mSelectedCell.getDate().toString()) - 1);
        } else {
            mCurrentDate.setWeekIndex(0);
        }
        return height;
    }

    /**
     * 切换月历.计算高度
     */
    private int switchMonth() {
        int height = mCellHeight * TOTAL_MONTH_ROW;
        return height;
    }

    /**
     * 返回今天
     */
    public void backToday() {
        // Replaces the shown month and the selection with new default objects, rebuilds the layout
        // and fires dateChanged.
        initDate();
        refreshView();
    }

    /**
     * Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the rows for the current STYLE are drawn; save and restore bracket the drawing.
        canvas.save();
        if (STYLE == MONTH_STYLE) {
            drawMonth(canvas);
        } else if (STYLE == WEEK_STYLE) {
            drawWeek(canvas);
        }
        //恢复一下画布
        canvas.restore();
    }

    /**
     * 绘制一行
     *
     * @param canvas
     */
    private void drawWeek(Canvas canvas) {
        mWeekRows.drawCells(canvas);
    }

    /**
     * 绘制多行
     *
     * @param canvas
     */
    private void drawMonth(Canvas canvas) {
        for (int i = 0; i < mMonthRows.length; i++) {
            if (mMonthRows[i] != null) {
                mMonthRows[i].drawCells(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mViewWidth = w;
        mViewHight = h;
        // Cell size follows the view size: in month mode a 700×600 view gives 100×100 cells. In
        // week mode the cell takes the full height, so the mode at resize time decides the row
        // height.
        if (CalendarView.STYLE == MONTH_STYLE) {
            mCellWidth = mViewWidth / WEEK;
            mCellHeight = mViewHight / mMonthRows.length;
        } else if (CalendarView.STYLE == WEEK_STYLE) {
            mCellWidth = mViewWidth / WEEK;
            mCellHeight = mViewHight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private float mDownX;
    private float mDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;

                // Movement under the slop on both axes counts as a tap. The cell is found by
                // integer division, so with 100-pixel cells a tap at x=250, y=130 hits column 2,
                // row 1.
                if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    cellClick((int) (mDownX / mCellWidth), (int) (mDownY / mCellHeight));
                }
                break;
        }
        // Returning true for every event keeps ACTION_UP coming to this view after ACTION_DOWN.
        return true;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public String getCurrentDay() {
        return mCurrentDate.toString();
    }

    /**
     * 行元素
     */
    class Row {

        public int rowIndex;
        public Cell[] cells = new Cell[7];

        Row(int row) {
            this.rowIndex = row;
        }

        public Row() {
            super();
        }

        /**
         * Empty entries are skipped; each Cell draws at its own col and row, not at rowIndex.
         */
        public void drawCells(Canvas canvas) {

            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    cells[i].drawSelf(canvas);
                }
            }
        }

    }


    class Cell {

        public CalendarModel date;

        public State state;

        public boolean hasEvent;//是否存在事件

        public int row;
        public int col;

        public Cell(CalendarModel date, State state, int col, int row) {
            this.date = date;
            this.state = state;
            this.col = col;
            this.row = row;
        }

        public Cell(CalendarModel date, State state, boolean hasEvent, int col, int row) {
            this.date = date;
            this.state = state;
            this.hasEvent = hasEvent;
            this.col = col;
            this.row = row;
        }

        private void drawState(Canvas canvas) {
            // Every state sets the text colour, which is needed because mTextPaint is shared and
            // still holds the previous cell's colour.
            switch (state) {
                case CURRENT_MONTH_DAY:
                    mTextPaint.setColor(mThisMonthTextColor);
                    break;
                case NEXT_MONTH_DAY:
                case PAST_MONTH_DAY:
                    mTextPaint.setColor(mOtherMonthTextColor);
                    break;
                case TODAY:
                    mTextPaint.setColor(mTodayTextColor);
                    break;
                case EVENT_DAY:
                    mTextPaint.setColor(mTodayTextColor);
                    break;
                case SELECTED_DAY:
                    mTextPaint.setColor(mSelectedTextColor);
                    //绘制圆背景
                    canvas.drawCircle((float) ((col + 0.5) * mCellWidth), (float) ((row + 0.5) * mCellHeight), mSelectedBgHeight, mSelectPaint);
                    break;
            }

            // Text is centred in the cell. With a 100-pixel cell in row 0, ascent -30 and descent
            // 8, the baseline is 50 - (-22)/2 = 61.
            String text = date.getDay() + "";
            //绘制文字
            canvas.drawText(text,
                    (float) ((col + 0.5) * mCellWidth - mTextPaint.measureText(text) / 2),
                    (float) ((row + 0.5) * mCellHeight - (mTextPaint.ascent() + mTextPaint.descent()) / 2),
                    mTextPaint);
        }

        private void drawEvent(Canvas canvas) {
            if (hasEvent) {
                // The dot sits near the cell's bottom edge: with a 100-pixel cell height, row 2
                // and 9 pixels of padding, its centre is at y = 291.
                canvas.drawCircle((float) ((col + 0.5) * mCellWidth),
                        mCellHeight * (row + 1) - mEventPadding, mEventSize, mEventPaint);
            }
        }


        public void drawSelf(Canvas canvas) {
            // The event dot is drawn after the day and its background, so it stays visible on
            // selected cells.
            drawState(canvas);
            drawEvent(canvas);
        }
    }




}
