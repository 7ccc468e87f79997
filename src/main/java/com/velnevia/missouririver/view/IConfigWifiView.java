/*
 * Fills in the Wi-Fi name and password, starts openFengDianBroadCast, stops configuration, and
 * returns a result Intent before close.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

public interface IConfigWifiView extends BaseView {

    void close();

    void initialize();

    void openFengDianBroadCast();

    void setResult(Intent intent);

    void setWifiName(String wifiName);

    void stopConfigWifi();

    void setWifiPwd(String wifiPwd);
}
