package com.velnevia.missouririver.presenter;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

public interface AddCentralFinancePresenter extends BasePresenter {

    void apartmentNameClickEvent();

    void floorClickEvent(String name);

    void roomNameClickEvent(String name,String floor);

    void dealDateClickEvent();

    void selectDealDate(String date);

    void feeNameClickEvent();

    /**
     * Like the other select methods, this gets both the chosen text and its position in the list.
     */
    void selectFeeName(String feeName, int position);

    void payModeClickEvent();

    void selectPayMode(String payMode, int position);

    void flowTypeClickEvent();

    void selectFlowType(String flowType, int position);

    /**
     * This overload takes apartment, floor and room as Apartment2 objects. The next one takes them
     * as Strings. A call passing untyped null for all three is ambiguous and will not compile
     * without a cast.
     */
    void tvTwoClick(String id, Apartment2 apartment, Apartment2 floor, Apartment2 room, String money, String dealDate, String feeName, String payMode, String flowType, String remark);

    void tvTwoClick(String id, String apartment, String floor, String room, String money, String dealDate, String feeName, String payMode, String flowType, String remark);

    void setApartmentName(Intent intent);

    void selectRoom(String room, int position);

    /**
     * Named setFloor, but its first parameter is called room; the picked text and its position are
     * passed as given.
     */
    void setFloor(String room, int position);

    void setRoomName(String room);


}
