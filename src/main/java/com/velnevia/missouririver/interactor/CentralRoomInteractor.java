package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Floor;

public interface CentralRoomInteractor extends BaseInteractor {

    void getFloor(String id);

    Floor analysisFloor(Object object);

    String getSuspendTitle(Floor floor);

    String getStatus(String status);

    String getTitle(Bundle bundle, Floor floor);

    Bundle getAddRoomBundle(Bundle oldBundle, Floor floor);

    void delFloor(String id);

    /**
     * Takes a room id rather than a Floor, unlike getAddRoomBundle; the old Bundle comes first.
     */
    Bundle getRoomDetailBundle(Bundle oldBundle, int roomId);
}
