// Stand-in for PullLayout's BasePullLayout (com.xiaosu.pulllayout.base): pull-to-refresh on the support library's
// SwipeRefreshLayout. Pulling the content down shows the spinner and calls OnPullListener.onRefresh();
// finishPull hides it. Pull-up loading is not offered (the app always turns it off).
package com.xiaosu.pulllayout.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class BasePullLayout extends SwipeRefreshLayout {

    public interface OnPullListener {
        void onRefresh();

        void onLoad();
    }

    public BasePullLayout(Context context) {
        this(context, null);
    }

    public BasePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPullUpEnable(boolean enable) {
    }

    public void setOnPullListener(final OnPullListener listener) {
        // Only onRefresh is wired, so onLoad is never called here.
        setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    /** Ends the refresh the pull started; the message is what the header would say. */
    public void finishPull(String message, boolean success) {
        setRefreshing(false);
    }

    /** With no content view inside, nothing scrolls: the pull is the layout's own. */
    @Override
    public boolean canChildScrollUp() {
        // SwipeRefreshLayout adds its own spinner as a child, so one child means no content view.
        return getChildCount() > 1 && super.canChildScrollUp();
    }
}
