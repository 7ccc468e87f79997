/*
 * Declares loaders for floors, rooms and houses, identified by int ids or an area name.
 * floorItemClick takes a Bundle and the chosen Apartment2. initialize is redeclared here with
 * @Override.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment2;

public interface ChooseCentralFloorPresenter extends BasePresenter {

    @Override
    void initialize();

    void getCentralFloorData(int apartmentId);

    /**
     * areaName is a String while houseId is an int.
     */
    void getDecentralRoomData(String areaName, int houseId);

    void getCentralRoomData(int apartmentId, int floorId);

    void getHouseData(String areaName);

    void floorItemClick(Bundle bundle, Apartment2 floor);
}
