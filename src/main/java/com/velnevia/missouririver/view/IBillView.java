/*
 * Bill list contract: HouseBill rows are set or cleaned, four Area lists are set by separate
 * calls, and refresh and load each report success or error.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;

import java.util.List;

public interface IBillView extends BaseView {
    void setTitle(String title);

    void setDatas(List<HouseBill> bills);

    void setList0Date(List<Area> area0s);

    void setList1Date(List<Area> area1s);

    void setList2Date(List<Area> area2s);

    void setList3Date(List<Area> area3s);

    void initialize();

    void setBundle(Bundle bundle);

    void skipBill(Bundle bundle);

    /**
     * Refresh and load each have their own success and error call, so the view can end each state
     * independently.
     */
    void refreshSuccess();

    void refreshError();

    void loadSuccess();

    void loadError();

    void cleanDatas();
}
