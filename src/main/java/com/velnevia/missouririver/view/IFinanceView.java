/*
 * Declares a finance list screen. Records arrive through setDatas and are emptied by clearDatas,
 * with success and error outcomes for loading and refreshing. Summary figures and their labels are
 * set as text, and there is navigation to the add, detail, filter and message screens. initialize
 * takes fee types alongside a nested list of Fee lists.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.Fee;
import com.velnevia.missouririver.model.Finance;
import java.util.List;

public interface IFinanceView extends BaseView {

    void skipAddFinance();

    void skipAddCentralFinance();

    void skipFinanceDetail(Bundle bundle);

    void skipFinanceFilter();

    void getDatasWithRefresh();

    void loadError();

    void loadSuccess();

    void refreshError();

    void refreshSuccess();

    void setDatas(List<Finance> financies);

    void setIncome(String income);

    void setPay(String pay);

    void setProfit(String profit);

    void setProfitRate(String profitRate);

    void setIncomeText(String excelText);

    void setPayText(String payText);

    void setProfitText(String profitText);

    void initialize(List<Fee> feeTypes, List<List<Fee>> fees);

    void clearDatas();

    void skipMessage(Bundle bundle);
}
