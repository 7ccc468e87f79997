/*
 * Extends BasePresenter with a grouped list of meters: group methods take a PowerMeter, item
 * methods take a PowerMeter.RoomsBean, and getMeter takes a loaded count and an operate String.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.PowerMeter;

/**
 * Same methods as MeterPresenter.
 */
public interface CentralMeterPresenter extends BasePresenter {
    void getMeter(final int loadedCount, final String operate);

    void collapseGroup(int position);

    void expandGroup(int position);

    String getGroupName(PowerMeter datas);

    int getGroupStatus(PowerMeter datas);

    String getRoomName(PowerMeter.RoomsBean item);

    int getStatus(PowerMeter.RoomsBean item);

    int getStatusColor(PowerMeter.RoomsBean item);

    String getStatusText(PowerMeter.RoomsBean item);

    void itemClick(PowerMeter.RoomsBean item);

    void boundClick();
}
