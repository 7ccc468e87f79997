/*
 * Declares a view that lists meters as PowerMeter groups with child rooms, where the child data is
 * one nesting level deeper than the group list. The view also expands, collapses and clears
 * groups, reports load and refresh results, and opens binding screens, the detail one with a
 * Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.PowerMeter;

import java.util.List;

public interface IMeterView extends BaseView {

    void initialize();

    void setGroupDatas(List<PowerMeter> datas);

    void setChildDatas(List<List<PowerMeter.RoomsBean>> datas);

    void setDatas(List<PowerMeter> datas);

    void expandGroup(int position);

    void collapseGroup(int position);

    void cleanGroupDatas();

    void cleanChildDatas();

    void skipBoundMeter();

    void skipBoundMeterDetail(Bundle bundle);

    void loadSuccess();

    void loadError();

    void refreshSuccess();

    void refreshError();
}
