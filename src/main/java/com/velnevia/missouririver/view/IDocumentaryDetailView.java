/*
 * Declares the detail form for one documentary record. The form covers the customer's name, phone,
 * sex, budget range, lease, area and other demands, and head count. It also covers appointment
 * date and time, record date, follow user, priority, source, user type and remarks. Each field has
 * a setter for its text and a second setter that makes it editable, clickable or changable, so the
 * same form can be shown locked or open. Clickable fields have matching select methods that open
 * pickers, and initialize receives the detail option strings.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.User;

import java.util.List;

public interface IDocumentaryDetailView extends BaseView {
    void initialize(List<String> detailOptions);

    void setName(String name);

    void setNameEditable(boolean editable);

    void setTel(String tel);

    void setTelEditable(boolean editable);

    void setSex(String sex);

    void setSexClickable(boolean clickable);

    /**
     * The budget is a pair of string bounds, min and max, and each one has its own editable
     * switch.
     */
    void setMinMoney(String minMoney);

    void setMinMoneyEditable(boolean editable);

    void setMaxMoney(String maxMoney);

    void setMaxMoneyEditable(boolean editable);

    void setLease(String lease);

    void setLeaseEditable(boolean editable);

    void setAreaDemand(String areaDemand);

    void setAreaDemandEditable(boolean editable);

    void setDemand(String demand);

    /**
     * Demand takes a changable flag, unlike the editable or clickable flags of the other fields.
     */
    void setDemandChangable(boolean changable);

    void setPeople(String people);

    void setPeopleEditable(boolean editable);

    void setAppointmentDate(String date);

    void setAppointmentDateClickable(boolean clickable);

    void setAppointmentTime(String time);

    void setAppointmentTimeClickable(boolean clickable);

    void setDate(String date);

    void setDateClickable(boolean clickable);

    void setFollowUser(String followUser);

    void setFollowUserClickable(boolean clickable);

    void setPriority(String priority);

    void setPriorityClickable(boolean clickable);

    void setFrom(String from);

    void setFromClickable(boolean clickable);

    void setUserType(String userType);

    void setUserTypeClickable(boolean clickable);

    void setRemarks(String remarks);

    void setRemarksEditable(boolean editable);

    void setTvTwoText(String toastText);

    void selectSex(List<String> sexList);

    void selectAppointmentDate();

    void selectAppointmentTime();

    void selectDate();

    /**
     * Follow users are chosen from User objects, while the other pickers take string lists.
     */
    void selectFollowUser(List<User> userList);

    void selectPriority(List<String> priorityList);

    void selectFrom(List<String> fromList);

    void selectUserType(List<String> userTypeList);
}
