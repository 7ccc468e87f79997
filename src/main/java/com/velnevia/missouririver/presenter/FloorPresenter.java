/*
 * Declares floor list handling over ApartmentIndex.FloorsBean: loading from a Bundle, row text,
 * deletion, and building a Bundle for one floor.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;

public interface FloorPresenter extends BasePresenter {

    void getFloor(Bundle bundle);

    String getFloorInfo(ApartmentIndex.FloorsBean floor);

    void delFloor(ApartmentIndex.FloorsBean floor);

    Bundle getFloorBundle(ApartmentIndex.FloorsBean floor);
}
