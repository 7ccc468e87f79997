/*
 * Reads the name of the current Wi-Fi network from the system WifiManager.
 */
package com.velnevia.missouririver.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络信息｡
 */
public class NetworkUtil {

    /** 当前连接的Wi-Fi名称(不带引号), 没有连接时为"" */
    public static String getConnectWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // No manager, no info, or the platform's unknown-name placeholder all give "".
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // Readable names are reported wrapped in double quotes, so "\"Office\"" becomes Office.
        // The length check stops a lone quote from being cut to an invalid range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
