package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;

public interface BillPresenter extends BasePresenter {

    void getBundle(Intent intent);

    /**
     * Builds a new Bundle from myData for the search screen and returns it.
     */
    Bundle getSearchBundle(Bundle myData);

    void getCity();

    void getDistrict(String cityId);

    void getBlock(String areaId);

    void getArea(String cityId);

    void getBillByStatus(String typeId, Bundle myData, String searchWord);

    void initData(Bundle myData);

    /**
     * Three getBill overloads: by page and date range, by type and keyword, or by Area and
     * keyword. Only the Area one does not start with the Bundle.
     */
    void getBill(Bundle myData, int pagerIndex, String typeId, String startDate, String endDate);

    void getBill(Bundle myData, String typeId, String keyword);

    void getBill(Area area, Bundle myData, String keyword);

    void setBill(Object object);

    void billClick(HouseBill houseBill);

    /**
     * The row getters below take the Bundle and a HouseBill. getStatus and getMoneyColor take only
     * the bill.
     */
    String getName(Bundle myData, HouseBill houseBill);

    String getAddr(Bundle myData, HouseBill houseBill);

    int getStatus(HouseBill houseBill);

    String getMoney(Bundle myData, HouseBill houseBill);

    int getMoneyColor(HouseBill houseBill);

    String getEndDate(Bundle myData, HouseBill houseBill);

    int getEndDateColor(Bundle myData, HouseBill houseBill);


}
