// Stand-in for the EasyLink device Wi-Fi setup SDK's WifiUtils (com.fengdian.EasyLink.sdk.utils): the phone's
// Wi-Fi address as text.
package com.fengdian.EasyLink.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtils {

    /** The first three parts of the phone's Wi-Fi IPv4 address with the dot after them, e.g. "192.168.1.". */
    public static String getLocalIpPrefix(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = ipToString(wm == null ? 0 : wm.getConnectionInfo().getIpAddress());
        return ip.substring(0, ip.lastIndexOf('.') + 1);
    }

    /** An address as the platform gives it (first part in the lowest byte) in dotted form. */
    static String ipToString(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }
}
