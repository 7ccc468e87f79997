/*
 * Declares the calls for adding an apartment. The void methods getRegion, getPlate and
 * getApatrmentTypes return nothing. setPlate, setRegion and setHouseType each take an untyped
 * Object and return a List built from it. addApartment then takes the chosen values as ten
 * positional Strings and a map.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;
import java.util.Map;

public interface AddApartmentInteractor extends BaseInteractor {
    void getRegion(String cityName);

    void getPlate(String cityName, String district);

    void getApatrmentTypes();

    /**
     * Returns a raw List, so the compiler checks no element type. Of the three set methods only
     * setHouseType declares one.
     */
    List setPlate(Object object);

    List setRegion(Object object);

    List<CodeIdName> setHouseType(Object object);

    /**
     * All fields but the map are positional Strings; the compiler cannot catch two swapped
     * arguments.
     */
    void addApartment(String city,
                      String buildingName,
                      String area,
                      String plate,
                      String location,
                      String storyCount,
                      String roomOnLayerCount,
                      String block,
                      String unit,
                      String typeName,
                      Map<String, String> params);

    /**
     * Its only input is an Intent, and it returns the city as a String.
     */
    String getCity(Intent data);

    void sendPush(String data);
}
