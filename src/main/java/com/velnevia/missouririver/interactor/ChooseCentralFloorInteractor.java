package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface ChooseCentralFloorInteractor extends BaseInteractor {
    void getCentralFloorData(int index);

    /**
     * Parses a String, not an Object like most analysis methods here.
     */
    List<Apartment2> analysisData(String data);

    void getCentralRoomData(int floorPosition, int roomPosition);

    void getDecentralRoomData(String houseId, int index);

    void getHouseData(String jsonString);

    List<Apartment2> analysisHouseData(String data);
}
