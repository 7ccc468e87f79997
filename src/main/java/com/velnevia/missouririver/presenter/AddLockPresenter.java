package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.HouseResource;

import java.util.List;

public interface AddLockPresenter extends BasePresenter {
    void upLoadMessage(String name,String vendors,String model,String remark);
    void lockCheck(String number);

    List<Floor.AttributesBean.RoomsInfoBean> getCentralRooms();

    List<String> getFloors(Apartment apartment);

    List<String> getRooms(HouseResource houseResource);

    /**
     * Returns nothing, unlike getFloors and getRooms. Despite its name, the parameter is a single
     * FloorsBean.
     */
    void getRoomsOfFloor(Apartment.FloorsBean floorsBeanList);
}
