/*
 * Detail contract for a bound device: text setters show charge method, balance, code, degrees,
 * cycle, price, type, status and the apartment, floor, room and tenant names, with int visibility
 * and colour calls and an interrupt switch. Authority arrives as a String-to-Boolean map, and skip
 * calls take a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import java.util.Map;

public interface ICentralBoundMeterDetailView extends BaseView {
    void initialize();

    void setChargeMethod(String chargeTypeName);

    void setBalance(String groupName);

    void setDeviceCode(String deviceCode);

    void setDegrees(String ratedWattage);

    void setCycle(String deviceMAC);

    void setPrice(String ratedWattage);

    void setDeviceType(String categoryName);

    void skipPowerNodeConfig(Bundle bundle);

    void skipWifiConfig(Bundle bundle);

    void skipElectricDivide(Bundle bundle);

    void setFunctionOne(String text);

    void setFunctionTwo(String text);

    void setFunctionTwoVisiable(int visiable);

    void setFunctionOneBackgroundColor(int color);

    void setPayMethodVisiable(int visiable);

    void setRefreshVisible(int visiable);

    /**
     * Receives the id string the unbind prompt is about.
     */
    void unbindPrompt(String id);

    void setDeviceStatus(String onlineValue);

    void setInterruptChecked(boolean ischecked);

    void setInterruptVisible(int visiable);

    void setBalanceVisible(int visiable);

    void setFloorName(String floorName);

    void setRoomName(String roomName);

    void setApartmentName(String apartmentName);

    void setTenantName(String tenantName);

    void skipPayment(Bundle bundle);

    void setAuthority(Map<String, Boolean> authority);

    void close();
}
