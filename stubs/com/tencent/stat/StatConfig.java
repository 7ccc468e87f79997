// Stand-in for Tencent MTA's StatConfig (com.tencent.stat): keeps the two switches the app sets.
package com.tencent.stat;

public class StatConfig {
    static boolean debugEnable, autoExceptionCaught = true;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }
}
