package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.User;

import java.util.List;

/**
 * Presenter contract for editing a documentary entry's details.
 */
public interface DocumentaryDetailPresenter extends BasePresenter {

    void followUserClickEvent();

    void dateClickEvent();

    void dateClick(String date);

    /**
     * Eighteen String parameters and the Bundle. Order is the only guard, because the compiler
     * cannot catch swapped String arguments.
     */
    void tvTwoClick(Bundle bundle,String appellation, String tel,String address, String idcard,  String demands,
                    String from, String otherSourceClause, String appointDate, String appointTime,
                    String priority, String sex, String userType, String budget, String rent_area,
                    String status, String position, String followUser,
                    String houseStuffId);

    void followUserSelected(User user);

    void fromClickEvent();

    void priorityClickEvent();

    /**
     * A raw List gives no compile-time check on element types.
     */
    String getDemand(List demand);

    void FromSelected(String from);

    void sexClickEvent();

    void userTypeClickEvent();

    void appointmentDateClickEvent();

    void appointmentTimeClickEvent();

    void appointmentTimeClick(String time);

    void sexSelected(String s);

    void userTypeSelected(String s);

    void prioritySelected(String s);

    void appointmentDateClick(String date);

    void getData(Bundle bundle);
}
