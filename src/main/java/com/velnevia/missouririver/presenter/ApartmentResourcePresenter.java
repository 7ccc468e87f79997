/*
 * Declares list loading from a Bundle. Clicks carry an Apartment2 while getImageVisible reads an
 * Apartment, and setApartment receives an untyped Object.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;

public interface ApartmentResourcePresenter extends BasePresenter {

    void getApartment(Bundle bundle);

    void apartmentItemClick(Apartment2 apartment);

    int getImageVisible(Apartment apartment);

    void setApartment(Object object);
}
