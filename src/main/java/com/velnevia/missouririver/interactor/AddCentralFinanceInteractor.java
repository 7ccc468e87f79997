package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface AddCentralFinanceInteractor extends BaseInteractor {

    void getRoomName(String provinceId, String cityId);

    Apartment getApartment(Intent data);

    Bundle getApartmentResourceBundle();

    List<String> analysisRoom(Object data);

    List<String> getFeeName();

    List<String> getFlowType();

    List<String> getPayMode();

    void setFloor(int position);

    void setRoom(int position);

    /**
     * Both overloads take ten arguments, so passing literal null for the three Apartment2
     * positions makes the call ambiguous.
     */
    void addFinance(String parseToken, Apartment2 apartment, Apartment2 floor, Apartment2 room, String feeName, String money, String date, String remark, String credentialsURL, String flowType);

    /**
     * Argument order differs from the other overload: flowType comes before remark here and after
     * it there.
     */
    void addFinance(String parseToken, String houseId, String meterIds, String feeNamePos, String amount, String payTime,
                    String flowType, String area, String price, String remark);

    List<String> getFloor(String house_id);


}
