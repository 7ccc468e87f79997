/*
 * Declares the calls for a list of house bills: set-up, success and error outcomes for loading and
 * for refreshing, apartment and status choices to fill, title and Bundle to set, and opening one
 * bill through a Bundle. setBills supplies the list and clearBills empties it.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.model.StatusChoice;
import java.util.ArrayList;
import java.util.List;

public interface ICentralTenantBillView extends BaseView {

    void initialize();

    void loadError();

    void loadSuccess();

    void refreshError();

    void refreshSuccess();

    void setApartmentIndex(ArrayList<ApartRoom> aparts);

    void setBills(List<HouseBillMaster> houseBills);

    void setBundle(Bundle bundle);

    void setStatusDatas(ArrayList<StatusChoice> datas);

    void setTitle(String title);

    void skipBill(Bundle billBundle);

    void clearBills();
}
