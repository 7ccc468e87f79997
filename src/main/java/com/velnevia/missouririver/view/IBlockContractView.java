/*
 * Extends BaseView for a list of contract rows addressed by position. The pickers and setters for
 * start date, end date and money each take the row index, while initialize and addContract supply
 * ContractDetail rows.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.model.ContractDetail;

import java.util.List;

public interface IBlockContractView extends BaseView {

    void selectStartDate(int position);

    void selectEndDate(int position);

    /**
     * money is a double here, while IAssetManageView's setMoney takes a String.
     */
    void setMoney(double money, int position);

    void setStartDate(String startDate, int position);

    void setEndDate(String endDate, int position);

    void initialize(List<ContractDetail> contractDetails);

    void addContract(ContractDetail contractDetail);

    void skipBack(Intent intent);
}
