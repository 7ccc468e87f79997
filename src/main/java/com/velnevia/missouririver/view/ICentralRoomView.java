/*
 * Room list contract: rooms arrive as Floor.AttributesBean.RoomsInfoBean entries, delFloorPrompt
 * receives an id string, and skip calls take a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Floor;

import java.util.List;

public interface ICentralRoomView extends BaseView {

    void setRooms(List<Floor.AttributesBean.RoomsInfoBean> roomsInfoList);

    void skipRoomDetail(Bundle bundle);

    void initialize();

    void skipAddRoom(Bundle bundle);

    void setIvTwoVisible(int visible);

    void delFloorPrompt(String id);

    void close();

    void skipFloor();

    void setSuspendTitle(String title);

    void setTitle(String name);
}
