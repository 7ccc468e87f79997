package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;

/**
 * Central bind-meter contract, with selection running from apartment to floor to room.
 */
public interface CentralBoundMeterPresenter extends BasePresenter {

    void initDatas(Bundle bundle);

    void setEventAfterInit(Bundle bundle);

    void scanClick();

    void checkDevice(String deviceId);

    void apartmentNameClick();

    void floorClick(String houseId);

    void roomNameClick(String othersClause);

    void setFloor(Apartment.FloorsBean floorsBean, int floorPosition);

    void selectRoom(Floor.AttributesBean.RoomsInfoBean roomsBean, int roomPosition);

    /**
     * Seven Strings with a boolean between them. The order differs from
     * BoundMeterPresenter.bindingClick, where bindType precedes isBindAll at the end.
     */
    void bindingClick(String apartmentId, String floorId, String roomId, String houseId, String meterName, String meterType, boolean isBindAll, String bindType);

    /**
     * The same argument order as Activity.onActivityResult, so a host can forward its arguments
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void bindConfirmClick(String meterName);

    void setRoomName(String roomName);
}
