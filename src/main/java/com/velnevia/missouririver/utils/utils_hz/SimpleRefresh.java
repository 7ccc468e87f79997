/*
 * Adapts SwipeRefreshLayout's refresh callback to an OnRefreshL that also receives the layout,
 * registering itself on that layout as soon as it is constructed.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.support.v4.widget.SwipeRefreshLayout;

public final class SimpleRefresh implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private OnRefreshL listener;

    public SimpleRefresh(SwipeRefreshLayout refreshLayout, OnRefreshL listener) {
        this.refreshLayout = refreshLayout;
        // refreshLayout must be non-null; this replaces any refresh listener already set on the
        // layout.
        this.refreshLayout.setOnRefreshListener(this);
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        // Passing the layout lets the listener end the refresh without keeping its own reference.
        if (listener != null)
            listener.onRefresh(refreshLayout);
    }

    public interface OnRefreshL {
        void onRefresh(SwipeRefreshLayout layout);
    }
}
