package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.PowerMeter;

import java.util.List;

public interface MeterInteractor extends BaseInteractor {
    /**
     * getMeter's int type selects the kind of meter list requested.
     */
    void getMeter(int type, String id);

    List<PowerMeter> analysisPowerMeter(Object object);

    List<List<PowerMeter.RoomsBean>> getChildDatas(List<PowerMeter> data);

    String getGroupName(PowerMeter data);

    String getRoomName(PowerMeter.RoomsBean data);

    int getGroupStatus(PowerMeter data);

    int getStatus(PowerMeter.RoomsBean data);

    Bundle getBoundMeterDetail(PowerMeter.RoomsBean data);
}
