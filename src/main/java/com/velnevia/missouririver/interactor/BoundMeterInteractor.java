/*
 * Declares the steps for binding a meter. A device code is checked and its PowerType parsed to
 * choose the type label and whether the room name shows. Then a house and a room are picked by
 * position, and the bind is sent with a price.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.PowerType;

import java.util.List;

public interface BoundMeterInteractor extends BaseInteractor {

    void bindMeter(String deviceCode, String deviceType, String houseName, String roomName, String price);

    void checkDevice(String deviceCode);

    int getRoomNameVisible(PowerType powerType);

    CharSequence getPowerType(PowerType powerType);

    boolean isConcentrator();

    PowerType analysisPowerType(Object object);

    String getHouseName(Intent data);

    String getHouseName(Bundle bundle);

    Bundle getConfigWifiBundle(String deviceCode);

    List getRoomName(String houseName);

    String getRoomName(Bundle bundle);

    void setRoom(int position);

    boolean setHouseNameClickable(Bundle bundle);

    boolean setRoomNameClickable(Bundle bundle);

    /**
     * getRoomNameVisible is overloaded: one form derives visibility from the parsed PowerType,
     * this one from the starting Bundle.
     */
    int getRoomNameVisible(Bundle bundle);
}
