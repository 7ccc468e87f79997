/*
 * Declares a paged meter list grouped by meter, extending BaseInteractor. analysisPowerMeter turns
 * an untyped Object into PowerMeter groups, and getChildDatas returns one room list per group.
 * Names, status ints and a detail Bundle come from a group or a room.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.PowerMeter;

import java.util.List;

/**
 * Same methods as MeterInteractor.
 */
public interface CentralMeterInteractor extends BaseInteractor {
    void getMeter(int loadedCount, String operate);

    List<PowerMeter> analysisPowerMeter(Object object);

    List<List<PowerMeter.RoomsBean>> getChildDatas(List<PowerMeter> data);

    String getGroupName(PowerMeter data);

    String getRoomName(PowerMeter.RoomsBean data);

    int getGroupStatus(PowerMeter data);

    int getStatus(PowerMeter.RoomsBean data);

    Bundle getBoundMeterDetail(PowerMeter.RoomsBean data);
}
