/*
 * Extends BaseView with setters that hand the view two adapters, a list of ApartmentBean floors,
 * an apartment name, an apartment ID and four apartment state strings. skipCentrailGateList takes
 * no arguments, and the state setter has the same four-string shape as the one in
 * CentrailGateListView.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.adapter.CentrailLockListAdapter;
import com.velnevia.missouririver.adapter.CentrailSmartLockFloorAdapter;
import com.velnevia.missouririver.model.ApartmentBean;

import java.util.List;

public interface CentrailSmartLockView extends BaseView {

    void setAdapter(CentrailSmartLockFloorAdapter adapter);

    void setLockListAdapter(CentrailLockListAdapter lockListAdapter);

    void setFloors(List<ApartmentBean> floors);

    void setApartmentName(String apartmentName);

    void skipCentrailGateList();

    void setApartmentID(String apartmentID);

    /**
     * 设置房间状态信息
     * @param insideE
     * @param insideS
     * @param outsideE
     * @param outsideS
     */
    void setApartmentStates(String insideE, String insideS, String outsideE, String outsideS);
}
