/*
 * Declares what a power-meter detail view is fed by. getDetail loads a meter by id, and
 * analysisPowerMeterDetail and analysisPowerMeter turn raw response objects into models. The many
 * getters derive display text, colours and visibility values from a PowerMeterDetail. Device
 * commands and the Bundle builders for payment, Wi-Fi configuration and electric division act on
 * that same meter.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.PowerMeterDetail;

import java.util.Map;

public interface BoundMeterDetailInteractor extends BaseInteractor {

    String getDeviceCode(PowerMeterDetail powerMeterDetail);

    String getRoomName(PowerMeterDetail powerMeterDetail);

    String getTenantName(PowerMeterDetail powerMeterDetail);

    String getHouseName(PowerMeterDetail powerMeterDetail);

    int getPayMethodVisiable(PowerMeterDetail powerMeterDetail);

    String getBalance(PowerMeterDetail powerMeterDetail);

    String getDegrees(PowerMeterDetail powerMeterDetail);

    String getCycle(PowerMeterDetail powerMeterDetail);

    String getChargeMethod(PowerMeterDetail powerMeterDetail);

    String getDeviceStatus(PowerMeterDetail powerMeterDetail);

    String getFunctionOne(PowerMeterDetail powerMeterDetail);

    int getFunctionOneBackgroundColor(PowerMeterDetail powerMeterDetail);

    String getFunctionTwo(PowerMeterDetail powerMeterDetail);

    int getFunctionTwoVisiable(PowerMeterDetail powerMeterDetail);

    String getDeviceType(PowerMeterDetail powerMeterDetail);

    int getBalanceVisible(PowerMeterDetail powerMeterDetail);

    PowerMeterDetail analysisPowerMeterDetail(Object object);

    Meter analysisPowerMeter(Object powerMeter);

    void getDetail(String meterId);

    /**
     * setOnline, setOffline and unbind take no meter argument, so the meter they act on must
     * already be held by the implementation.
     */
    void setOnline();

    void setOffline();

    void unbind();

    void refreshPower(PowerMeterDetail powerMeterDetail);

    void changeElectricStatus(boolean onOff);

    boolean getInterruptChecked(PowerMeterDetail powerMeterDetail);

    int getInterruptVisible(PowerMeterDetail powerMeterDetail);

    /**
     * Returns named boolean permissions for the meter. The key names are set by the
     * implementation.
     */
    Map<String, Boolean> getAuthority(PowerMeterDetail powerMeterDetail);

    Bundle getPaymentBundle(PowerMeterDetail powerMeterDetail);

    Bundle getWifiConfigBundle(PowerMeterDetail powerMeterDetail);

    Bundle getElectricDivideBundle(Bundle bundle);
}
