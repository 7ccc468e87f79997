/*
 * Declares a bill list contract over HouseBill rows. getBill loads a page for an apartment and
 * status, positioned by loadedCount and operate. Row getters return name, money, end date and
 * their colors, mostly with the Bundle as extra input. convertApartments returns apartment
 * Strings, whereas convertFloors returns ApartmentIndex.FloorsBean objects for one apartment index
 * of the given list.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBill;

import java.util.ArrayList;
import java.util.List;

public interface CentralOwnerBillPresenter extends BasePresenter {


    void initData(Bundle bundle);

    Bundle getSearchBundle(Bundle bundle);

    void getBundle(Intent intent);


    /**
     * loadedCount is the only int. apartmentId, statusName and operate are all Strings, so their
     * order must be kept.
     */
    void getBill(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate);

    void billClick(HouseBill houseBill);

    String getApartmentName(Bundle bundle, HouseBill houseBill);

    String getName(Bundle bundle, HouseBill houseBill);

    int getStatus(HouseBill houseBill);

    String getMoney(Bundle bundle, HouseBill houesBill);

    int getMoneyColor(HouseBill houseBill);

    String getEndDate(Bundle bundle, HouseBill houseBill);

    int getEndDateColor(Bundle bundle, HouseBill houseBill);

    void getApartmentIndex();

    ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> result, int apartmentIndex);

    ArrayList<String> convertApartments(List<ApartmentIndex> beans);
}
