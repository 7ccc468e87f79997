/*
 * Declares calls that fetch central floors and rooms by int ids, and decentral rooms and houses by
 * area name. Two parse methods turn a String into Apartment2 lists.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface ChooseCentralFloorInteractor extends BaseInteractor {
    void getCentralFloorData(int apartmentId);

    /**
     * Takes a String, while most analysis methods in this package take an Object.
     */
    List<Apartment2> analysisData(String data);

    void getCentralRoomData(int apartmentId, int floorId);

    void getDecentralRoomData(String areaName, int houseId);

    void getHouseData(String areaName);

    List<Apartment2> analysisHouseData(String data);
}
