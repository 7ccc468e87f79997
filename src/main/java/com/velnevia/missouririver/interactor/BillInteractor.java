package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;

import java.util.List;

public interface BillInteractor extends BaseInteractor {
    void getBill(Bundle bundle, String keyword, String parseToken);

    /**
     * Status comes first here, while the getBill overloads take the Bundle first; all of them keep
     * the token last.
     */
    void getBillByStatus(String status, Bundle bundle, String parseToken);

    List<HouseBill> analysisBill(Object object);

    String getEndDate(Bundle bundle, HouseBill mData);

    String getTitle(Bundle bundle);

    String getName(Bundle bundle, HouseBill bill);

    String getAddr(Bundle bundle, HouseBill bill);

    String getMoney(Bundle bundle, HouseBill bill);

    Bundle getFinanceBundle(HouseBill mData);

    int getEndDateColor(Bundle bundle, HouseBill mData);

    void getArea(String parseToken);

    Bundle getSearchBundle(Bundle bundle);

    void getCity();

    void getDistrict(String provinceId);

    void getBlock(String districtId);

    List<Area> analysisCity(Object data);

    List<Area> analysisDistrict(Object data);

    List<Area> analysisBlock(Object data);

    List<Area> analysisArea(Object data);

    void getBill(Area mData, Bundle bundle, String parseToken);

    /**
     * Start and end times are Strings, so the signature does not check their format.
     */
    void getBill(Bundle bundle, int mIndex, String mStartTime, String mEndTime, String parseToken);

    Bundle getBundle(Intent data);
}
