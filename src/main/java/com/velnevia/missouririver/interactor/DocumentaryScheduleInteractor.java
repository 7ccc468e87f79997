/*
 * Declares a schedule screen for one documentary record. Most calls take the screen's Bundle, and
 * getData and the distribute and sign calls return void. analysisDocumentray and
 * analysisFollowUser turn untyped Objects into models. Colours and status text are chosen by a
 * position or a status string.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;

import java.util.List;

public interface DocumentaryScheduleInteractor extends BaseInteractor {
    String getAppointmentTime(Documentary data);

    void getData(Bundle bundle);

    int getDistributionVisible(String status);

    Bundle getDocumentaryDetailBundle(Bundle bundle);

    Bundle getDocumentaryBundle(Bundle bundle);

    void signedDocumentary(Bundle bundle);

    List<User> analysisFollowUser(Object object);

    void getFollowUsers();

    void distributeFollowUser(Bundle bundle, User user);

    Documentary analysisDocumentray(Object object);

    /**
     * getCall builds an Intent from a telephone string, which getTel can supply from a
     * Documentary.
     */
    Intent getCall(String tel);

    String getTel(Documentary data);

    /**
     * getDateColor and getContentColor each map a list position to a colour int.
     */
    int getDateColor(int position);

    int getContentColor(int position);

    String getStatus(String status);
}
