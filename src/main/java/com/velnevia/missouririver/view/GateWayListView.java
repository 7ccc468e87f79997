/*
 * Extends BaseView with one setter that hands the view a GateListFatherAdapter.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.adapter.GateListFatherAdapter;

public interface GateWayListView extends BaseView{

    void setAdapter(GateListFatherAdapter gateListFatherAdapter);

}
