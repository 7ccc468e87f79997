/*
 * Declares a form contract for a finance entry keyed by house and room. Click handlers pair with
 * select or set methods that take back the choice. roomNameClickEvent needs the house name first,
 * and setHouseName reads its choice from an Intent. Two tvTwoClick overloads submit with house and
 * room as Apartment2 objects or as Strings.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

public interface AddFinancePresenter extends BasePresenter {

    void houseNameClickEvent();

    void roomNameClickEvent(String houseName);

    void dealDateClickEvent();

    void selectDealDate(String dealDate);

    void feeNameClickEvent();

    void selectFeeName(String feeName, int position);

    void payModeClickEvent();

    void selectPayMode(String payMode, int position);

    void flowTypeClickEvent();

    void selectFlowType(String flowType, int position);

    void tvTwoClick(String flowType, Apartment2 house, Apartment2 room, String traderName, String feeName, String feeMoney, String payMode, String dealDate, String remark);

    void tvTwoClick(String flowType, String houseName, String roomName, String traderName, String feeName, String feeMoney, String payMode, String dealDate, String remark);

    void setHouseName(Intent intent);

    void setRoomName(String room, int position);

}
