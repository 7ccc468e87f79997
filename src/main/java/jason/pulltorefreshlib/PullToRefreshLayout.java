/*
 * Moves its children by translationY instead of scrolling them. pullDownY, zero or positive, and
 * pullUpY, zero or negative, add up to one offset, which applyOffset applies to the content, the
 * head above it and the foot below it. dispatchTouchEvent turns finger movement into those
 * distances and steps state from INIT through RELEASE_TO_REFRESH or RELEASE_TO_LOAD to REFRESHING
 * or LOADING. A release past the threshold fires the listener and holds the offset until
 * refreshFinish or loadMoreFinish returns it to zero with state DONE.
 */
package jason.pulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载更多的布局｡
 * 有三个子视图时依次为: 刷新头、内容、加载尾; 否则内容为第一个 Pullable 子视图(没有时为第一个子视图)｡
 * 内容在顶部时下拉超过 refreshDist 松手即刷新(OnPullListener.onRefresh), 在底部时上拉超过 loadMoreDist
 * 松手即加载(onLoadMore); 调用方完成后调用 refreshFinish / loadMoreFinish 收起｡
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    /** 手指移动距离与内容移动距离之比 */
    private static final float RADIO = 2f;

    private int state = INIT;
    private OnPullListener mListener;
    private boolean pullUpEnable = true;
    /**
     * Touch handling changes pullDownY only while pullUpY is 0, and the reverse, so a gesture
     * pulls one way at a time.
     */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    private final float refreshDist;
    private final float loadMoreDist;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // 60dp in pixels: at density 3, both thresholds are 180px.
        refreshDist = 60 * density;
        loadMoreDist = 60 * density;
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public int getState() {
        return state;
    }

    /** 显示刷新头并开始刷新(同下拉后松手) */
    public void autoRefresh() {
        // Sets the offset straight to refreshDist and the state to REFRESHING with no touch at
        // all, so moves are ignored until refreshFinish.
        pullDownY = refreshDist;
        changeState(REFRESHING);
        applyOffset();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /** 刷新完成, result 为 SUCCEED 或 FAIL */
    public void refreshFinish(int result) {
        // Snaps the head back with no animation and sets DONE, which lets the next drag start
        // afresh.
        pullDownY = 0;
        changeState(DONE);
        applyOffset();
    }

    /** 加载完成, result 为 SUCCEED 或 FAIL */
    public void loadMoreFinish(int result) {
        pullUpY = 0;
        changeState(DONE);
        applyOffset();
    }

    private void changeState(int to) {
        state = to;
    }

    private View getHeadView() {
        return getChildCount() >= 3 ? getChildAt(0) : null;
    }

    private View getLoadMoreView() {
        return getChildCount() >= 3 ? getChildAt(2) : null;
    }

    /**
     * With three or more children, the middle one is the content whatever its type. Otherwise the
     * content is the first Pullable, or else the first child, or null when there are no children.
     */
    private View getPullableView() {
        if (getChildCount() >= 3) {
            return getChildAt(1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View view = getPullableView();
        if (view == null) {
            return false;
        }
        // A Pullable decides for itself; any other view counts as at the top when it cannot scroll
        // further up.
        return view instanceof Pullable ? ((Pullable) view).canPullDown() : !view.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View view = getPullableView();
        if (view == null || !pullUpEnable) {
            return false;
        }
        return view instanceof Pullable ? ((Pullable) view).canPullUp() : !view.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY moves on with every event, so dy is the step since the last move, halved
                // by RADIO: a 40px finger step moves the content 20px.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                if (state == REFRESHING || state == LOADING) {
                    break;
                }
                // Once pulled down, movement in either direction keeps adjusting pullDownY,
                // clamped at 0. With refreshDist at 180px, a 400px drag gives 200 and
                // RELEASE_TO_REFRESH; pushing back 60px gives 170 and INIT again.
                if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                } else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
                    // Mirrors the pull-down case with negative distances: a pullUpY of -200
                    // against a loadMoreDist of 180 gives RELEASE_TO_LOAD.
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= loadMoreDist ? RELEASE_TO_LOAD : INIT);
                } else {
                    // When neither pull applies, as in a normal scroll in the middle of a list,
                    // the move goes to the children unchanged.
                    break;
                }
                applyOffset();
                // The event is rewritten to CANCEL before it reaches the children, so the content
                // ends any press or scroll of its own while the layout moves it.
                if (pullDownY > 0 || pullUpY < 0) {
                    // 拉动时内容本身不再收到移动事件
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold snaps the offset to exactly the threshold and calls
                // the listener once. A release short of it, or in the DONE state, springs both
                // distances back to 0.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    pullDownY = refreshDist;
                    applyOffset();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    pullUpY = -loadMoreDist;
                    applyOffset();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else if (state != REFRESHING && state != LOADING) {
                    pullDownY = 0;
                    pullUpY = 0;
                    applyOffset();
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always true, so this layout keeps receiving the rest of every gesture, even when no
        // child wanted the DOWN.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplied after each layout, because the head's height and the content's bottom are
        // known only then.
        applyOffset();
    }

    /** 按拉动距离移动刷新头、内容和加载尾 */
    private void applyOffset() {
        float offset = pullDownY + pullUpY;
        View content = getPullableView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        View head = getHeadView();
        if (head != null) {
            // Lifting the head by its own height keeps it just above the content's top as the
            // content moves down.
            head.setTranslationY(offset - head.getHeight());
        }
        View foot = getLoadMoreView();
        if (foot != null && content != null) {
            // Lines the foot's top up with the content's moved bottom: with the content's bottom
            // at 1000, the foot's top at 0 and an offset of -180, the translation is 820.
            foot.setTranslationY(content.getBottom() - foot.getTop() + offset);
        }
    }
}
