/*
 * Extends BasePresenter with an editable record that getData loads from a Bundle. Click events sit
 * beside Selected or Click callbacks that take the chosen value, and tvTwoClick submits every
 * field as a String alongside the Bundle.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.User;

import java.util.List;

public interface DocumentaryDetailPresenter extends BasePresenter {

    void followUserClickEvent();

    void dateClickEvent();

    void dateClick(String date);

    /**
     * Eighteen Strings follow the Bundle, so a call that swaps two of them still compiles.
     */
    void tvTwoClick(Bundle bundle,String tvTwoText, String name,String sex, String tel,  String from,
                    String priority, String date, String areaDemand, String minMoney,
                    String maxMoney, String people, String userType, String followUser, String remarks,
                    String demand, String lease, String appointmentDate,
                    String appointmentTime);

    void followUserSelected(User user);

    void fromClickEvent();

    void priorityClickEvent();

    /**
     * Takes a raw List, so the element type is unchecked.
     */
    String getDemand(List demand);

    void FromSelected(String from);

    void sexClickEvent();

    void userTypeClickEvent();

    void appointmentDateClickEvent();

    void appointmentTimeClickEvent();

    void appointmentTimeClick(String time);

    void sexSelected(String sex);

    void userTypeSelected(String userType);

    void prioritySelected(String priority);

    void appointmentDateClick(String date);

    void getData(Bundle bundle);
}
