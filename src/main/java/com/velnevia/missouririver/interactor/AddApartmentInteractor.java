package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;
import java.util.Map;

/**
 * Fetch methods here return void, so their results never come back to the caller directly.
 */
public interface AddApartmentInteractor extends BaseInteractor {
    void getRegion(String cityId);

    void getPlate(String provinceId, String cityId);

    void getApatrmentTypes();

    List setPlate(Object object);

    List setRegion(Object object);

    List<CodeIdName> setHouseType(Object object);

    /**
     * All fields are positional Strings, including the coordinates; the compiler cannot catch two
     * swapped arguments.
     */
    void addApartment(String parseToken,
                      String apartmentName,
                      String provinceId,
                      String cityId,
                      String plateId,
                      String houseTypeId,
                      String addr,
                      String coor_x,
                      String coor_y,
                      String phone,
                      Map<String, String> map);

    String getCity(Intent data);

    void sendPush(String parseToken);
}
