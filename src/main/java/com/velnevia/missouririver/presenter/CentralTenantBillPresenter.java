/*
 * Declares a tenant bill list contract over HouseBillMaster rows. getBill takes an apartment id, a
 * floor id, a showStatus int and a start and end time, and pages by loadedCount and operate. The
 * row getters return text and colors. convertApartments reshapes a List<ApartmentIndex> into
 * apartment Strings, and convertFloors reshapes it into the FloorsBean list of one apartment
 * index.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBillMaster;

import java.util.ArrayList;
import java.util.List;

public interface CentralTenantBillPresenter extends BasePresenter {

    void initData(Bundle bundle);

    Bundle getSearchBundle(Bundle bundle);

    void getBundle(Intent intent);


    /**
     * showStatus and loadedCount are ints. With five String parameters, argument order must be kept.
     */
    void getBill(Bundle bundle, String apartmentId, String floorId, int showStatus, String startTime, String endTime, int loadedCount, String operate);

    void billClick(HouseBillMaster houseBill);

    String getApartmentName(Bundle bundle, HouseBillMaster houseBill);

    String getName(Bundle bundle, HouseBillMaster houseBill);

    String getMoney(Bundle bundle, HouseBillMaster houseBill);

    int getMoneyColor(HouseBillMaster houseBill);

    String getEndDate(Bundle bundle, HouseBillMaster houseBill);

    int getEndDateColor(Bundle bundle, HouseBillMaster houseBill);

    void getApartmentIndex();

    ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> result, int apartmentIndex);

    ArrayList<String> convertApartments(List<ApartmentIndex> result);
}
