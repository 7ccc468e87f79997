/*
 * Meter-reading bill list contract: bills load page by page with a loaded count and an operate
 * flag. The getters format a HouseBill's delivery date, fee type and address.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.HouseBill;

public interface ReadMeterPresenter extends BasePresenter {

    void getBillMeter(int loadedCount, String operate);

    void meterItemClick(HouseBill bill);

    void ivOneClick();

    String getDeliveryDate(HouseBill bill);

    String getFeeType(HouseBill bill);

    String getAddr(HouseBill bill);
}
