/*
 * Extends BaseView with setters for a GateListFatherAdapter, a CentrailSmartLockFloorAdapter, an
 * apartment name and four apartment state strings, plus getBounde, which returns a Bundle from the
 * implementing view.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.adapter.CentrailSmartLockFloorAdapter;
import com.velnevia.missouririver.adapter.GateListFatherAdapter;

public interface CentrailGateListView extends BaseView{

    void setGateListAdapter(GateListFatherAdapter gateListAdapter);

    void setAdapter(CentrailSmartLockFloorAdapter adapter);

    void setApartmentName(String configName);

    /**
     * 设置房间状态信息
     * @param insideE
     * @param insideS
     * @param outsideE
     * @param outsideS
     */
    void setApartmentStates(String insideE, String insideS, String outsideE, String outsideS);

    Bundle getBounde();

}
