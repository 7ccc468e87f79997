/*
 * Declares a meter-bill fetch that takes a loaded count and an operate string, and a parser from
 * an untyped response to HouseBill items. It also declares formatters for one bill's address, fee
 * type and delivery date, and Bundle builders.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.HouseBill;
import java.util.List;

public interface ReadMeterInteractor extends BaseInteractor {

    String getAddr(HouseBill bill);

    void getBillMeter(int loadedCount, String operate);

    List<HouseBill> analysisBillMeter(Object response);

    String getFeeType(HouseBill bill);

    String getDeliveryDate(HouseBill bill);

    Bundle getSearchBundle();

    Bundle getFinanceBundle(HouseBill bill);
}
