package com.velnevia.missouririver.presenter;

import android.content.IntentFilter;
import android.os.Bundle;

import com.fengdian.EasyLink.sdk.utils.b_2;
import com.fengdian.EasyLink.sdk.utils.c_2;

public interface ConfigWifiPresenter extends BasePresenter {
    void getWifiName();

    b_2 getWiFiManagerInstance();

    /**
     * Returns the IntentFilter a caller registers its receiver with.
     */
    IntentFilter getIntentFilter();

    c_2 getConfig2();

    /**
     * Returns true or false; confirmClick can be gated on it.
     */
    boolean checkWifiConnect();

    void confirmClick(Bundle myData,String ssid,String password);

    void answerConcentrator(String ssid, String password);

    void configSuccess();
}
