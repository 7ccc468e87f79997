package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface AddCentralRoomPresenter extends BasePresenter {
    void initData(Bundle bundle);

    void apartmentNameClickEvent();

    void floorClickEvent(String apartmentName);

    void setFloor(String floor, int position);

    /**
     * floorId is typed Object; only its text is sent. The boolean isWhole is passed through as
     * given.
     */
    void saveClickEvent(String apartmentName, String address, String floorName, String roomName, boolean isWhole, String roomNum, Object floorId);

    /**
     * Reads the picked apartment from the returned Intent.
     */
    void setApartment(Intent intent);
}
