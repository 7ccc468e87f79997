/*
 * Room detail contract: getRoomDetail loads from a Bundle and initData takes the response. The
 * other methods handle edit, delete, bind, meter and function actions on the room.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface RoomDetailPresenter extends BasePresenter {

    void getRoomDetail(Bundle bundle);

    void tvTwoClick(String property_uuid, String room_uuid);

    void initData(Object object);

    void editClick(String room_uuid, String type);

    void delClick();

    void delRoom(Boolean del);

    void boundClick();

    void setEditStatus();

    void functionClickEvent(Bundle bundle);

    void itemClick(int meterId);
}
