// Stand-in for AutoLayout's AutoLayoutHelper (com.zhy.autolayout.utils): layouts here are in dp, so there is
// nothing to adjust.
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

public class AutoLayoutHelper {
    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
    }
}
