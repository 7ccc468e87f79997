/*
 * Extends BasePresenter with an initialize overload taking a Bundle and tag clicks that pass the
 * Bundle with an id. It handles a start and an end date, and filterClickEvent gathers the Bundle
 * together with both dates.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface DocumentaryFilterPresenter extends BasePresenter {
    void initialize(Bundle bundle);

    void fromTagClick(Bundle bundle, String factoryId);

    void statusTagClick(Bundle bundle, String statusId);

    void startDateClickEvent();

    void endDateClickEvent(String startDate);

    void startDateClick(String date);

    void endDateClick(String date);

    void filterClickEvent(Bundle bundle, String startDate, String endDate);

    void tagClickEvent(String tagKey, String tagValue);
}
