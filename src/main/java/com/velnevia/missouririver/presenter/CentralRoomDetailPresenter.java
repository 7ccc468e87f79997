package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface CentralRoomDetailPresenter extends BasePresenter {

    void getRoomDetail(Bundle bundle);

    /**
     * initData takes Object, so the implementation must cast it to the room detail it expects.
     */
    void initData(Object obj);

    /**
     * The title bar's button text, the room name and the remark are three Strings in that order.
     */
    void tvTwoClickEvent(String tvTwoText, String roomName, String remark);

    void editRoomClick();

    void setEditStatus();

    void delRoomClick();

    void delRoom(Bundle bundle);

    void functionClickEvent(Bundle bundle);

    void itemClick(int meterId);

    void boundClick(Bundle bundle);
}
