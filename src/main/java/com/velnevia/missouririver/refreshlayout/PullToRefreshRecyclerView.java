/*
 * Adapts a RecyclerView for a pull-to-refresh container and reports whether its adapter counts as
 * empty. The pull checks only ask whether the list can scroll further up or down, so a pull starts
 * at the top or bottom edge. setAdapter moves one shared observer from the old adapter to the new
 * one. Each insert, remove or full change then compares the item count with the listener's
 * threshold and calls exactly one of the two toggles.
 */
package com.velnevia.missouririver.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import jason.pulltorefreshlib.Pullable;

/**
 * 放在PullToRefreshLayout里的RecyclerView: 滚到顶部可下拉刷新, 滚到底部可上拉加载｡
 * 数据变化时告诉 DatasChangedListener 该显示空视图还是列表｡
 */
public class PullToRefreshRecyclerView extends RecyclerView implements Pullable {

    /**
     * The host screen implements this. getEmptyCount lets it count fixed rows as no data: with 1,
     * counts 0 and 1 show the empty view and 2 shows the list.
     */
    public interface DatasChangedListener {
        /** 没有数据: 显示空视图 */
        void toggleEmptyView();

        /** 有数据: 显示列表 */
        void toggleOriginView();

        /** 条数不超过此数时算没有数据 */
        int getEmptyCount();
    }

    private DatasChangedListener mDatasChangedListener;

    /**
     * Only events that can change the item count are observed, since range updates and moves leave
     * the empty state as it was.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDatasChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDatasChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDatasChanged();
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDatasChangedListener(DatasChangedListener listener) {
        mDatasChangedListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered before super.setAdapter, because afterwards getAdapter
        // returns the new one and the old adapter would keep notifying this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    private void notifyDatasChanged() {
        // Nothing is toggled until both a listener and an adapter exist; setting either one does
        // not run a check, so the first toggle comes with the first data event.
        if (mDatasChangedListener == null || getAdapter() == null) {
            return;
        }
        if (getAdapter().getItemCount() <= mDatasChangedListener.getEmptyCount()) {
            mDatasChangedListener.toggleEmptyView();
        } else {
            mDatasChangedListener.toggleOriginView();
        }
    }

    @Override
    public boolean canPullDown() {
        // canScrollVertically(-1) is false at the top and also when the content is shorter than
        // the view, so then both pulls are allowed.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
