package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Finance;

public interface FinancePresenter extends BasePresenter {

    /**
     * Seven arguments, six of them Strings, with loadedCount the only int. Keep this order.
     */
    void getData(String flowType, String payMethod, String feeType, int loadedCount, String operate, String startDate, String endDate);

    void ivOneClick();

    void onIvChangeClick();

    void financeItemClick(Finance rowsBean);

    void ivTwoClick();

    String getAddr(Finance finance);

    String getMoney(Finance finance);

    /**
     * getStatus and getMoneyColor return ints, while the other getters return display text.
     */
    int getStatus(Finance finance);

    int getMoneyColor(Finance finance);

    String getTime(Finance finance);

    String getType(Finance finance);
}
