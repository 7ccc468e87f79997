/*
 * Declares a search screen contract whose results span three row kinds: Apartment groups with
 * FloorsBean children, CentralContract rows and HouseBill rows. Each kind has its own text and
 * color getters, prefixed by kind, and several of them take the Bundle too. search takes the
 * Bundle plus the keyword, and returns nothing.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseBill;

public interface CentralSearchPresenter extends BasePresenter {

    /**
     * This overload takes a Bundle; BasePresenter's no-argument initialize is still declared, so
     * implementations must supply both.
     */
    void initialize(Bundle bundle);

    void search(Bundle bundle, String keyword);

    void notifyDatasetChanged();

    void expandGroup();

    void apartmentGroupItemClick(Apartment apartment);

    void apartmentChildItemClick(Apartment apartment, Apartment.FloorsBean floor);

    void billClick(HouseBill houseBill);

    String getApartmentInfo(Apartment apartment);

    String getApartmentFloor(Apartment.FloorsBean floor);

    String getContractUserName(Bundle bundle, CentralContract centralContract);

    Bundle getContractBundle(Bundle bundle, CentralContract centralContract);

    String getContractApartment(CentralContract centralContract);

    int getContractStatus(CentralContract centralContract);

    String getContractEndDate(CentralContract centralContract);

    int getContractEndDateColor(CentralContract centralContract);

    String getBillName(Bundle bundle, HouseBill houseBill);

    String getBillApartment(Bundle bundle, HouseBill houseBill);

    int getBillStatus(HouseBill houseBill);

    String getBillMoney(Bundle bundle, HouseBill houseBill);

    int getBillMoneyColor(HouseBill houseBill);

    String getBillEndDate(Bundle bundle, HouseBill houseBill);

    int getBillEndDateColor(Bundle bundle, HouseBill houseBill);
}
