package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fengdian.EasyLink.sdk.utils.FirstTimeConfigListener;
import com.fengdian.EasyLink.sdk.utils.b_2;
import com.fengdian.EasyLink.sdk.utils.c_2;

public interface ConfigWifiInteractor extends BaseInteractor {

    IntentFilter getIntentFilter();

    b_2 getWiFiManagerInstance();

    /**
     * Throws a checked Exception, so callers must catch or declare it. mWiFiManager has the type
     * that getWiFiManagerInstance returns.
     */
    c_2 getFirstTimeConfig(Bundle extras, FirstTimeConfigListener firstTimeConfigListener, b_2 mWiFiManager, String ssid, String psw) throws Exception;

    String getWifiName();

    Intent getResultIntent();
}
