// Stand-in for JAnalytics (cn.jiguang.analytics.android.api.JAnalyticsInterface): no analytics service here;
// events are only logged when debug mode is on.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static boolean debug;

    /**
     * Empty, unlike JAnalytics, which starts its analytics service here.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void stopCrashHandler(Context context) {
    }

    /**
     * Nothing is sent anywhere, unlike JAnalytics; only CountEvents are logged.
     */
    public static void onEvent(Context context, Event event) {
        if (debug && event instanceof CountEvent) {
            Log.d("JAnalytics", ((CountEvent) event).eventId + " " + event.values);
        }
    }
}
