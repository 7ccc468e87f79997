/*
 * Lets a horizontally scrolling row slide open to reveal a function menu on its right. The first
 * layout pass finds the content and function child views by id and records their widths. When the
 * finger lifts, the touch handler either scrolls to the function view's width to open the menu or
 * scrolls back to zero to close it. isOpen holds the intended state. A SwipeListener is asked on
 * each press to close other menus and is told about taps.
 */
package com.velnevia.missouririver.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.velnevia.missouririver.R;

/**
 * 侧滑菜单
 */
public class FunctionHorizentalScrollView extends HorizontalScrollView {
    private View contentView;// 第一层（包含所有的元素的那个View）， contentView

    private View functionView;// 功能菜单的那个View

    /**
     * Measured once, on the first layout. It is the scroll offset of the open state, and half of
     * it is the drag threshold for opening.
     */
    private int mFunctionViewWidth; // 右边菜单的宽度

    private int mContentViewWidth; // 内容区域的宽度

    /**
     * Set as soon as a scroll is posted, before the animation finishes.
     */
    private Boolean isOpen;// 是否打开

    private boolean isLayout;// 是否布局

    private Boolean once;

    private SwipeListener mSwipeListener;// 滑动监听接口
    private boolean isClose; // 按下时是否关闭了已打开的菜单
    /**
     * System touch slop in pixels. Movement under this on both axes counts as a tap.
     */
    private int minSlide;
    private float mInitX;   // 按下坐标
    private float mInitY;
    private float mLastX;   // 抬起坐标
    private float mLastY;
    /**
     * Created on the constructing thread. openMenu and closeMenu post their scrolls through it, so
     * each scroll runs after super.onTouchEvent has finished with the current event.
     */
    private Handler mHander;

    public FunctionHorizentalScrollView(Context context) {
        this(context, null);
    }

    /**
     * Unlike openMenu, this posts a scroll to 0 even when the menu is already closed, and it marks
     * the menu closed at once.
     */
    public void closeMenu() {
        mHander.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, 0);
            }
        });
        isOpen = false;
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 只执行一次
        if (!isLayout) {
            isLayout = true;
            // Expects child 0 to be a ViewGroup whose children carry the ids layout_content and
            // layout_function. If an id appears twice, the later child wins.
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt.getId() == R.id.layout_content)
                    this.contentView = childAt;
                if (childAt.getId() == R.id.layout_function)
                    this.functionView = childAt;
            }
            // Widths come from the measure pass that has just run. They are not refreshed on later
            // layouts because isLayout stays true.
            mContentViewWidth = ((ViewGroup) contentView).getMeasuredWidth();
            mFunctionViewWidth = ((ViewGroup) functionView).getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitX = ev.getX();
                mInitY = ev.getY();
                if (mSwipeListener != null) {
                    // Stored so that a press which closed another menu does not also fire onClick
                    // when the finger lifts.
                    isClose = mSwipeListener.closeAllMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                mLastX = ev.getX();
                mLastY = ev.getY();

                // 点击
                if (Math.abs(mLastX - mInitX) < minSlide && Math.abs(mLastY - mInitY) < minSlide) {
                    if (mSwipeListener != null && !isClose)
                        mSwipeListener.onClick(this);
                }

                // 判断是关闭侧滑还是打开侧滑
                int slideScrollSpaceX = mFunctionViewWidth / 2;
                if (mInitX - mLastX > slideScrollSpaceX) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is consumed here and is not passed to the base class.
                return true;
            default:
                break;

        }
        // Down, move and up still reach HorizontalScrollView, so the row follows the finger while
        // it is down.
        return super.onTouchEvent(ev);
    }

    /**
     * 打开右边按钮
     */
    public void openMenu() {
        // Repeated opens are skipped, so a scroll is posted only when the state changes to open.
        if (isOpen) return;
        mHander.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(mFunctionViewWidth, 0);
            }
        });
        isOpen = true;
    }

    public void setListener(SwipeListener listener) {
        this.mSwipeListener = listener;
    }

    public FunctionHorizentalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionHorizentalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isLayout = false;
        isOpen = false;
        once = false;
        mHander = new Handler();
        minSlide = ViewConfiguration.get(context).getScaledTouchSlop();
        // Stops the view scrolling past either end with glow or bounce.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 侧滑监听
     */
    public interface SwipeListener {
        /**
         * 点击事件
         */
        void onClick(FunctionHorizentalScrollView swipeMenuLayout);

        /**
         * 关闭所有
         */
        boolean closeAllMenu();
    }
}
