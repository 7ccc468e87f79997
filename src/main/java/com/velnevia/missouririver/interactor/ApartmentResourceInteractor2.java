/*
 * Declares the same four methods as ApartmentResourceInteractor, but with Apartment in place of
 * Apartment2. The two contracts are not interchangeable.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;

import java.util.List;

public interface ApartmentResourceInteractor2 extends BaseInteractor {
    void getApartment(Bundle bundle);

    List<Apartment> analysisApartment(Object data);

    Intent getResultIntent(Apartment mData);

    /**
     * This overload takes no argument, while the other takes the chosen Apartment.
     */
    Intent getResultIntent();
}
