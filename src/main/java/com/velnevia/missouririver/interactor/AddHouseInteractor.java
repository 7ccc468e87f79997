/*
 * Declares the same six region, plate and type methods as AddApartmentInteractor. It adds
 * addHouse, getCity, sendPush and a rent mode lookup. The three set methods turn an untyped Object
 * into a List.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;
import java.util.Map;

public interface AddHouseInteractor extends BaseInteractor {
    void getRegion(String cityName);

    void getPlate(String cityName, String district);

    void getApatrmentTypes();

    List setPlate(Object object);

    List setRegion(Object object);

    List<CodeIdName> setHouseType(Object object);

    /**
     * Takes thirteen arguments, two more than addApartment. All are positional, so their order
     * matters.
     */
    void addHouse(String cityPath,
                  String apart,
                  String area,
                  String plate,
                  String address,
                  String buildingNo,
                  String unitNo,
                  String floor,
                  String doorNo,
                  String rentMode,
                  String room_num,
                  Map<String, String> data,
                  String typeName);

    String getCity(Intent data);

    void sendPush(String msg);

    /**
     * Maps a rent mode String to an int. It is the only member here that returns a primitive.
     */
    int getRoomNumberVisible(String rentMode);
}
