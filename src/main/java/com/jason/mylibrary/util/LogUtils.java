/*
 * Writes debug messages under one fixed tag, skipping them while LogConfig.enabled is false.
 */
package com.jason.mylibrary.util;

import android.util.Log;

/**
 * 库内日志, LogConfig.enabled 为false时不输出｡
 */
public class LogUtils {

    private static final String TAG = "mylibrary";

    public static void log(String msg) {
        if (LogConfig.enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.d.
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
