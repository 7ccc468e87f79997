/*
 * Declares what a meter-binding screen calls to fill its fields and submit a bind, extending
 * BaseInteractor. Apartment, floor and room names, visibility ints and clickable flags are read
 * from a Bundle or chosen by PowerType. analysisPowerType and analysisRoom turn an untyped Object
 * into typed values. checkDevice, bindMeter and the String overload of getRoomName return void, so
 * their results do not come back through this interface.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.PowerType;

import java.util.List;

public interface CentralBoundMeterInteractor extends BaseInteractor {

    Bundle getApartmentResourceBundle();

    void setFloor(int position);

    void setRoom(int position);

    String getFloorName(Bundle bundle);

    String getRoomName(Bundle bundle);

    PowerType getPowerType();

    void checkDevice(String deviceCode);

    PowerType analysisPowerType(Object object);

    String getPowerType(PowerType type);

    String getApartmentName(Intent data);

    String getApartmentName(Bundle bundle);

    boolean getApartmentClickable(Bundle bundle);

    int getFloorVisible(PowerType type);

    int getFloorVisible(Bundle bundle);

    int getRoomNameVisible(PowerType type);

    int getRoomNameVisible(Bundle bundle);

    boolean getFloorClickable(Bundle bundle);

    boolean setRoomNameClickable(Bundle bundle);

    /**
     * getFloor returns a raw List, so callers get no element type from the compiler.
     */
    List getFloor(String apartmentName);

    /**
     * All seven bindMeter parameters are Strings, including price and mainMeter, so a swapped
     * argument still compiles.
     */
    void bindMeter(String deviceCode, String deviceType, String apartmentName, String floorName, String roomName, String price, String mainMeter);

    /**
     * Unlike getRoomName(Bundle), this overload takes a floor name and returns nothing.
     */
    void getRoomName(String floorName);

    List<Floor.AttributesBean.RoomsInfoBean> analysisRoom(Object object);

    boolean isConcentrator();

    Bundle getConfigWifiBundle(String deviceCode);
}
