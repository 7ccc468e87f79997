/*
 * Declares floor-view actions keyed by a Bundle. roomClick picks a room by list position, and
 * getStatus turns one status String into another.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface CentralRoomPresenter extends BasePresenter {

    void getFloor(Bundle bundle);

    String getStatus(String status);

    void roomClick(Bundle bundle, int position);

    void editFloorClick();

    void delFloorClick();

    void delFloor(Bundle bundle);

    void addRoomClick(Bundle bundle);


}
