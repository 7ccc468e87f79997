package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.User;

/**
 * Each picker comes as a ...ClickEvent method paired with a ...Selected or ...Click method, and
 * the second one receives the chosen value.
 */
public interface AddDocumentaryPresenter extends BasePresenter {

    void sexClickEvent();
    void sexSelected(String sex);
    void userTypeClickEvent();
    void userTypeSelected(String userType);
    void priorityClickEvent();
    void prioritySelected(String priority);
    void fromClickEvent();
    void FromSelected(String from);
    void followUserClickEvent();
    void followUserSelected(User user);
    void dateClickEvent();
    void dateClick(String date);
    void appointmentDateClickEvent();
    void appointmentDateClick(String date);
    void appointmentTimeClickEvent();
    void appointmentTimeClick(String time);
    /**
     * Seventeen String arguments, so only callers keep the order right. followUserId is a String
     * here, even though followUserSelected receives a User.
     */
    void saveClickEvent(String name,
                        String phone,
                        String sex,
                        String IDCard,
                        String userType,
                        String preferences,
                        String priority,
                        String followUserId,
                        String date,
                        String appointmentDate,
                        String appointmentTime,
                        String desire,
                        String address,
                        String area,
                        String remark,
                        String qq,
                        String wechat
    );

}
