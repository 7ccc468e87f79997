// Stand-in for the EasyLink device Wi-Fi setup SDK's EasyLinkWifiManager (com.fengdian.EasyLink.sdk.utils): reads
// the phone's own Wi-Fi state (connected, SSID, BSSID, gateway) from the platform's managers.
package com.fengdian.EasyLink.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EasyLinkWifiManager {
    private final Context context;
    private final WifiManager wifiManager;

    public EasyLinkWifiManager(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public String getGatewayIp() {
        return WifiUtils.ipToString(wifiManager == null ? 0 : wifiManager.getDhcpInfo().gateway);
    }

    public String getSsid() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getBssid() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
