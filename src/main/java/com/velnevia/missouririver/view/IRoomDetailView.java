/*
 * Declares the calls to show and edit one room. It has text setters for plate, number, area,
 * address, status, remarks and name, a separate status colour, and switches for editing the name
 * and remarks. It also takes a list of smart devices, navigates by Bundle to the tenant, contract
 * and binding screens, and shows a delete prompt with a title and content.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.RoomDetail;
import java.util.List;

public interface IRoomDetailView extends BaseView {

    void initialize();

    void setPlate(String plate);

    void setHouseNumber(String houseNumber);

    void setAreaName(String areaName);

    void setAddr(String addr);

    void setStatus(String status);

    void setSuspendTitle(String title);

    void setFunction(String function);

    void setRemarks(String remarks);

    void setRoomName(String roomName);

    void setTvTwoVisible(int visible);

    void setFunctionVisible(int visibility);

    void setStatusColor(int color);

    void setIvTwoVisible(int visibility);

    void RoomNameEditable(boolean editable);

    void setRemarksEditable(boolean editable);

    void skipAddTenant(Bundle extras);

    void skipContractDetail(Bundle extras);

    void skipBound(Bundle extras);

    void skipBoundMeterDetail(Bundle extras);

    void delPrompt(String title, String content);

    void close();

    void setDevices(List<RoomDetail.AttributesBean.SmartDevice> smartDevices);

    void setTvTwo(String text);
}
