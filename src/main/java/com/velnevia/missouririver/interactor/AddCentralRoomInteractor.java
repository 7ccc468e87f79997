/*
 * Declares the calls for adding a room to a central apartment. The apartment can be read from an
 * Intent or a Bundle, and floors from an apartment name or a Bundle. addRoom then takes the chosen
 * values.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;

import java.util.List;

public interface AddCentralRoomInteractor extends BaseInteractor {
    Apartment getApartment(Intent intent);

    Bundle getApartmentResourceBundle();

    void setFloor(int position);

    /**
     * floorId, the last argument, is an untyped Object, so the signature accepts any type for it.
     * isWhole is the only boolean.
     */
    void addRoom(String apartmentName,
                 String address,
                 String floorNumName,
                 String roomNumName,
                 boolean isWhole,
                 String roomNum,
                 Object floorId);

    List getFloor(String apartmentName);

    /**
     * Overloads getFloor(String) with a different return type: one Floor instead of a raw List.
     */
    Floor getFloor(Bundle bundle);

    Apartment getApartment(Bundle bundle);
}
