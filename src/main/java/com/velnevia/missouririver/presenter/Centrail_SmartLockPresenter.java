/*
 * Extends BasePresenter: getLockList takes apartment and floor ids as Strings, setFloor takes an
 * int position, and two getters return String ids.
 */
package com.velnevia.missouririver.presenter;

public interface Centrail_SmartLockPresenter extends BasePresenter {

    void saveIds();
    void CentrailGateList();

    void getLockList(String apartmentId, String floorId);

    void setFloor(int floorPosition);

    String getApartmentId();
    String getFloorId();
}
