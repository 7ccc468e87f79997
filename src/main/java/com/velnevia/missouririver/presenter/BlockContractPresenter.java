/*
 * Declares a contract-block editor presenter with per-position start date, end date and money, and
 * a bundle-driven function action over ContractDetail.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.ContractDetail;

import java.util.List;

public interface BlockContractPresenter extends BasePresenter {
    /**
     * Takes a Bundle, so it overloads rather than overrides BasePresenter's initialize.
     */
    void initialize(Bundle bundle);

    void startDateClick(int position);

    void endDateClick(int position);

    void contractClick();

    void functionClick(Bundle bundle, List<ContractDetail> list);

    void setStartDate(String startDate, int position);

    void setEndDate(String endDate, int position);

    void setMoney(String moneyText, int position);

}
