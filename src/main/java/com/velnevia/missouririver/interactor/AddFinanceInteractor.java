package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface AddFinanceInteractor extends BaseInteractor {
    String getHouseName(Intent data);

    void setRoom(int position);

    List getRoomName(String houseName);

    List<String> getFeeName();

    List<String> getFlowType();

    List<String> getPayMode();

    void addFinance(String flowType, Apartment2 apartment, Apartment2 room, String transactionObject, String chargesName, String amount, String payMode, String transactionDate, String remark);

    /**
     * This has the same arity as the Apartment2 overload, so literal nulls for the apartment and
     * room are ambiguous. The arguments come in the same order as there.
     */
    void addFinance(String flowType, String apartmentName, String roomName, String transactionObject, String chargesName,
                    String amount, String payMode, String transactionDate, String remark);
}
