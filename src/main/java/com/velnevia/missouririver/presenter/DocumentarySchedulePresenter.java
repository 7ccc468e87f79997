/*
 * Extends BasePresenter with an initialize overload and several other handlers that take a Bundle.
 * followUserSelected pairs the Bundle with a User, and there are parameterless clicks for
 * distribution, phone and ivTwo.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.User;

public interface DocumentarySchedulePresenter extends BasePresenter {

    void initialize(Bundle bundle);

    void setTvDistribution();

    void followClick(Bundle bundle);

    void signClick(Bundle bundle);

    void ivTwoClick();

    void distributionClick();

    void eventAfterInit(Bundle bundle);

    void infoClick(Bundle bundle);

    void followUserSelected(Bundle bundle, User user);

    void initData(Bundle bundle);

    /**
     * Both color methods map a list position to a colour int.
     */
    int getDateColor(int position);

    int getContentColor(int position);

    void phoneClick();
}
