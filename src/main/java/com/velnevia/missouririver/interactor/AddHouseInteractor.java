package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;
import java.util.Map;

public interface AddHouseInteractor extends BaseInteractor {
    void getRegion(String cityId);

    void getPlate(String provinceId, String cityId);

    void getApatrmentTypes();

    List setPlate(Object object);

    List setRegion(Object object);

    List<CodeIdName> setHouseType(Object object);

    /**
     * Differs from addApartment by the contract and extra Strings. All thirteen arguments are
     * positional, so their order matters.
     */
    void addHouse(String parseToken,
                  String apartmentName,
                  String provinceId,
                  String cityId,
                  String plateId,
                  String houseTypeId,
                  String addr,
                  String coor_x,
                  String coor_y,
                  String phone,
                  String contract,
                  Map<String, String> map,
                  String extra);

    String getCity(Intent data);

    void sendPush(String parseToken);

    /**
     * Unlike the fetch methods, this returns its int result directly.
     */
    int getRoomNumberVisible(String parseToken);
}
