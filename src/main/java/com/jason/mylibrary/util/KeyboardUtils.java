/*
 * Hides the soft keyboard through the system input method service, using the window the given view
 * belongs to; null arguments are ignored.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘｡
 */
public class KeyboardUtils {

    /** 收起view所在窗口的软键盘; view为null时什么都不做 */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token names whose input to close; a view not attached to a window has a
            // null token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideSoftInput with the argument order reversed.
     */
    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(context, view);
    }
}
