/*
 * Declares the calls for an apartment list. getApartment returns nothing. analysisApartment turns
 * an untyped Object into Apartments, and the later methods work on one Apartment or its FloorsBean
 * to build a text or a Bundle.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;

import java.util.List;

public interface ApartmentInteractor extends BaseInteractor {

    void getApartment();

    List<Apartment> analysisApartment(Object object);

    String getSuspendTitle(Object object);

    /**
     * getFloor is overloaded: one FloorsBean gives a String, and a List of Apartments gives one
     * floor list for each apartment.
     */
    String getFloor(Apartment.FloorsBean floor);

    List<List<Apartment.FloorsBean>> getFloor(List<Apartment> list);

    String getApartmentInfo(Apartment apartment);

    Bundle getApartmentDetailBundle(Apartment apartment);

    Bundle getRoomBundle(Apartment apartment, Apartment.FloorsBean mData);

    Bundle getSearchBundle();
}
