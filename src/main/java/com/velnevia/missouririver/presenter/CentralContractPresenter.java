/*
 * Declares a contract list contract whose row getters format each CentralContract, while getMoney
 * and getMoneyColor take a HouseContract instead. getContract pages by loadedCount and operate.
 * convertApartments and convertFloors turn a List<ApartmentIndex> into String lists; the floors
 * list is for the apartment at position apartmentIndex.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseContract;

import java.util.ArrayList;
import java.util.List;

public interface CentralContractPresenter extends BasePresenter {

    void getApartmentIndex();

    void initData(Bundle bundle);

    /**
     * apartmentId, statusName and operate are all Strings, so the compiler does not catch a swap
     * among them.
     */
    void getContract(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate);

    Bundle getSearchBundle(Bundle bundle);

    void ivTwoClick(Bundle bundle);

    Bundle getContractBundle(Bundle bundle, CentralContract centralContract);

    int getStatus(CentralContract contract);

    String getUserName(Bundle bundle, CentralContract contract);

    String getApartmentName(CentralContract contract);

    String getEndDate(CentralContract contract);

    int getEndDateColor(CentralContract contract);

    String getMoney(HouseContract contract);

    int getMoneyColor(HouseContract contract);

    ArrayList<String> convertApartments(List<ApartmentIndex> result);

    ArrayList<String> convertFloors(List<ApartmentIndex> result, int apartmentIndex);
}
