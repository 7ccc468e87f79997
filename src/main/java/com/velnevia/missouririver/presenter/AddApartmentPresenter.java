package com.velnevia.missouririver.presenter;

import android.content.Intent;

import java.util.Map;

public interface AddApartmentPresenter extends BasePresenter {

    void cityClickEvent();

    void setCity(Intent intent);

    /**
     * Takes the chosen city so the region list can be tied to it.
     */
    void regionClickEvent(String city);

    void setRegion(String region);

    /**
     * Needs both city and region, so both must be known before the plate picker opens.
     */
    void plateClickEvent(String city, String region);

    void setPlate(String plate);

    void houseTypeClickEvent();

    /**
     * Every form field is a separate String, so a swapped argument still compiles. Keep this exact
     * order. The renovation map is String to String.
     */
    void saveClickEvent(String city, String apartmentName, String region, String plate, String address, String totalFloor, String totalRoom, String building, String unit, String houseType, Map<String, String> renovation);

}
