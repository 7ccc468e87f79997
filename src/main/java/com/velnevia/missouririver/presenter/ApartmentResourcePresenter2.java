/*
 * Mirrors ApartmentResourcePresenter, except that apartmentItemClick takes an Apartment, not an
 * Apartment2. setApartment still receives an untyped Object.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;

public interface ApartmentResourcePresenter2 extends BasePresenter {

    void getApartment(Bundle myData);

    void apartmentItemClick(Apartment apartment);

    int getImageVisible(Apartment apartment);

    void setApartment(Object object);
}
