// Stand-in for AutoLayout's AutoLayoutConifg (sic; com.zhy.autolayout.config): reads the screen size on init.
package com.zhy.autolayout.config;

import android.content.Context;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg instance = new AutoLayoutConifg();
    private int screenWidth, screenHeight;

    public static AutoLayoutConifg getInstance() {
        return instance;
    }

    /**
     * Needs no meta-data; AutoLayout's init throws without manifest design_width and
     * design_height.
     */
    public void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
