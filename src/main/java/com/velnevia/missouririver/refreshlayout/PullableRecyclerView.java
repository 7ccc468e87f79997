/*
 * Lets a MyRecyclerView take part in pull-to-refresh: a pull down is allowed only when the list
 * cannot scroll further up, and a pull up only when it cannot scroll further down.
 */
package com.velnevia.missouririver.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.jason.mylibrary.widget.MyRecyclerView;

import jason.pulltorefreshlib.Pullable;

/**
 * 放在PullToRefreshLayout里的RecyclerView, 没有数据时显示 emptyView (MyRecyclerView)｡
 */
public class PullableRecyclerView extends MyRecyclerView implements Pullable {

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // Both directions report true when all items fit on screen.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
