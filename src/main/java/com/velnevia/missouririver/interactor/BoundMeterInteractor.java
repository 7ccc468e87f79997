package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.PowerType;

import java.util.List;

public interface BoundMeterInteractor extends BaseInteractor {

    void bindMeter(String powerMeterName, String sn, String roomId, String code, String powerMeterRemark);

    void checkDevice(String sn);

    /**
     * getRoomNameVisible is overloaded for PowerType and Bundle, and both return an int.
     */
    int getRoomNameVisible(PowerType powerType);

    CharSequence getPowerType(PowerType powerType);

    boolean isConcentrator();

    PowerType analysisPowerType(Object object);

    String getHouseName(Intent data);

    String getHouseName(Bundle bundle);

    Bundle getConfigWifiBundle(String sn);

    List getRoomName(String houseName);

    String getRoomName(Bundle bundle);

    void setRoom(int position);

    /**
     * Despite the set prefix, these return booleans read from the Bundle.
     */
    boolean setHouseNameClickable(Bundle bundle);

    boolean setRoomNameClickable(Bundle bundle);

    int getRoomNameVisible(Bundle bundle);
}
