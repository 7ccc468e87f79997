/*
 * Detail and edit contract for one room: text setters show status, region, plate, address, room
 * and apartment, setStatusColor pairs the status with a colour int, editable switches cover room
 * name and remarks, and int visibility calls show or hide parts. Smart devices come as
 * RoomDetail.AttributesBean.SmartDevice entries, and skip calls take a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.RoomDetail;

import java.util.List;

public interface ICentralRoomDetailView extends BaseView {

    void initialize();

    void setStatus(String status);

    void setRegion(String status);

    void setPlate(String plate);

    void setAddr(String addr);

    void setRoomName(String roomName);

    void setApartmentName(String apartmentName);

    void promptDel();

    void skipContractDetail(Bundle bundle);

    void skipAddTenant(Bundle bundle);

    void setRemarks(String remarks);

    void RoomNameEditable(boolean editable);

    void close();

    void setDevices(List<RoomDetail.AttributesBean.SmartDevice> smartDevices);

    void setStatusColor(int color);

    void skipBoundMeterDetail(Bundle bundle);

    void skipBound(Bundle bundle);

    void setRemarksEditable(boolean editable);

    void setFunction(String function);

    void setFunctionVisible(int functionVisible);

    void setTvTwo(String tvTwo);

    void setIvTwoVisible(int functionVisible);

    void setTvTwoVisible(int functionVisible);

    void setSuspendTitle(String roomName);
}
