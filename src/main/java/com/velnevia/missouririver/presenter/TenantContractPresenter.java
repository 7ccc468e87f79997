/*
 * Declares what a tenant-contract presenter supplies for one RoomContract (display text, colors,
 * status, a Bundle) and how it loads contracts by status and area and looks up cities, districts,
 * areas and blocks.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.view.View;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.RoomContract;

public interface TenantContractPresenter extends BasePresenter {

    void setContract(Object data);

    String getShowName(RoomContract contract);

    String getEndDate(RoomContract tenant);

    String getMoney(RoomContract tenant);

    String getAddr(RoomContract tenant);

    void ivTwoClick(View v);

    void skipSearch();

    int getEndDateColor(RoomContract tenant);

    int getMoneyColor(RoomContract tenant);

    Bundle getContractBundle(RoomContract contract);

    void getContractByStatus(String status, String area);

    int getStatus(RoomContract tenant);

    void getCity();

    void getDistrict(String city);

    void getArea(String area);

    void getBlock(String block);

    /**
     * Three getContract overloads take the area as text, as an Area object, or with a count
     * already loaded and an operation string.
     */
    void getContract(String area, String status);

    void getContract(Area area, String status);

    void getContract(int loadedCount, String operate, String area, String status);
}
