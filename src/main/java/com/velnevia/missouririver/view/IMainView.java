/*
 * Declares the main container view. It takes page fragments at initialize and switches pages with
 * optional smooth scrolling. It has selection flags for indicators one, two, four and five, plus
 * clearIndicatorStatus. Help, guide and quick-operate entry points sit alongside.
 */
package com.velnevia.missouririver.view;

import android.support.v4.app.Fragment;

import com.velnevia.missouririver.model.GuideTask;

import java.util.List;

public interface IMainView extends BaseView {
    void initialize(List<Fragment> fragments);

    void setCurrentItem(int position, boolean smoothScroll);

    void setIndicatorOneSelected(boolean select);

    void setIndicatorTwoSelected(boolean select);

    void setIndicatorFourSelected(boolean select);

    void setIndicatorFiveSelected(boolean select);

    void clearIndicatorStatus();

    /**
     * isToDay and getGuideTasks take data in and return nothing; isBackHelpShowing and isGuideShow
     * are the only queries here.
     */
    void isToDay(boolean isToday);

    void skipHelpActivity();

    boolean isBackHelpShowing();
    boolean isGuideShow();

    void getGuideTasks(List<GuideTask> list);

    void close();
    void skipQuickOperate();
}
