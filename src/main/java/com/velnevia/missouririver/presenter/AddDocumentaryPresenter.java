/*
 * Declares the calls a follow-up record screen makes on its presenter. For sex, user type,
 * priority, source and follow user there is a click event plus a selection method that receives
 * the chosen value. Date, appointment date and appointment time use the same pairing.
 * saveClickEvent finally receives all fields.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.User;

public interface AddDocumentaryPresenter extends BasePresenter {

    void sexClickEvent();
    void sexSelected(String sex);
    void userTypeClickEvent();
    void userTypeSelected(String userType);
    void priorityClickEvent();
    void prioritySelected(String priority);
    void fromClickEvent();
    /**
     * FromSelected starts with a capital F, unlike the other selection methods.
     */
    void FromSelected(String from);
    void followUserClickEvent();
    void followUserSelected(User user);
    void dateClickEvent();
    /**
     * Despite the click-style name, this receives the chosen date string; appointmentDateClick
     * does the same.
     */
    void dateClick(String date);
    void appointmentDateClickEvent();
    void appointmentDateClick(String date);
    void appointmentTimeClickEvent();
    void appointmentTimeClick(String time);
    /**
     * Seventeen String arguments, so only callers keep the order right. followUser is the shown
     * name here, even though followUserSelected receives a User.
     */
    void saveClickEvent(String name,
                        String sex,
                        String tel,
                        String from,
                        String priority,
                        String date,
                        String areaDemand,
                        String minMoney,
                        String maxMoney,
                        String people,
                        String userType,
                        String followUser,
                        String remark,
                        String demand,
                        String lease,
                        String appointmentDate,
                        String appointmentTime
    );

}
