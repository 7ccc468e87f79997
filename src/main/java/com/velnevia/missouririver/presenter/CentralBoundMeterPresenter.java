/*
 * Extends BasePresenter with calls that take a device code (checkDevice, bindConfirmClick),
 * apartment and floor names, and model beans for choosing a floor and a room, each paired with an
 * int position. bindingClick then gathers the device, place, price and main-meter values as
 * Strings, with the bound flag as a boolean. Requests answered by other screens come back through
 * onActivityResult.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;

public interface CentralBoundMeterPresenter extends BasePresenter {

    void initDatas(Bundle bundle);

    void setEventAfterInit(Bundle bundle);

    void scanClick();

    void checkDevice(String deviceCode);

    void apartmentNameClick();

    void floorClick(String apartmentName);

    void roomNameClick(String floorName);

    void setFloor(Apartment.FloorsBean floorsBean, int floorPosition);

    void selectRoom(Floor.AttributesBean.RoomsInfoBean roomsBean, int roomPosition);

    /**
     * Seven Strings with a boolean between them. The order differs from
     * BoundMeterPresenter.bindingClick, which ends with the boolean.
     */
    void bindingClick(String deviceCode, String deviceType, String apartmentName, String floorName, String roomName, String price, boolean isBound, String mainMeter);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void bindConfirmClick(String deviceCode);

    /**
     * Unlike selectRoom, this takes only a plain name, with no bean or position.
     */
    void setRoomName(String roomName);
}
