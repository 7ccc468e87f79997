/*
 * Parses a raw object into ApartmentIndex floor entries and derives their text and Bundles. It
 * fetches a floor by String id and deletes one by int id.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.ApartmentIndex;
import java.util.List;

public interface FloorInteractor extends BaseInteractor {

    Bundle getFloorBundle(ApartmentIndex.FloorsBean floorsBean);

    List<ApartmentIndex.FloorsBean> analysisApartment(Object jo);

    String getSuspendTitle();

    String getFloorInfo(ApartmentIndex.FloorsBean floorsBean);

    void getFloor(String floorId);

    void delFloor(int floorId);
}
