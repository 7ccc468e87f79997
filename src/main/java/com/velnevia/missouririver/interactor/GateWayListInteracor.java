/*
 * Declares a gateway list request that returns void and parsing of a String into GateBean items.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.GateBean;

import java.util.List;

public interface GateWayListInteracor extends BaseInteractor {
    void getGateWayList();
    List<GateBean> getList(String object);
}
