/*
 * Declares the calls for a main screen holding Fragments: key handling, a day check, guide steps
 * and visibility, analytics events and posting a registration id.
 */
package com.velnevia.missouririver.interactor;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import java.util.List;

public interface CentralizeMainInteractor extends BaseInteractor {
    List<Fragment> getFragments();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isToDay();

    void getSteps();

    boolean isGuideShow();

    void taskEventAnalytics(String eventId, String key);

    void postRegistrationId();
}
