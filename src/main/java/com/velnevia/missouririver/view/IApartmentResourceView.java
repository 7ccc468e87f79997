/*
 * List contract that shows Apartment2 entries, hands a result Intent back, and passes one chosen
 * apartment on to a floor choice.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface IApartmentResourceView extends BaseView {
    void setApartments(List<Apartment2> list);

    void setResultParam(Intent intent);

    void skipChooseFloorActivity(Apartment2 apartment);

    void initialize();

    void close();
}
