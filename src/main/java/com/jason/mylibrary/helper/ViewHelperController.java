/*
 * Swaps a status view (loading, error, empty, network error or a supplied view) into the exact
 * slot of a target view inside its parent, and swaps the target back on restore. current always
 * records which view occupies the slot, so each show call replaces whatever is there now, not the
 * original target. Status views other than the supplied one are built fresh on every call as a
 * centred vertical column with a message and an optional click listener.
 */
package com.jason.mylibrary.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 加载失败 / 网络异常 / 没有数据: puts a state view in the place of a target view (same parent, index
 * and layout params) and puts the target back on restore.
 */
public class ViewHelperController {
    private final View target;
    /**
     * Starts as the target; every successful showView moves it to the view just inserted.
     */
    private View current;

    public ViewHelperController(View target) {
        this.target = target;
        this.current = target;
    }

    private Context context() {
        return target.getContext();
    }

    private void showView(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        // If the view in the slot has no parent, there is nowhere to insert, so the call does
        // nothing and current stays unchanged.
        if (parent == null) {
            return;
        }
        // An empty view taken from the layout is moved, not added twice.
        if (view.getParent() instanceof ViewGroup && view != current) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index and layout params are read before removal, so the new view takes the same position
        // and sizing. For example, a target at index 2 with match_parent params is replaced by a
        // view at index 2 with those params.
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        view.setVisibility(View.VISIBLE);
        current = view;
    }

    private LinearLayout column(String msg, View.OnClickListener onClickListener) {
        LinearLayout layout = new LinearLayout(context());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(context());
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        layout.addView(text);
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
        }
        return layout;
    }

    public void showLoading(String msg) {
        LinearLayout layout = column(msg == null ? "加载中..." : msg, null);
        // Inserting the progress bar at index 0 places it above the message.
        layout.addView(new ProgressBar(context()), 0);
        showView(layout);
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        showView(column(msg == null ? "加载失败，点击重试" : msg, onClickListener));
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        showView(column(msg == null ? "暂无数据" : msg, onClickListener));
    }

    public void showEmptyView(View view, View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
        showView(view);
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        showView(column("网络异常，点击重试", onClickListener));
    }

    public void restore() {
        if (current != target) {
            // The target is reinserted through the same swap, at the status view's index and with
            // the layout params the status view had taken over from the target.
            showView(target);
        }
    }

    public void restoreView() {
        restore();
    }
}
