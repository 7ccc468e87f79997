/*
 * Declares the presenter side of a rent form. initData loads a ContractDetail and Contract, the
 * mode and time setters update single fields, and confirmClickEvent submits fees, money, modes and
 * dates as raw strings.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;

import java.util.Map;

public interface RentPresenter extends BasePresenter
{
    void rentSuccess(Contract contract);

    void initData(ContractDetail contractDetail, Contract contract);

    void datePicker();

    void llContractClickEvent(int visible);

    void llRentModeClickEvent();

    void llDepositModeClickEvent();

    void setRentMode(String mode);

    void setDepositMode(String mode);

    void setRentTime(String time);

    void confirmClickEvent(ContractDetail contractDetail, Map<String, String> fees, String rentMoney,
                           String rentMode, String depositMoney, String depositMode, String rentLastDate, String contractEndDate);

    /**
     * Takes the same arguments, in the same order, as confirmClickEvent.
     */
    void eviction(ContractDetail contractDetail, Map<String, String> fees, String rentMoney, String rentMode, String
            depositMoney, String depositMode, String rentLastDate, String contractEndDate);


}
