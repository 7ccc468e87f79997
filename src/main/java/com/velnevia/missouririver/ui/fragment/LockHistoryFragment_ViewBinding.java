/*
 * Binds the list and pull layout of LockHistoryFragment by id on construction, throwing if either
 * is missing or of another type, and unbind nulls both fields. Neither view gets a listener here,
 * because the fragment registers its own pull listener in initListener.
 */
package com.velnevia.missouririver.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevia.missouririver.R;
import com.xiaosu.pulllayout.SimplePullLayout;

public class LockHistoryFragment_ViewBinding<T extends LockHistoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LockHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.historyStateList = Utils.findRequiredViewAsType(source, R.id.history_state_list, "field 'historyStateList'", RecyclerView.class);
        target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pullLayout, "field 'pullLayout'", SimplePullLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, because target is cleared at the end of the first one.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.historyStateList = null;
        target.pullLayout = null;

        this.target = null;
    }
}
