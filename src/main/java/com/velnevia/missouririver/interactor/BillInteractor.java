package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;

import java.util.List;

public interface BillInteractor extends BaseInteractor {
    void getBill(Bundle bundle, String areaName, String statusName);

    /**
     * Status comes first here, while the getBill overloads take a Bundle or an Area first; all of
     * them keep the status or area last.
     */
    void getBillByStatus(String status, Bundle bundle, String areaName);

    List<HouseBill> analysisBill(Object object);

    String getEndDate(Bundle bundle, HouseBill mData);

    String getTitle(Bundle bundle);

    String getName(Bundle bundle, HouseBill bill);

    String getAddr(Bundle bundle, HouseBill bill);

    String getMoney(Bundle bundle, HouseBill bill);

    Bundle getFinanceBundle(HouseBill mData);

    int getEndDateColor(Bundle bundle, HouseBill mData);

    void getArea(String blockName);

    Bundle getSearchBundle(Bundle bundle);

    void getCity();

    void getDistrict(String cityName);

    void getBlock(String districtName);

    List<Area> analysisCity(Object data);

    List<Area> analysisDistrict(Object data);

    List<Area> analysisBlock(Object data);

    List<Area> analysisArea(Object data);

    void getBill(Area area, Bundle bundle, String statusName);

    /**
     * operate, areaName and statusName are Strings, so the signature does not check their values.
     */
    void getBill(Bundle bundle, int loadedCount, String operate, String areaName, String statusName);

    Bundle getBundle(Intent data);
}
