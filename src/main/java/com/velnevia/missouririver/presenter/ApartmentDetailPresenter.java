package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface ApartmentDetailPresenter extends BasePresenter {

    void getApartmentDetail(Bundle bundle);

    void editApartmentClick();

    void editFloorClick();

    void delApartmentClick();

    void delApartment(Bundle bundle);

    void cityClickEvent();

    void setCity(Intent intent);

    void regionClickEvent(String city);

    void setRegion(String region);

    void plateClickEvent(String city, String region);

    void setPlate(String plate);

    /**
     * Takes a Bundle and eleven Strings, so swapping two fields compiles silently. Keep the order:
     * apartmentName, city, region, plate, address, totalFloor, totalRoom, remark, building, unit,
     * houseType.
     */
    void setTvTwoClick(Bundle bundle, String apartmentName, String city, String region, String plate, String address, String totalFloor, String totalRoom, String remark, String building, String unit, String houseType);

    /**
     * isInDecentral tells the implementation which system's house types to list.
     */
    void typeClick(boolean isInDecentral);

    void boundClick();

    void itemClick(int meterId);

    void functionOneClick(Bundle bundle, String apartmentName);
}
