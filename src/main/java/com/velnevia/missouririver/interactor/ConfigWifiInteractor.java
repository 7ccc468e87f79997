/*
 * Declares the setup for Wi-Fi configuration through the EasyLink SDK. A filter and a manager
 * instance are obtained first. getFirstTimeConfig then takes that manager, a listener, the SSID
 * and the password. The result Intent is built at the end.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fengdian.EasyLink.sdk.utils.FirstTimeConfigListener;
import com.fengdian.EasyLink.sdk.utils.EasyLinkWifiManager;
import com.fengdian.EasyLink.sdk.utils.EasyLinkConfig;

public interface ConfigWifiInteractor extends BaseInteractor {

    IntentFilter getIntentFilter();

    EasyLinkWifiManager getWiFiManagerInstance();

    /**
     * Declares a checked Exception, so every caller must catch or rethrow it. The manager argument
     * is of the type getWiFiManagerInstance returns.
     */
    EasyLinkConfig getFirstTimeConfig(Bundle extras, FirstTimeConfigListener firstTimeConfigListener, EasyLinkWifiManager mWiFiManager, String ssid, String psw) throws Exception;

    String getWifiName();

    Intent getResultIntent();
}
