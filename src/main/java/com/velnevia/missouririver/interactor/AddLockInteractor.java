/*
 * Declares the steps for adding a lock: checking a serial number, loading and parsing a floor's
 * rooms, reading them back, and uploading the lock with its verify code and room id.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;

import java.util.List;

public interface AddLockInteractor extends BaseInteractor {
    void upLoadMessage(String serialNum, String verifyCode, String roomId, String remark);//创建锁

    List<Floor.AttributesBean.RoomsInfoBean> getCentralRooms();

    void getRoomsOfFloor(Apartment.FloorsBean floorsBean);

    List<String> analysisRoom(Object object);

    void lockCheck(String serialNum);
}
