/*
 * Declares the calls for a paged list of central contracts. getContract and getApartmentIndex
 * return nothing. analysisContract, analysisApartmentIndex and analysisStatus turn untyped Objects
 * into lists. convertApartments and convertFloors reduce ApartmentIndex lists to Strings for
 * selection. The getters then work on one CentralContract.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseContract;

import java.util.ArrayList;
import java.util.List;

public interface CentralContractInteractor extends BaseInteractor {

    /**
     * apartmentId and statusName are Strings and loadedCount is an int; operate goes last.
     */
    void getContract(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate);

    boolean isLandlord(Bundle bundle);

    List<CentralContract> analysisContract(Object object);

    void getApartmentIndex();

    ArrayList<ApartmentIndex> analysisApartmentIndex(Object object);

    /**
     * The parameter is named ArrayList but is declared as List<ApartmentIndex>, so any List
     * implementation is accepted.
     */
    ArrayList<String> convertApartments(List<ApartmentIndex> ArrayList);

    /**
     * position picks one entry of the list, and floor names are returned for it.
     */
    ArrayList<String> convertFloors(List<ApartmentIndex> ArrayList, int position);

    ArrayList<String> analysisStatus(Object object);

    Bundle getSearchBundle(Bundle oldBundle);

    Bundle getContractBundle(Bundle oldBundle, CentralContract mData);

    String getTitle(Bundle oldBundle);

    int getEndDateColor(CentralContract mData);

    String getEndDate(CentralContract mData);

    String getApartmentName(CentralContract mData);

    /**
     * The only member that takes a HouseContract rather than a CentralContract.
     */
    String getMoney(HouseContract contract);

    String getUserName(Bundle oldBundle, CentralContract mData);
}
