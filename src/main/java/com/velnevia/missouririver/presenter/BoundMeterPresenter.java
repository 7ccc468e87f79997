package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.HouseResource;

/**
 * Presenter contract for binding a meter to a house and room. Both setup methods take the screen's
 * Bundle.
 */
public interface BoundMeterPresenter extends BasePresenter {

    void initDatas(Bundle bundle);

    void setEventAfterInit(Bundle bundle);

    void scanClick();

    void checkDevice(String deviceCode);

    void houseNameClick();

    void roomNameClick(String houseName);

    void setRoomName(HouseResource.AttributesBean.RoomsBean roomsBean, int roomPosition);

    /**
     * The first five arguments are all Strings, so the compiler cannot catch two of them passed in
     * swapped order. Note that the boolean comes last here, unlike in
     * CentralBoundMeterPresenter.
     */
    void bindingClick(String deviceCode, String deviceType, String houseName, String roomName, String price,boolean isBound);

    void setBindingClickable(boolean b);

    /**
     * The (requestCode, resultCode, Intent) order matches Activity.onActivityResult, so a host
     * Activity can forward its arguments unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void bindConfirmClick(String deviceCode);
}
