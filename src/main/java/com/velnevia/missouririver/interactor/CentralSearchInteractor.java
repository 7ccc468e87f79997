/*
 * Declares keyword searches over apartments, work orders, contracts, assets, property items and
 * bills. Each fetch returns nothing. A matching analysis method turns an untyped Object into a
 * typed list, and the getters then format one result or build a Bundle from it.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.PDItem;

import java.util.List;

/**
 * Here the keywords come first in every fetch, while BillInteractor passes its status or area
 * last.
 */
public interface CentralSearchInteractor extends BaseInteractor {
    /**
     * The only fetch that takes no Bundle.
     */
    void getApartments(String keywords);

    void getWorkOrder(String keywords, Bundle bundle);

    void getContract(String keywords, Bundle bundle);

    void getAsset(String keywords, Bundle bundle);

    /**
     * Named differently from ApartmentInteractor.getFloor, but with the same FloorsBean-to-String
     * shape.
     */
    String getApartmentFloor(Apartment.FloorsBean floor);

    List<List<Apartment.FloorsBean>> getFloor(List<Apartment> list);

    List<Apartment> analysisApartment(Object object);

    String getApartmentInfo(Apartment apartment);

    Bundle getRoomBundle(Apartment apartment, Apartment.FloorsBean floor);

    Bundle getApartmentDetailBundle(Apartment apartment);

    /**
     * Returns AllocateInfo items, while analysisAssets below returns AssetInfo. These are two
     * different result types for the two asset fetches.
     */
    List<AllocateInfo> analysisWXAssets(Object object);

    void getWXAsset(String keywords, Bundle bundle);

    List<AssetInfo> analysisAssets(Object object);

    List<OrderItem> analysisOrders(Object object);

    List<CentralContract> analysisContract(Object object);

    String getContractApartment(CentralContract centralContract);

    String getContractEndDate(CentralContract centralContract);

    int getContractEndDateColor(CentralContract centralContract);

    /**
     * getContractBundle and getContractUserName need the Bundle, while the other contract getters
     * take only the CentralContract.
     */
    Bundle getContractBundle(Bundle bundle, CentralContract centralContract);

    String getContractUserName(Bundle bundle, CentralContract centralContract);

    void getPD(String keywords, Bundle bundle);

    List<PDItem> analysisPD(Object object);

    void getBill(String keywords, Bundle bundle);

    List<HouseBill> analysisBills(Object object);

    String getBillName(Bundle bundle, HouseBill houseBill);

    String getBillEndDate(Bundle bundle, HouseBill houseBill);

    int getBillEndDateColor(Bundle bundle, HouseBill houseBill);

    String getBillMoney(Bundle bundle, HouseBill houseBill);

    /**
     * The only bill getter without a Bundle.
     */
    String getBillApartment(HouseBill houseBill);

    Bundle getFinanceBundle(HouseBill houseBill);
}
