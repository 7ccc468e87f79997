/*
 * Bill list contract with ApartmentIndex entries: HouseBill rows are set or cleared, a Bundle can
 * be set or passed on through skipBill, and refresh and load each report success or error.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBill;

import java.util.ArrayList;
import java.util.List;

public interface ICentralOwnerBillView extends BaseView {
    void clearBills();

    void setBills(List<HouseBill> bills);

    void setApartmentIndex(ArrayList<ApartmentIndex> apartmentIndexList);

    void initialize();

    void setBundle(Bundle bundle);

    void skipBill(Bundle bundle);

    void refreshSuccess();

    void refreshError();

    void loadSuccess();

    void loadError();

    void setTitle(String title);
}
