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
     * owner, city, region, plate, detail, houseType, number, roomCount, other, id, status.
     */
    void setTvTwoClick(Bundle bundle, String owner, String city, String region, String plate, String detail, String houseType, String number, String roomCount, String other, String id, String status);

    /**
     * isEdit tells the implementation which mode the type picker is used in.
     */
    void typeClick(boolean isEdit);

    void boundClick();

    void itemClick(int position);

    void functionOneClick(Bundle bundle, String status);
}
