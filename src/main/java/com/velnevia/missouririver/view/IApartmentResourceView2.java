/*
 * Same list contract as IApartmentResourceView but with Apartment entries and no floor step.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment;

import java.util.List;

public interface IApartmentResourceView2 extends BaseView {
    void setApartments(List<Apartment> apartments);

    void setResultParam(Intent intent);

    void initialize();

    void close();
}
