// Stand-in for PullLayout's SimplePullLayout (com.xiaosu.pulllayout): the pull-to-refresh layout the app's
// screens put around their lists; all its work is in BasePullLayout.
package com.xiaosu.pulllayout;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaosu.pulllayout.base.BasePullLayout;

public class SimplePullLayout extends BasePullLayout {

    public SimplePullLayout(Context context) {
        super(context);
    }

    public SimplePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
