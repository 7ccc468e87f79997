/*
 * Declares the contract detail and editing contract. initialize takes a Bundle and initData a
 * ContractDetail. Pickers for ID card type, pay mode, dates and incidentals pair with handlers
 * that receive the choice, or a result code and Intent. Contract and ID card photos are held as
 * Map<Integer, Picture>, with add, set, delete and upload methods for each.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;

import java.util.Map;

public interface ContractDetailPresenter extends BasePresenter {

    void initialize(Bundle myData);

    void initData(ContractDetail contractDetail);

    void assetManageClick();

    void idcardTypeClick();

    void idcardTypeSelected(String idcardType, int position);

    void blockContractsReturn(int resultCode, Intent intent);

    void payMethodReturn(int resultCode, Intent intent);

    void payModeClickEvent();

    void incidentalClick(String startDate, String endDate);

    void incidentalReturn(int resultCode, Intent intent);

    /**
     * Takes the start date already chosen, just as incidentalClick takes both dates.
     */
    void endDateClickEvent(String startDate);

    void startDateClickEvent();

    /**
     * The two Map<Integer, Picture> arguments share a type, so idcardMap must stay before
     * contractMap as declared; a swap still compiles.
     */
    void rent(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract);

    void rentClick(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract);

    /**
     * Has fourteen parameters, eleven of them Strings, with idcardType through depositMoney in a
     * row; keep the declared order, since swapped Strings compile silently.
     */
    void uploadContract(String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, String idcardType, String startTime, String endTime, String moneyPunishType, String payType, String rentMoney, String depositMoney);

    void updContractSuccess();

    void tvTwoClick(String tvTwoText);

    void editContractClick();

    void delContractClick();

    /**
     * isTransaction is a boxed Boolean, so a null must be handled before unboxing.
     */
    void delContractConfirmClick(Boolean isTransaction);

    void cotenantClick();

    void contractsClick();

    /**
     * add*Pic gets the result as Object, while the matching del*Pic methods take an int.
     */
    void addContractPic(Object result);

    /**
     * isAddView is passed alongside the picture for the slot.
     */
    void setContractPic(Picture picture, boolean isAddView);

    /**
     * Takes an int position, whereas setContractMap replaces the whole Map<Integer, Picture>.
     */
    void delContractPic(int position);

    void setContractMap(Map<Integer, Picture> contractMap);

    void addIdcardPic(Object result);

    void setIdcardPic(Picture picture, boolean isAddView);

    void delIdcardPic(int position);

    void setIdcardMap(Map<Integer, Picture> idcardMap);

    void advanceDayClick();

    void reletClickEvent(Bundle customerBundle, String name, String tel, String idcard, String remarks, Map<Integer, Picture> idcardMap, Map<Integer, Picture> contractMap, ContractDetail contractDetail, Contract contract);

    void uploadContractPic(int index, Picture picture);

    void uploadIdcardPic(int index, Picture picture);
}
