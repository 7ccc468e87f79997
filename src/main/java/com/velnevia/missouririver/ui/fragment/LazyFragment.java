/*
 * Merges the separate ViewPager and show/hide visibility signals into one set of callbacks, held
 * back until the view exists. isPrepared gates every callback. isFirstVisible decides which of the
 * two visible callbacks runs.
 */
package com.velnevia.missouririver.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载 Fragment: tells its subclass when it first becomes visible to the user (onFirstUserVisible,
 * once, after its view exists), and each later time it is shown (onUserVisible) or hidden
 * (onUserInvisible), whether by a ViewPager (setUserVisibleHint) or by show/hide.
 */
public abstract class LazyFragment extends BaseFragment {
    /**
     * Never reset, so when the view is destroyed and rebuilt the fragment gets onUserVisible, not
     * a second onFirstUserVisible.
     */
    private boolean isFirstVisible = true;
    private boolean isPrepared;

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the check, so a fragment already visible when its activity is created gets
        // its first callback here.
        isPrepared = true;
        if (getUserVisibleHint() && !isHidden()) {
            firstOrVisible();
        }
    }

    private void firstOrVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may set the hint before the view exists. That call is dropped, and
        // onActivityCreated reports the visibility instead.
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            firstOrVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isPrepared) {
            return;
        }
        if (hidden) {
            onUserInvisible();
        } else {
            firstOrVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops all callbacks while there is no view.
        isPrepared = false;
    }
}
