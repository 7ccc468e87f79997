/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout for pull-down refresh, and adds a fixed-height
 * footer below it that shows when this vertical LinearLayout itself scrolls, for pull-up loading.
 * As the nested-scroll parent, it takes the child's unconsumed upward scroll with damping and
 * gives it back on downward scroll. On release it snaps back, settles at footer height, or starts
 * loading. onScrollChanged maps the scroll position to a state flag, updates the footer text and
 * icon, and reports each state to the EventListener, whose canLoadMore gates all pull-up
 * behaviour. One ObjectAnimator on offsety drives the snap movements.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;

/**
 * 自定义的上拉刷新下拉加载的viewlayout帮助协助完成滚动事件的分发
 */

public class PullLayout extends LinearLayout implements NestedScrollingParent, SwipeRefreshLayout.OnChildScrollUpCallback, SwipeRefreshLayout.OnRefreshListener {
    private static final String LOAD_COMPLETE = "已全部加载完毕";
    private static final int DURATION = 350;
    public static final int NORMARL = 1;
    public static final int MOVING = 2;
    public static final int REFRESHING = 3;
    public static final int RELEASE = 4;
    private static final int HEIGHT = 50;//50dp
    private static
    @FLAGS SparseArray<String> array = new SparseArray<>();
    private static SparseIntArray drawables = new SparseIntArray();

    static {
        array.put(NORMARL, "");
        drawables.put(NORMARL, 0);
        array.put(MOVING, "上拉加载更多");
        drawables.put(MOVING, R.drawable.pullup_icon_big);
        array.put(REFRESHING, "正在刷新...");
        drawables.put(REFRESHING, R.drawable.refreshing);
        array.put(RELEASE, "释放刷新");
        drawables.put(RELEASE, R.drawable.pulldown_icon_big);
    }

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView des;
    private ImageView imageView;
    /**
     * Footer height in pixels, converted from 50dp in the constructor (150 px at density 3); it is
     * also the exact scrollY at which loading starts.
     */
    private int sHeight;//上拉视图高度
    /**
     * Base of the pull-up damping in onNestedScroll: the footer can be dragged at most facotor
     * times its height.
     */
    private int facotor = 3;//加载时,手指向上滑动的阻尼器
    /**
     * Last value applied from the animator; startAniOffset writes 10101 so the next value is only
     * recorded.
     */
    private int offsety;
    private @FLAGS
    int flag = -1;
    ObjectAnimator animator;
    private ObjectAnimator img_rotation;
    private NestedScrollingParentHelper parentHelper;
    private EventListener listener;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtil.log("构造方法");
        sHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HEIGHT, getResources().getDisplayMetrics());
        ViewCompat.setNestedScrollingEnabled(this, true);//强制支持嵌套滚动
        //支持嵌套滚动的父容器
        //支持上拉加载 下拉刷新
        setOrientation(LinearLayout.VERTICAL);
        // Only the duration is fixed here; startAniOffset replaces the value range before every
        // run.
        animator = ObjectAnimator.ofInt(PullLayout.this, "offsety", 0, 1);
        animator.setDuration(DURATION);

        refreshLayout = new SwipeRefreshLayout(context);
        // Lets canChildScrollUp stop the pull-down refresh while a pull-up load is running.
        refreshLayout.setOnChildScrollUpCallback(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout.addView(recyclerView);
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        //选择下拉出来的view
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, getResources().getDisplayMetrics());
        layout.addView(imageView, new LayoutParams(x, x));
        des = new TextView(context);
        des.setTextSize(15);
        des.setGravity(Gravity.CENTER);
        des.setTextColor(Color.GRAY);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        // Left margin equal to the text size keeps the text clear of the 20dp icon.
        params.leftMargin = (int) des.getTextSize();
        layout.addView(des, params);
        // The refresh layout matches the parent height, so this footer lies just below the visible
        // bounds and appears only while this layout's scrollY is positive.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, getsHeight()));

    }

    private boolean canLoadmore() {
        return listener != null && listener.canLoadMore();
    }

    private int getsHeight() {
        return sHeight;
    }

    private void setDes(CharSequence des) {
        // When nothing more can load, the text is always LOAD_COMPLETE and the icon the success
        // drawable, whatever des or flag holds.
        this.des.setText(canLoadmore() ? des : LOAD_COMPLETE);
        setDrawable(canLoadmore() ? drawables.get(flag) : R.drawable.refresh_succeed);
        // The rotation animator is built once, on the first call: one full turn per second, with a
        // null interpolator so speed stays even, repeating forever.
        if (img_rotation == null) {
            img_rotation = ObjectAnimator.ofFloat(imageView, ROTATION, 0, 360F);//旋转动画
            img_rotation.setDuration(1000);
            img_rotation.setInterpolator(null);
            img_rotation.setRepeatCount(ObjectAnimator.INFINITE);
        }
        if (!canLoadmore()) return;
        if (flag == REFRESHING) {
            img_rotation.start();
        } else {
            img_rotation.end();
        }
    }

    private void setDrawable(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    private void setOffsety(int offsety) {//进行动画移动的时候
        LogUtil.log("this.offset", this.offsety, "current offset", offsety);
        int lastOffsety = this.offsety;
        // After startAniOffset the first value is only stored, so the view does not jump. Each
        // later value scrolls by its difference from the previous one, so a full run moves scrollY
        // by from - to. For example, from -30 to 0 with values -30, -20, 0 scrolls by -10 and then
        // -20.
        if (lastOffsety == 10101) {//首次移动
            this.offsety = offsety;
            return;
        }
        this.offsety = offsety;
        scrollBy(0, lastOffsety - offsety);
    }

    public interface EventListener {
        void onEvent(@FLAGS int state, RecyclerView recyclerView, PullLayout parent);

        boolean canLoadMore();//如果不能加载更多的话，没有上拉事件

        void onRefresh(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PullLayout
                parent);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.end();
        if (img_rotation != null)
            img_rotation.end();
        super.onDetachedFromWindow();
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("操作有毒");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        LogUtil.log();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // No new nested scroll is accepted while loading or while the swipe refresh runs, so the
        // footer cannot be dragged mid-load.
        if (flag == REFRESHING || refreshLayout.isRefreshing())
            return false;
        if (nestedScrollAxes == SCROLL_AXIS_VERTICAL)
            return true;
        return false;
    }

    @Override
    public void onStopNestedScroll(View target) {
        int scrollY = getScrollY();
        int hhhh = getsHeight();
        LogUtil.log(scrollY, "scrollY", hhhh, "hhhh");
        // Runs on release and only when the footer is showing.
        if (scrollY > 0) {
            if (!canLoadmore()) {//不能加载更多,直接收上去
                startAniOffset(-scrollY, 0);
                return;
            }
            // With a height of 150, scrollY 100 animates back to 0. At exactly 150 loading starts
            // and the listener gets REFRESHING. At 180 the animation moves by -30 and rests at
            // 150.
            if (scrollY < hhhh) {//回去
                startAniOffset(-scrollY, 0);
            } else if (scrollY == hhhh) {//刷新
                flag = REFRESHING;
                setDes(array.get(REFRESHING));
                if (listener != null)
                    listener.onEvent(REFRESHING, recyclerView, this);
            } else {//停留
                startAniOffset(hhhh - scrollY, 0);
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int
            dyUnconsumed) {
        LogUtil.log(target.getClass().getSimpleName(), dyConsumed, dyUnconsumed);
        // A positive dyUnconsumed means the child is at its bottom and the finger still pushes up.
        // With height 150, hhhh is 450; at scrollY 150, off = 1 - 150/450 ≈ 0.67, so 30 px
        // unconsumed moves the footer 20 px, and at 450 off reaches 0.
        if (dyUnconsumed > 0) {//向上
            float hhhh = getsHeight() * facotor;
            float scrollY = getScrollY();
            float off = (1 - scrollY / hhhh);
            LogUtil.log(getsHeight(), hhhh, scrollY, off, "???????????????????????");
            int off1 = (int) (dyUnconsumed * off);
            LogUtil.log("off", off1);
            scrollBy(0, off1);
        }
    }

    @Override
    public void onRefresh() {
        if (listener != null)
            listener.onRefresh(refreshLayout, recyclerView, this);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        LogUtil.log(dy, scrollY, "scrollY");
        // Before the child scrolls down, the parent takes the downward scroll while the footer is
        // visible, clamped so scrollY stops at 0. For example, scrollY 40 with dy -60 consumes -40
        // and leaves -20 to the child.
        if (scrollY > 0 && dy < 0) {//此时处于外部view中且父容器向下滚动
            int aDy;//消耗的dy
            if (scrollY + dy < 0) {//向下滚动超过了最大
                aDy = -scrollY;
            } else {
                aDy = dy;
            }
            consumed[1] = aDy;
            scrollBy(0, aDy);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are neither pre-consumed nor taken after the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // Returning true while loading makes SwipeRefreshLayout treat the child as able to scroll
        // up, so a pull-down refresh cannot begin.
        return flag == REFRESHING;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without load-more, the footer text changes to LOAD_COMPLETE only the first time and no
        // state events are sent.
        if (!canLoadmore()) {
            if (!TextUtils.equals(des.getText(), LOAD_COMPLETE)) {//第一次出现才会setdes
                setDes(null);//防止显示上拉加载 活着释放加载了
            }
            return;
        }
        LogUtil.log("获取滚动ScrollY", getScrollY(), "动画是否在执行", animator.isRunning());
        int scrollY = getScrollY();
        int curFlag = flag;
        // At exactly the footer height, the state is REFRESHING if the snap animation is still
        // running, otherwise RELEASE. Above the height it is RELEASE, between 0 and the height
        // MOVING, and at 0 or below NORMARL.
        if (scrollY == getsHeight()) {
            if (animator.isRunning()) {
                flag = REFRESHING;
            } else {
                flag = RELEASE;
            }
        } else if (scrollY > getsHeight()) {
            flag = RELEASE;
        } else if (scrollY < getsHeight() && scrollY > 0) {
            flag = MOVING;
        } else {
            flag = NORMARL;
        }
        // The listener hears every scroll change, but the footer text is reset only when the flag
        // changes.
        if (listener != null)
            listener.onEvent(flag, recyclerView,this);
        if (curFlag != flag) {
            setDes(array.get(flag));
        }
    }

    /**
     * Cancels any running snap, stops the icon spin and arms the offset marker, so overlapping
     * calls restart from the current scroll position.
     */
    void startAniOffset(int from, int to) {
        LogUtil.log("开始动画", from, to);
        animator.cancel();
        if (img_rotation != null)
            img_rotation.end();
        offsety = 10101;//表示首次动画
        animator.setIntValues(from, to);
        animator.start();
    }

    /**
     * Marker annotation with no members, placed on the state ints.
     */
    public @interface FLAGS {
    }
}
