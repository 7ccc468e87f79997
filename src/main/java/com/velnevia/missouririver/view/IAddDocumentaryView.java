/*
 * Extends BaseView for a follow-up record form. select methods open pickers for options, dates and
 * times; initialize receives a list of option strings; and setters write the chosen text back.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.User;

import java.util.List;

public interface IAddDocumentaryView extends BaseView {

    void selectUserType(List<String> userTypes);

    void selectDate();

    void selectSex(List<String> sexes);

    void selectFrom(List<String> froms);

    /**
     * Follow users arrive as User objects rather than strings, while setFollowUser takes only the
     * display string chosen from them.
     */
    void selectFollowUser(List<User> followUsers);

    void selectPriority(List<String> priorities);

    void selectAppointmentDate();

    void selectAppointmentTime();

    void initialize(List<String> options);

    void close();

    void setUserType(String userType);

    void setDate(String date);

    void setSex(String sex);

    void setFrom(String from);

    void setFollowUser(String followUser);

    void setPriority(String priority);

    void setAppointmentDate(String appointmentDate);

    void setAppointmentTime(String appointmentTime);

    boolean isShowingLoading();
}
