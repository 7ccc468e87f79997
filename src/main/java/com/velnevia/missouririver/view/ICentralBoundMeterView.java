/*
 * Declares the view for binding a meter inside an apartment building, where the location has three
 * levels (apartment, floor and room) instead of house and room. The floor and room pickers receive
 * typed model beans (Apartment.FloorsBean and Floor.AttributesBean.RoomsInfoBean) rather than
 * plain names. Floor and room each have their own visibility and clickability setters.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;

import java.util.List;

public interface ICentralBoundMeterView extends BaseView {
    void initialize();

    boolean isShowingLoading();

    void setPowerType(String type);

    void setCode(String deviceCode);

    void setApartmentName(String apartmentName);

    void setFloor(String floor);

    void setRoomName(String roomName);

    void setBound(boolean isBound);

    void setApartmentClickable(boolean clickable);

    void setFloorVisible(int visible);

    void setFloorClickable(boolean clickable);

    void setRoomNameVisible(int visible);

    void setRoomNameClickable(boolean clickable);

    void selectFloor(List<Apartment.FloorsBean> floors);

    void selectRoom(List<Floor.AttributesBean.RoomsInfoBean> roomsInfoBeanList);

    void promptBind();

    void skipConfigWifi(Bundle bundle);

    void skipScan();

    /**
     * Unlike the house variant's picker, this apartment picker is opened with a Bundle of
     * arguments.
     */
    void skipApartmentResourceForResult(Bundle bundle);

    void close();
}
