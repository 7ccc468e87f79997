/*
 * getData takes the filters and an already-loaded count. analysisFinance and analysisFinanceRate
 * parse raw objects. The per-row getters derive display text and colours from one Finance.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.Fee;
import com.velnevia.missouririver.model.Finance;
import com.velnevia.missouririver.model.FinanceRate;
import java.util.List;

public interface FinanceInteractor extends BaseInteractor {

    void getData(String flowType, String payMethod, String feeType, int loadedCount, String operate, String time_Type, String startDate, String endDate);

    List<Finance> analysisFinance(Object jo);

    Bundle getFinanceBundle(Finance finance);

    int getStatus(Finance finance);

    String getTime(Finance finance);

    String getType(Finance finance);

    String getMoney(Finance finance);

    int getMoneyColor(Finance finance);

    String getAddr(Finance finance);

    /**
     * Returns the fee options as a list of Fee lists, alongside the flat list from getFeeType.
     */
    List<List<Fee>> getFeeItem();

    List<Fee> getFeeType();

    FinanceRate analysisFinanceRate(Object jo);

    String getIncome(double income);

    String getPay(double pay);

    String getProfit(double profit);

    String getProfitRate(double profit_rate);

    boolean isDecentral();

    Bundle getMessageBundle();
}
