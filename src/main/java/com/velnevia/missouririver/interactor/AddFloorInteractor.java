package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;

public interface AddFloorInteractor extends BaseInteractor {
    Apartment getApartment(Intent intent);

    Bundle getApartmentResourceBundle();

    /**
     * roomNumber is passed as text; nothing in this signature enforces a number.
     */
    void addFloor(String apartment, String address, String floorName, String roomNumber);
}
