package com.velnevia.missouririver.presenter;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

public interface AddFinancePresenter extends BasePresenter {

    void houseNameClickEvent();

    void roomNameClickEvent(String name);

    void dealDateClickEvent();

    void selectDealDate(String dealDate);

    void feeNameClickEvent();

    void selectFeeName(String feeName, int position);

    void payModeClickEvent();

    void selectPayMode(String payMode, int position);

    void flowTypeClickEvent();

    void selectFlowType(String flowType, int position);

    /**
     * This overload takes house and room as Apartment2. The String overload below takes the same
     * slots as text. With untyped null in both slots the call is ambiguous and needs a cast.
     */
    void tvTwoClick(String id, Apartment2 houseName, Apartment2 roomName, String money, String dealDate, String feeName, String payMode, String flowType, String remark);

    void tvTwoClick(String id, String houseName, String roomName, String money, String dealDate, String feeName, String payMode, String flowType, String remark);

    void setHouseName(Intent intent);

    /**
     * Receives the picked room text together with its list position.
     */
    void setRoomName(String room, int position);

}
