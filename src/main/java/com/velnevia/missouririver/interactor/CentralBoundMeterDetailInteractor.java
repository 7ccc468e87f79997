/*
 * Declares the same meter-detail contract as BoundMeterDetailInteractor, except that a meter's
 * place is shown by floor and apartment name instead of house name. getDetail loads a meter by id,
 * and the analysis methods turn raw response objects into models. The getters turn a
 * PowerMeterDetail into display text, colours and visibility values, while device commands and
 * Bundle builders act on that meter.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.PowerMeterDetail;

import java.util.Map;

public interface CentralBoundMeterDetailInteractor extends BaseInteractor {

    String getDeviceCode(PowerMeterDetail powerMeterDetail);

    String getRoomName(PowerMeterDetail powerMeterDetail);

    String getTenantName(PowerMeterDetail powerMeterDetail);

    String getFloorName(PowerMeterDetail powerMeterDetail);

    String getApartmentName(PowerMeterDetail powerMeterDetail);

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
     * These commands take no meter argument, so the meter they target comes from state the
     * implementation holds, not from the caller.
     */
    void setOnline();

    void setOffline();

    void unbind();

    void refreshPower(PowerMeterDetail powerMeterDetail);

    void changeElectricStatus(boolean onOff);

    boolean getInterruptChecked(PowerMeterDetail powerMeterDetail);

    int getInterruptVisible(PowerMeterDetail powerMeterDetail);

    Map<String, Boolean> getAuthority(PowerMeterDetail powerMeterDetail);

    Bundle getPaymentBundle(PowerMeterDetail powerMeterDetail);

    Bundle getWifiConfigBundle(PowerMeterDetail powerMeterDetail);

    /**
     * Unlike the other Bundle builders, this one derives its output from an input Bundle rather
     * than from a PowerMeterDetail.
     */
    Bundle getElectricDivideBundle(Bundle bundle);
}
