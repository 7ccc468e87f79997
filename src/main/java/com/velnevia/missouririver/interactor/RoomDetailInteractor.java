/*
 * Declares the room detail operations: a Bundle-driven fetch and a parser to one RoomDetail.
 * Formatters read that RoomDetail for titles, names, status color, address and devices. Bundle
 * builders cover the bound, room, contract and meter screens, and there are delete and rename
 * calls.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.RoomDetail;
import java.util.List;

public interface RoomDetailInteractor extends BaseInteractor {

    void getRoomDetail(Bundle bundle);

    RoomDetail analysisRoomDetail(Object response);

    String getSuspendTitle(RoomDetail roomDetail);

    String getRoomName(RoomDetail roomDetail);

    int getStatusColor(RoomDetail roomDetail);

    String getHouseNumber(RoomDetail roomDetail);

    String getPlate(RoomDetail roomDetail);

    String getAreaName(RoomDetail roomDetail);

    String getFunction(RoomDetail roomDetail);

    List<RoomDetail.AttributesBean.SmartDevice> getDevices(RoomDetail roomDetail);

    String getAddr(RoomDetail roomDetail);

    Bundle getBoundBundle(RoomDetail roomDetail);

    Bundle getRoomBundle(RoomDetail roomDetail);

    Bundle getContractBundle(RoomDetail roomDetail);

    Bundle getBoundMeterDetailBundle(int meterId);

    /**
     * isDeleteMoneyFlow is a boxed Boolean, so null is a legal argument here.
     */
    void delRoom(RoomDetail roomDetail, Boolean isDeleteMoneyFlow);

    void updRoomName(String name, RoomDetail roomDetail,String remark);
}
