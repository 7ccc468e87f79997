/*
 * Extends BasePresenter with a form that initData fills from a ContractDetail and a Contract. It
 * has setters and click handlers for dates, pay mode, ID type and advance day, and add, delete and
 * upload calls for ID-card and contract pictures. saveClickEvent takes the whole form in one call,
 * and reletSuccess receives a Contract.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface CentralReletPresenter extends BasePresenter {


    void ignoreDateClick(String startDate, String endDate);

    void setIgnoreDate(String ignoreDate);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setPayMode(String payMode);

    void rbTime1ClickEvent(String startDate, String contractType);

    /**
     * Takes an untyped Object, so the type of the result is not checked at compile time; the same
     * holds for addContractPic.
     */
    void addIdcardPic(Object result);

    void addContractPic(Object result);


    void delIdcardPic(int position);

    void delContractPic(int position);

    void assetManageClick();

    void sectionContractsChecked();


    void idcardTypeClick();

    void initData(ContractDetail contractDetail, Contract contract);


    /**
     * Fourteen parameters: the ContractDetail, nine Strings, two Integer-to-Picture maps and two
     * String-to-String maps. Two arguments of the same type passed in swapped order still compile.
     */
    void saveClickEvent(ContractDetail contractDetail,Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, Map<String, String> sectionContracts, String startDate, String endDate, String payMode, String rentMoney, String depositMoney, Map<String, String> incidentalMap,Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remark, String idcardType, String ignoreDate,String advanceDay);

    void cotenantClick();

    void incidentalDatasetChanged();

    void idcardTypeSelected(String idcardType, int position);

    void startDateClickEvent();

    void endDateClickEvent(String startDate);

    void rbTime2ClickEvent(String startDate, String contractType);

    void rbTime0ClickEvent(String startDate, String contractType);

    void advanceDayClick();

    void setWaterFee(Intent data);

    void setPowerFee(Intent data);

    /**
     * Uses the same feeType String that getComplexFeeBundle takes.
     */
    int getFeeRequestCode(String feeType);

    Bundle getComplexFeeBundle(String feeType,ContractDetail detail);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap);

    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> mIdcardMap);

    void payModeClickEvent();

    /**
     * Receives a resultCode with no requestCode, unlike an Activity's onActivityResult.
     */
    void payMethodReturn(int resultCode, Intent data);


    void llMoreClickEvent(int visibility);

    void llMoreInfoClickEvent(int visibility);


    void reletSuccess(Contract contract);

}
