/*
 * Reads screen sizes in pixels: the display width and height, the status bar height from the
 * framework resource, and the bottom bar height derived from the window's visible frame.
 */
package com.jason.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸｡
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; an id of 0 means the resource is absent, and
        // the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 底部虚拟按键栏高度(px): 整个屏幕高度减去窗口可见区域的底边, 没有虚拟按键时为0 */
    public static int getAVDBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics counts the whole physical display, including areas taken by system bars.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        // A bottom of 0 means the decor view has no frame yet, for example before layout, and
        // gives 0. Otherwise real height 2340 and visible bottom 2214 give 126; an open soft
        // keyboard also raises the visible bottom, so its height is then included.
        return visible.bottom > 0 ? Math.max(0, real.heightPixels - visible.bottom) : 0;
    }
}
