/*
 * Declares an expandable list contract with Apartment groups and Apartment.FloorsBean children.
 * Getters return row text, and child clicks receive both the apartment and the floor.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Apartment;

public interface ApartmentPresenter extends BasePresenter {

    void getApartment();

    void ivOneClick();

    String getApartmentInfo(Apartment apartment);

    String getFloor(Apartment.FloorsBean floor);

    void expandGroup();

    void groupItemClick(Apartment apartment);

    void childItemClick(Apartment apartment, Apartment.FloorsBean floor);

    void notifyDatasetChanged();

    void addApartmentClick();

    void addFloorClick();

    void addRoomClick();
}
