/*
 * Adds one method to BasePresenter: setFloor, which takes a floor position as an int.
 */
package com.velnevia.missouririver.presenter;

public interface CentrailGateListPresenter extends BasePresenter {

    void setFloor(int floorPosition);

}
