package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface AddCentralRoomPresenter extends BasePresenter {
    void initData(Bundle bundle);

    void apartmentNameClickEvent();

    void floorClickEvent(String apartmentId);

    void setFloor(String floor, int position);

    /**
     * apartmentResources is typed Object, so implementations must cast it before use. The boolean
     * b is passed through as given.
     */
    void saveClickEvent(String id, String chooseApartment, String area, String roomName, boolean b, String remark, Object apartmentResources);

    /**
     * Reads the picked apartment from the returned Intent.
     */
    void setApartment(Intent intent);
}
