/*
 * Form contract for a finance record: most fields (apartment room, floor, pay mode, flow type, fee
 * name) pair a select call offering string choices with a set call showing the picked value, the
 * deal date is selected without a list, and the apartment comes through a Bundle-based skip call.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import java.util.List;

public interface IAddCentralFinanceView extends BaseView {

    void skipApartmentResourceForResult(Bundle bundle);

    void setApartmentName(String text);

    void selectRoom(List<String> roomNames);

    void setRoomName(String roomName);

    boolean isShowingLoading();

    void selectDealDate();

    void setDealDate(String format);

    void selectPayMode(List<String> stringList);

    void setPayMode(String s);

    void selectFlowType(List<String> stringList);

    void setFlowType(String s);

    void selectFeeName(List<String> stringList);

    void setFeeName(String s);

    void close();

    void selectFloor(List<String> stringList);

    void setFloor(String floor);
}
