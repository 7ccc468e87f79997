package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface AddFinanceInteractor extends BaseInteractor {
    String getHouseName(Intent data);

    void setRoom(int position);

    List getRoomName(String data);

    List<String> getFeeName();

    List<String> getFlowType();

    List<String> getPayMode();

    void addFinance(String parseToken, Apartment2 apartment, Apartment2 room, String feeNamePos, String costRent, String feeTime, String payModePos, String remark, String mFlowType);

    /**
     * This has the same arity as the Apartment2 overload, so literal nulls for apartment and room
     * are ambiguous. Here flowType and payMode precede remark, unlike there.
     */
    void addFinance(String parseToken, String apartmentId, String roomId, String feeName, String money,
                    String date, String flowType, String payMode, String remark);
}
