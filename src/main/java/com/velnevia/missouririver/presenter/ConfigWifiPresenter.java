/*
 * Declares Wi-Fi setup through the EasyLink SDK. Accessors return its EasyLinkWifiManager, an
 * EasyLinkConfig and an IntentFilter. confirmClick takes the ssid and password, and
 * answerConcentrator receives an address and payload.
 */
package com.velnevia.missouririver.presenter;

import android.content.IntentFilter;
import android.os.Bundle;

import com.fengdian.EasyLink.sdk.utils.EasyLinkWifiManager;
import com.fengdian.EasyLink.sdk.utils.EasyLinkConfig;

public interface ConfigWifiPresenter extends BasePresenter {
    void getWifiName();

    EasyLinkWifiManager getWiFiManagerInstance();

    IntentFilter getIntentFilter();

    EasyLinkConfig getConfig2();

    boolean checkWifiConnect();

    void confirmClick(Bundle myData,String ssid,String password);

    void answerConcentrator(String address, String payload);

    void configSuccess();
}
