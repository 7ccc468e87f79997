/*
 * An ExpandableListView for a pull-to-refresh layout: it allows a downward pull only when scrolled
 * to the top and an upward pull only at the bottom. It watches its adapter, and on each data
 * change or invalidation it tells the listener whether any groups exist. setAdapter moves the
 * observer from the old adapter to the new one. Setting an adapter does not itself notify the
 * listener; only later changes do.
 */
package com.velnevia.missouririver.refreshlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import jason.pulltorefreshlib.Pullable;

/**
 * 放在PullToRefreshLayout里的ExpandableListView｡ 数据变化时告诉 DatasChangedListener 有没有组｡
 */
public class PullToRefreshExpandableListView extends ExpandableListView implements Pullable {

    public interface DatasChangedListener {
        /** 没有组: 显示空视图 */
        void toggleEmptyView();

        /** 有组: 显示列表 */
        void toggleOriginView();
    }

    private DatasChangedListener mDatasChangedListener;
    /**
     * The adapter is kept so the observer can be unregistered from it when a new one is set.
     */
    private ExpandableListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDatasChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDatasChanged();
        }
    };

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDatasChangedListener(DatasChangedListener listener) {
        mDatasChangedListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer drive this view's
        // listener.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
    }

    private void notifyDatasChanged() {
        // Without a listener or an adapter there is nothing to report.
        if (mDatasChangedListener == null || mAdapter == null) {
            return;
        }
        // Empty means zero groups; groups that have no children still count as data and show the
        // list.
        if (mAdapter.getGroupCount() == 0) {
            mDatasChangedListener.toggleEmptyView();
        } else {
            mDatasChangedListener.toggleOriginView();
        }
    }

    @Override
    public boolean canPullDown() {
        // When canScrollVertically(-1) is false the list is already at the top, so a downward drag
        // becomes a pull instead of a scroll.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        // Likewise, when the list cannot scroll further down, an upward drag becomes a pull.
        return !canScrollVertically(1);
    }
}
