/*
 * Loads a finance record from a Bundle, parses a raw object into a FinanceDetail and deletes by
 * id. It also derives display strings and a colour from the parsed detail.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.FinanceDetail;

public interface FinanceDetailInteractor extends BaseInteractor {

    void getFinanceDetail(Bundle bundle);

    FinanceDetail analysisFinanceDetail(Object jo);

    void delFinanceDetail(String financeId);

    String getBillCycle(FinanceDetail financeDetail);

    String getMoney(FinanceDetail financeDetail);

    int getMoneyColor(FinanceDetail detail);

    boolean isDecentral();
}
