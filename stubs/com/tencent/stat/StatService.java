// Stand-in for Tencent MTA's StatService (com.tencent.stat): no statistics service here; custom events are
// only logged when StatConfig's debug switch is on.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
    public static void trackCustomEvent(Context context, String eventId, String... args) {
        if (StatConfig.debugEnable) Log.d("StatService", eventId + " " + Arrays.toString(args));
    }
}
