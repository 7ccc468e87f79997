/*
 * Declares lock-binding calls: upload a lock's serial, verify code, room id and remark; check a
 * serial; and list floors, rooms and central rooms for pickers.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.HouseResource;

import java.util.List;

public interface AddLockPresenter extends BasePresenter {
    void upLoadMessage(String serialNum,String verifyCode,String roomId,String remark);
    void lockCheck(String serialNum);

    /**
     * Takes no argument, unlike getFloors and getRooms.
     */
    List<Floor.AttributesBean.RoomsInfoBean> getCentralRooms();

    List<String> getFloors(Apartment apartment);

    List<String> getRooms(HouseResource houseResource);

    /**
     * Returns nothing, unlike getFloors and getRooms.
     */
    void getRoomsOfFloor(Apartment.FloorsBean floor);
}
