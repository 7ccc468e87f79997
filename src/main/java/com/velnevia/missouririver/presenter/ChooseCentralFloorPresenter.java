package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment2;

public interface ChooseCentralFloorPresenter extends BasePresenter {

    @Override
    void initialize();

    void getCentralFloorData(int apartmentId);

    /**
     * myId is a String while apartmentId is an int.
     */
    void getDecentralRoomData(String myId, int apartmentId);

    void getCentralRoomData(int apartmentId, int floorId);

    void getHouseData(String houseId);

    /**
     * Gets the caller's Bundle together with the chosen floor.
     */
    void floorItemClick(Bundle bundle, Apartment2 floor);
}
