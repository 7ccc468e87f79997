/*
 * Form contract for adding a room: shows apartment, address and floor, offers floor choices, and
 * can make the apartment and floor fields unclickable.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import java.util.List;

public interface IAddCentralRoomView extends BaseView {
    void setApartmentName(String apartmentName);

    void setAddr(String addr);

    void setFloor(String floor);

    void skipApartmentResourceForResult(Bundle bundle);

    void close();

    void selectFloor(List floors);

    void setApartmentClickable(boolean clickable);

    void setFloorClickable(boolean clickable);
}
