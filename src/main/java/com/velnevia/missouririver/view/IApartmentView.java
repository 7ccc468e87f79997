/*
 * Apartment list contract: apartments and a nested list of FloorsBean lists are set or cleared
 * separately, and expandGroup and notifyDatasetChanged refresh the display; skip calls take a
 * Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;

import java.util.List;

public interface IApartmentView extends BaseView {
    void initialize();

    void setApartment(List<Apartment> apartment);

    void setFloor(List<List<Apartment.FloorsBean>> floors);

    void skipSearch(Bundle bundle);

    void skipApartmentDetail(Bundle bundle);

    void skipRoom(Bundle bundle);

    void skipAddApartment();

    void skipAddFloor();

    void expandGroup();

    void notifyDatasetChanged();

    void skipAddRoom();

    void clearApartment();

    void clearFloor();

    void setSuspendTitle(String index);
}
