/*
 * Declares a main screen's Fragments, key handling through onKey and onKeyDown, and the newbie
 * guide returned by showGuide. It also covers guide steps, analytics events and posting a
 * registration id.
 */
package com.velnevia.missouririver.interactor;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.velnevia.missouririver.manager.NewbieGuideManager;

import java.util.List;

public interface MainInteractor extends BaseInteractor {
    boolean onKey(View v, int keyCode, KeyEvent event);

    List<Fragment> getFragments();

    boolean isToDay();

    void getSteps();

    NewbieGuideManager showGuide();

    void taskEventAnalytics(String eventId, String key);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void postRegistrationId();
}
