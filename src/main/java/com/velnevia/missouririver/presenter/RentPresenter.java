package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;

import java.util.Map;

/**
 * Presenter for the rent screen, which collects tenant, date and money fields.
 */
public interface RentPresenter extends BasePresenter
{
    void rentSuccess(Contract mContract);

    void initData(ContractDetail contract, Contract mContract);

    void datePicker();

    void llContractClickEvent(int ivMoreContract);

    void llRentModeClickEvent();

    void llDepositModeClickEvent();

    void setRentMode(String mode);

    void setDepositMode(String mode);

    void setRentTime(String time);

    void confirmClickEvent(ContractDetail contract, Map<String, String> idcardMap, String startDate,
                           String endDate, String rentMoney, String remark, String depositMoney, String name);

    /**
     * Takes the same arguments as confirmClickEvent, so both paths work from one set of form
     * values.
     */
    void eviction(ContractDetail contract, Map<String, String> idcardMap, String startDate, String endDate, String
            rentMoney, String remark, String depositMoney, String name);


}
