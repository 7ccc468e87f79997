/*
 * Shows short or long toasts from text or a string resource, all routed through showWithDuration,
 * which ignores a null context.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具｡
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The resource is resolved here, so a null context skips the lookup as well.
     */
    public static void showShort(Context context, int resId) {
        if (context != null) {
            showShort(context, context.getString(resId));
        }
    }

    public static void showLong(Context context, CharSequence msg) {
        showWithDuration(context, msg, Toast.LENGTH_LONG);
    }

    public static void showWithDuration(Context context, CharSequence msg, int duration) {
        if (context == null) {
            return;
        }
        // The application context keeps the toast from holding a reference to the calling
        // Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
