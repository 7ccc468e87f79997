// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here. The device never gets a
// registration id, so getRegistrationID answers "" (not registered), which callers treat as "nothing to send".
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d("JPushInterface", "init (stand-in, no push service)");
    }

    /**
     * Empty, unlike JPush, which turns off its crash-log reporting.
     */
    public static void stopCrashHandler(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
