/*
 * Declares the calls for recording a central finance entry. getRoomName returns nothing and
 * analysisRoom turns an untyped Object into room name Strings. setFloor and setRoom take list
 * positions. The String lists give the choices for fee, flow type and pay mode. The two addFinance
 * overloads take the same fields in the same order.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;

import java.util.List;

public interface AddCentralFinanceInteractor extends BaseInteractor {

    void getRoomName(String apartmentName, String floorName);

    Apartment getApartment(Intent data);

    Bundle getApartmentResourceBundle();

    List<String> analysisRoom(Object data);

    List<String> getFeeName();

    List<String> getFlowType();

    List<String> getPayMode();

    /**
     * Takes an int position and returns nothing, so any effect stays inside the implementation.
     * setRoom below has the same shape.
     */
    void setFloor(int position);

    void setRoom(int position);

    /**
     * Ten arguments: the flow type, three Apartment2 objects for the apartment, floor and room,
     * then six Strings.
     */
    void addFinance(String flowType, Apartment2 apartment, Apartment2 floor, Apartment2 room, String traderName, String billName, String feeMoney, String payTool, String tradeTime, String remark);

    /**
     * Same argument order as the other overload, with the apartment, floor and room given by name
     * instead of as Apartment2 objects.
     */
    void addFinance(String flowType, String apartmentName, String floor, String roomName, String traderName, String feeName,
                    String feeMoney, String payTool, String tradeTime, String remark);

    /**
     * Returns floor names for an apartment name, while getRoomName above returns nothing.
     */
    List<String> getFloor(String apartmentName);


}
