/*
 * On each broadcast, looks up the Wi-Fi network info through ConnectivityManager and calls
 * wifiConnected or wifiDisconnected on the listener given to the constructor. It reads the current
 * state rather than the intent's extras, so any broadcast it is registered for triggers a check.
 */
package com.velnevia.missouririver.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络监听广播: on each connectivity change tells the listener whether Wi-Fi is connected.
 */
public class WifiMonitorBroadcast extends BaseReceiver {

    public interface WifiMonitorListener {
        void wifiConnected();

        void wifiDisconnected();
    }

    private final WifiMonitorListener listener;

    public WifiMonitorBroadcast(WifiMonitorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void receive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or missing Wi-Fi info both count as disconnected, so every broadcast
        // yields exactly one listener call, even when the state has not changed.
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            listener.wifiConnected();
        } else {
            listener.wifiDisconnected();
        }
    }
}
