/*
 * A thin wrapper over Log.d for ad hoc debugging; log joins several values into one line.
 */
package com.velnevia.missouririver.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/**
 * The app's debug log: every value given is written, one line a call, under the tag of this class.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(Object... values) {
        // One value prints as itself; several print as a list with nested arrays expanded, so
        // log("a", 1) writes "[a, 1]".
        Log.d(TAG, values.length == 1 ? String.valueOf(values[0]) : Arrays.deepToString(values));
    }

    public static void print(String tag, Object value) {
        Log.d(tag, String.valueOf(value));
    }

    /** Writes the action and every extra of an intent. */
    public static void printIntent(Intent intent) {
        if (intent == null) {
            log("intent: null");
            return;
        }
        Bundle extras = intent.getExtras();
        // Writes the action and the whole bundle first, then one line per extra key.
        log("intent", intent.getAction(), extras == null ? "{}" : extras.toString());
        if (extras != null) {
            for (String key : extras.keySet()) {
                log(key, extras.get(key));
            }
        }
    }
}
