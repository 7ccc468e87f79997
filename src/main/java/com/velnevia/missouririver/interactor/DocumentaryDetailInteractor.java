/*
 * Declares a detail editor for a documentary record. getData takes a Bundle and returns void, and
 * the analysis methods turn untyped Objects or raw strings into models or display text. The list
 * getters supply choices, and updDocumentary submits every edited field together with the Bundle.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;

import java.util.List;

public interface DocumentaryDetailInteractor extends BaseInteractor {
    void getData(Bundle bundle);

    /**
     * This overload takes a raw List and returns one String. The no-argument overload below
     * returns a List of Strings.
     */
    String getDemand(List demands);

    List<String> getDemand();

    List<User> analysisFollowUser(Object object);

    Documentary analysisDocumentary(Object object);

    String analysisPriority(String priority);

    String analysisSex(String sex);

    String analysisFrom(String from);

    String analysisUserType(String userType);

    String analysisAppointmentDate(String appointmentDate);

    String analysisAppointmentTime(String appointmentTime);

    List<String> getSex();

    List<String> getPriorities();

    List<String> getFroms();

    List<String> getUserTypes();

    /**
     * Seventeen String parameters after the bundle. Order must match exactly, as misplaced values
     * still compile.
     */
    void updDocumentary(Bundle bundle, String name, String sex, String tel, String from, String priority, String date, String areaDemand, String minMoney, String maxMoney, String people, String userType, String followUser, String remarks, String demand, String lease, String appointmentDate, String appointmentTime);

    void getFollowUsers();

    /**
     * isCentral and isDecentral are separate booleans, so each must be checked on its own.
     */
    boolean isCentral();

    boolean isDecentral();

    void setUserId(String id);
}
