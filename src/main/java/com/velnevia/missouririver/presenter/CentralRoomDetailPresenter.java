package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface CentralRoomDetailPresenter extends BasePresenter {

    void getRoomDetail(Bundle bundle);

    /**
     * initData takes Object, so the implementation must cast it to the room detail it expects.
     */
    void initData(Object obj);

    /**
     * Name, floor and area are three Strings in that order.
     */
    void tvTwoClickEvent(String name, String floor, String area);

    void editRoomClick();

    void setEditStatus();

    void delRoomClick();

    void delRoom(Bundle bundle);

    void functionClickEvent(Bundle bundle);

    void itemClick(int position);

    void boundClick(Bundle bundle);
}
