/*
 * Extends BasePresenter with five indicator click handlers, each taking the tapped view and a
 * ViewPager. It also has calls for guide and help state, closing, key handling, analytics and
 * posting a registration id.
 */
package com.velnevia.missouririver.presenter;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

public interface CentralizeMainPresenter extends BasePresenter {
    void clearIndicatorStatus();

    void indicatorOneClick(TextView indicatorOne, ViewPager viewPager);

    void indicatorTwoClick(TextView indicatorTwo, ViewPager viewPager);

    /**
     * The third indicator is an ImageView, while the other four are TextViews.
     */
    void indicatorThreeClick(ImageView indicatorThree, ViewPager viewPager);

    void indicatorFourClick(TextView indicatorFour, ViewPager viewPager);

    void indicatorFiveClick(TextView indicatorFive, ViewPager viewPager);

    boolean isGuideShow();

    void isToDay();

    void close();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean backHelpIsShowing();

    void getSteps();

    void toHelpActivity();

    void taskEventAnalytics(String eventId, String action);

    void postRegistrationId();

}
