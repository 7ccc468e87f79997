/*
 * Declares what a rent screen must provide on top of BaseView. It has setters that take ready-made
 * strings, a Drawable and int visibility values, navigation methods named skip…, and pickers that
 * are given lists of strings. Because every amount, mode and date arrives as a String, the caller
 * does all parsing and formatting before calling in.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;

import com.velnevia.missouririver.model.ContractDetail;

import java.util.List;
import java.util.Map;

public interface IRentView extends BaseView {
    void initialize();

    void setTitle(String title);  //设置标题

    void selectDate();

    void skipOwnerContract();

    void skipTenantContract();

    void setContractUsername(String contract_owner);

    void setRent(String rent);

    void setRentDeposit(String deposit);

    void setRentTime(String s);

    void setRentMode(String mode);

    void setUserName(String message);

    void setInfo(String message);

    void setDepositMode(String mode);

    void setDepositMoney(String money);

    void setLlNameVisible(int visible);

    void setLlTelVisible(int visible);

    void setContractUsernameVisible(int visible);

    void setLlContractDateVisible(int visible);

    void setLlDepositVisible(int visible);

    void setName(String mode);

    void setTel(String mode);

    void setContractDate(String message);

    void setInfoImg(Drawable d);
    void skipHouse();

    void skipMain();

    /**
     * The options come from the caller as plain strings. Each picker gets its own list, so the
     * deposit and rent choices can differ.
     */
    void selectDepositMode(List<String> listMode);

    void selectRentMode(List<String> listMode);

    void RentSuccess();

    void skipCentralOwner();

    void skipCentralContract();

    /**
     * Passes everything an eviction prompt shows in a single call: the contract, a
     * string-to-string fee map, and rent and deposit amounts, modes and dates as strings. The
     * implementation needs no other calls to build it.
     */
    void evictionPrompt(String message, ContractDetail contractDetail, Map<String, String> fees, String rentMoney, String rentMode, String depositMoney, String depositMode, String rentLastDate, String contractEndDate);

    void skipCentralRoom();
}
