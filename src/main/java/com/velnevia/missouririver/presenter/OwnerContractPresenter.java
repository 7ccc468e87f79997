/*
 * Owner contract list contract. The HouseContract getters turn one contract into the address,
 * money, end date, status and colors its row shows, and getContractBundle builds the extras for
 * its detail screen. Contracts are fetched by area and status, by Area, or page by page, and
 * setContract takes the response. getCity through getArea walk the region picker from city down.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseContract;

public interface OwnerContractPresenter extends BasePresenter {

    String getAddr(HouseContract contract);

    String getMoney(HouseContract contract);

    String getEndDate(HouseContract contract);

    Bundle getContractBundle(HouseContract contract);

    int getEndDateColor(HouseContract contract);

    int getStatus(HouseContract contract);

    int getMoneyColor(HouseContract contract);

    void getCity();

    void getDistrict(String cityId);

    void getBlock(String districtId);

    void getArea(String blockId);

    void getContract(String area, String status);

    void getContract(Area area, String status);

    Bundle getSearchBundle();

    void getContractByStatus(String status, String area);

    void setContract(Object object);

    void ivTwoClick();

    void getContract(int loadedCount, String operate, String area, String status);
}
