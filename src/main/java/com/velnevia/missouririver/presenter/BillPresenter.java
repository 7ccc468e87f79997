package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;

public interface BillPresenter extends BasePresenter {

    void getBundle(Intent intent);

    /**
     * Builds a new Bundle from bundle for the search screen and returns it.
     */
    Bundle getSearchBundle(Bundle bundle);

    void getCity();

    void getDistrict(String cityName);

    void getBlock(String districtName);

    void getArea(String blockName);

    void getBillByStatus(String status, Bundle bundle, String areaName);

    void initData(Bundle bundle);

    /**
     * Three getBill overloads: by page with area and status names, by area and status names, or
     * by Area and status name. Only the Area one does not start with the Bundle.
     */
    void getBill(Bundle bundle, int loadedCount, String operate, String areaName, String statusName);

    void getBill(Bundle bundle, String areaName, String statusName);

    void getBill(Area area, Bundle bundle, String statusName);

    void setBill(Object object);

    void billClick(HouseBill houseBill);

    /**
     * The row getters below take the Bundle and a HouseBill. getStatus and getMoneyColor take only
     * the bill.
     */
    String getName(Bundle bundle, HouseBill houseBill);

    String getAddr(Bundle bundle, HouseBill houseBill);

    int getStatus(HouseBill houseBill);

    String getMoney(Bundle bundle, HouseBill houseBill);

    int getMoneyColor(HouseBill houseBill);

    String getEndDate(Bundle bundle, HouseBill houseBill);

    int getEndDateColor(Bundle bundle, HouseBill houseBill);


}
