/*
 * Declares a form contract for recording a finance entry. Each click handler has a select or set
 * method that takes back the chosen value, several with its list position. The floor and room
 * handlers take the apartment name, and the floor, already entered. Two tvTwoClick overloads
 * submit the fields with apartment, floor and room as Apartment2 objects or as Strings.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

public interface AddCentralFinancePresenter extends BasePresenter {

    void apartmentNameClickEvent();

    void floorClickEvent(String apartmentName);

    void roomNameClickEvent(String apartmentName,String floor);

    void dealDateClickEvent();

    void selectDealDate(String date);

    void feeNameClickEvent();

    void selectFeeName(String feeName, int position);

    void payModeClickEvent();

    void selectPayMode(String payMode, int position);

    void flowTypeClickEvent();

    void selectFlowType(String flowType, int position);

    void tvTwoClick(String flowType, Apartment2 apartment, Apartment2 floor, Apartment2 room, String traderName, String feeName, String feeMoney, String payMode, String dealDate, String remark);

    void tvTwoClick(String flowType, String apartment, String floor, String room, String traderName, String feeName, String feeMoney, String payMode, String dealDate, String remark);

    void setApartmentName(Intent intent);

    void selectRoom(String room, int position);

    void setFloor(String floor, int position);

    void setRoomName(String room);


}
