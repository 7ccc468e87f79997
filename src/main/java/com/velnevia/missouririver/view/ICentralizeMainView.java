/*
 * Declares the main container view for apartment-building mode. It receives its page fragments at
 * initialize, clears indicator state, and answers through two boolean queries whether the help or
 * guide overlay is showing.
 */
package com.velnevia.missouririver.view;

import android.support.v4.app.Fragment;

import com.velnevia.missouririver.model.GuideTask;

import java.util.List;

public interface ICentralizeMainView extends BaseView {
    void initialize(List<Fragment> fragments);

    void clearIndicatorStatus();

    /**
     * isToDay takes a boolean and returns void, so it pushes state rather than queries it.
     */
    void isToDay(boolean isToday);

    void skipHelpActivity();

    boolean isBackHelpShowing();

    boolean isGuideShow();

    /**
     * getGuideTasks likewise receives the list instead of returning one.
     */
    void getGuideTasks(List<GuideTask> list);

    void close();
    void skipQuickOperate();
}
