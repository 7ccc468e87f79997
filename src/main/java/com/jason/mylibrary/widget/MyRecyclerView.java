/*
 * A RecyclerView that trades places with a separate empty view: an observer on the current adapter
 * re-checks the item count whenever items change, and either the list or the empty view is shown,
 * never both. The check also runs when the adapter or the empty view is set, so the order of those
 * two calls does not matter.
 */
package com.jason.mylibrary.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带空视图的RecyclerView: 适配器没有数据时显示 emptyView 并隐藏列表｡
 */
public class MyRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * Only the callbacks that can change the item count are overridden; range-changed and moved
     * updates keep the count.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Unregistering first keeps a replaced adapter from toggling visibility later.
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Runs after registration so the new adapter's current count shows at once; a null adapter
        // leaves visibility unchanged.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Without both an empty view and an adapter nothing is toggled, so both keep their current
        // visibility.
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list hides itself with GONE when empty, giving its layout space up to the empty
        // view.
        setVisibility(empty ? GONE : VISIBLE);
    }
}
