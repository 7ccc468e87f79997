/*
 * Declares a paged meter list grouped by meter with rooms as children. analysisPowerMeter parses
 * an untyped Object, and getChildDatas returns one room list per group. The getters derive names,
 * status ints and a detail Bundle.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.PowerMeter;

import java.util.List;

public interface MeterInteractor extends BaseInteractor {
    /**
     * getMeter's loadedCount is how many meters are already shown; DataUtil.getPage makes the page.
     */
    void getMeter(int loadedCount, String operate);

    List<PowerMeter> analysisPowerMeter(Object object);

    List<List<PowerMeter.RoomsBean>> getChildDatas(List<PowerMeter> data);

    String getGroupName(PowerMeter data);

    String getRoomName(PowerMeter.RoomsBean data);

    int getGroupStatus(PowerMeter data);

    int getStatus(PowerMeter.RoomsBean data);

    Bundle getBoundMeterDetail(PowerMeter.RoomsBean data);
}
