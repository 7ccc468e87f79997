/*
 * Declares the calls for a paged list of tenant bills filtered by apartment, floor, status and
 * date range. getBill and getApartmentIndex return nothing. The analysis methods parse untyped
 * Objects into ApartRoom, StatusChoice or HouseBillMaster lists, and the getters read one
 * HouseBillMaster.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.model.StatusChoice;

import java.util.ArrayList;
import java.util.List;

public interface CentralTenantBillInteractor extends BaseInteractor {
    /**
     * The eight arguments run: the Bundle, apartment and floor ids as Strings, an int status,
     * start and end time Strings, the int loadedCount, then operate last.
     */
    void getBill(Bundle bundle, String apartmentId, String floorId, int showStatus, String startTime, String endTime, int loadedCount, String operate);

    List<HouseBillMaster> analysisBills(Object object);

    void getApartmentIndex();

    /**
     * Returns ApartRoom items, while convertApartments and convertFloors take ApartmentIndex
     * lists. The output here cannot be passed to them unchanged.
     */
    ArrayList<ApartRoom> analysisApartmentIndex(Object object);

    ArrayList<StatusChoice> analysisStatusIndex(Object object);

    ArrayList<String> convertApartments(List<ApartmentIndex> ArrayList);

    ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> ArrayList, int position);

    Bundle getSearchBundle(Bundle oldBundle);

    String getName(Bundle bundle, HouseBillMaster mData);

    String getMoney(Bundle bundle, HouseBillMaster mData);

    int getEndDateColor(Bundle bundle, HouseBillMaster mData);

    String getEndDate(Bundle bundle, HouseBillMaster mData);

    String getApartmentName(Bundle bundle, HouseBillMaster mData);

    Bundle getFinanceBundle(HouseBillMaster mData);

    String getTitle(Bundle bundle);

    Bundle getBundle(Intent data);
}
