/*
 * Declares a gateway list fetch by apartment and floor, and the parsing of a response string into
 * a CentrailApartmentLock.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.CentrailApartmentLock;

public interface CentrailGateListInteractor extends BaseInteractor {
    CentrailApartmentLock initData(String msg);

    void getGateWayList(String apartmentId, String floorId);
}
