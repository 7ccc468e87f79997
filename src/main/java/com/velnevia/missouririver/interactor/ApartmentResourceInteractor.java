/*
 * Declares the calls for choosing an Apartment2: getApartment fetches from a Bundle,
 * analysisApartment parses an untyped Object, and getResultIntent builds the Intent that is
 * returned.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface ApartmentResourceInteractor extends BaseInteractor {
    void getApartment(Bundle bundle);

    List<Apartment2> analysisApartment(Object data);

    Intent getResultIntent(Apartment2 mData);

    /**
     * This overload takes no argument, while the other takes the chosen Apartment2.
     */
    Intent getResultIntent();
}
