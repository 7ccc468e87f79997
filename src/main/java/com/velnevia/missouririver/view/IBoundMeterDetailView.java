/*
 * Declares the screen operations for showing one bound meter's details, which a caller fills piece
 * by piece. It has text setters for device, billing, location, reading and balance fields,
 * int-valued visibility switches, a boolean interrupt toggle and a permission map. It also has an
 * unbind prompt and navigation calls that carry a Bundle to payment and configuration screens.
 * initialize() takes no arguments, so every shown value arrives through its own setter.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import java.util.Map;

public interface IBoundMeterDetailView extends BaseView {
    void initialize();

    void setDeviceType(String type);

    void setDeviceCode(String code);

    void setCycle(String cycle);

    void setPrice(String price);

    void setChargeMethod(String charge);

    void setDeviceStatus(String status);

    void setHouseName(String houseName);

    void setRoomName(String roomName);

    void setTenantName(String tenantName);

    void setDegrees(String degrees);

    void setBalance(String balance);

    void setInterruptChecked(boolean checked);

    void setInterruptVisible(int visible);

    void setBalanceVisible(int visible);

    void setRefreshVisible(int visible);

    void setFunctionTwoVisiable(int visible);

    void setPayMethodVisiable(int visible);

    void setFunctionOne(String functionOne);

    void setFunctionTwo(String functionTwo);

    void setFunctionOneBackgroundColor(int color);

    /**
     * Permissions arrive as String keys mapped to Boolean flags in one call, not as separate
     * setters.
     */
    void setAuthority(Map<String, Boolean> authority);

    void unbindPrompt(String msg);

    /**
     * Each of the four skip methods takes a Bundle, so whatever the target screen needs travels
     * inside it.
     */
    void skipPayment(Bundle bundle);

    void skipPowerNodeConfig(Bundle bundle);

    void skipWifiConfig(Bundle bundle);

    void skipElectricDivide(Bundle bundle);

    void close();
}
