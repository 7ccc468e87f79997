package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface AddFloorPresenter extends BasePresenter {

    /**
     * The only method here that returns a value; it hands back a Bundle rather than taking one.
     */
    Bundle getApartmentResourceBundle();

    void setApartment(Intent intent);

    void apartmentNameClickEvent();

    /**
     * Four Strings in a row: apartmentId, address, floorName, roomNum. Keep the order, since a swap
     * still compiles.
     */
    void saveClickEvent(String apartmentId, String address, String floorName, String roomNum);
}
