/*
 * Declares the calls for a paged list of owner bills. getBill and getApartmentIndex return
 * nothing. analysisBills and analysisApartmentIndex parse untyped Objects. The getters take the
 * old Bundle and one HouseBill and return display values or a Bundle.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBill;

import java.util.ArrayList;
import java.util.List;

public interface CentralOwnerBillInteractor extends BaseInteractor {

    /**
     * apartmentId and statusName are Strings; the int loadedCount sits just before operate, which is
     * last.
     */
    void getBill(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate);

    List<HouseBill> analysisBills(Object object);

    String getTitle(Bundle oldBundle);

    String getName(Bundle oldBundle, HouseBill mData);

    int getEndDateColor(Bundle oldBundle, HouseBill mData);

    String getEndDate(Bundle oldBundle, HouseBill mData);

    String getApartmentName(Bundle oldBundle, HouseBill mData);

    String getMoney(Bundle oldBundle, HouseBill mData);

    Bundle getFinanceBundle(HouseBill mData);

    void getApartmentIndex();

    ArrayList<ApartmentIndex> analysisApartmentIndex(Object object);

    ArrayList<String> convertApartments(List<ApartmentIndex> ArrayList);

    /**
     * Unlike CentralContractInteractor, this returns FloorsBean objects rather than floor name
     * Strings for the given position.
     */
    ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> ArrayList, int position);

    Bundle getSearchBundle(Bundle oldBundle);

    /**
     * Builds a Bundle from an Intent.
     */
    Bundle getBundle(Intent data);
}
