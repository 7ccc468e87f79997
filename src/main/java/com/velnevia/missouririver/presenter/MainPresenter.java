/*
 * Extends BasePresenter with parameterless indicator clicks, guide, help and close calls, two key
 * handlers, analytics and posting a registration id. showGuide returns a NewbieGuideManager.
 * Unlike in CentralizeMainPresenter, the indicator clicks take no views.
 */
package com.velnevia.missouririver.presenter;

import android.view.KeyEvent;
import android.view.View;

import com.velnevia.missouririver.manager.NewbieGuideManager;

public interface MainPresenter extends BasePresenter {
    void clearIndicatorStatus();

    void indicatorOneClick();

    void indicatorTwoClick();

    void indicatorThreeClick();

    void indicatorFourClick();

    void indicatorFiveClick();

    boolean isGuideShow();

    void isToDay();

    void close();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean backHelpIsShowing();

    void getSteps();

    void toHelpActivity();

    void taskEventAnalytics(String eventId, String action);

    void postRegistrationId();

    NewbieGuideManager showGuide();

    boolean onKey(View v, int keyCode, KeyEvent event);
}
