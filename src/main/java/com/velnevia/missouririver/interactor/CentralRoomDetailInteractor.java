/*
 * Declares the calls for one central room. getRoomDetail returns nothing. The getters each derive
 * a String, a colour int, a device list or a Bundle from a RoomDetail. delRoom and updRoomName
 * change or remove the room.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.RoomDetail;

import java.util.List;

public interface CentralRoomDetailInteractor extends BaseInteractor {

    void getRoomDetail(String id);

    /**
     * Returns Object rather than RoomDetail, so callers must cast before using the getters.
     */
    Object analysisRoomDetail(Object object);

    String getAddr(RoomDetail roomDetail);

    String getSuspendTitle(RoomDetail roomDetail);

    List<RoomDetail.AttributesBean.SmartDevice> getDevices(RoomDetail roomDetail);

    String getFunction(RoomDetail mData);

    String getAreaName(RoomDetail mData);

    String getRoomName(RoomDetail roomDetail);

    String getPlate(RoomDetail roomDetail);

    /**
     * The meter id is an int, while delRoom takes its room id as a String.
     */
    Bundle getBoundMeterDetailBundle(int meterId);

    Bundle getBoundBundle(Bundle oldBundle, RoomDetail detail);

    Bundle getRoomBundle(RoomDetail roomDetail);

    Bundle getContractBundle(RoomDetail roomDetail);

    int getStatusColor(RoomDetail roomDetail);

    void delRoom(String roomId);

    /**
     * The RoomDetail sits between the new name and the remark.
     */
    void updRoomName(String name, RoomDetail roomDetail, String remark);

    String getRegion(RoomDetail roomDetail);

    String getApartmentName(RoomDetail roomDetail);

}
