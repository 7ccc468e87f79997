/*
 * Declares what the view of a relet form can ask its presenter to do. Most members are click or
 * selection callbacks that carry the raw strings the view holds, such as dates and pay mode. The
 * ID-card and contract picture maps are handed over with setIdcardMap and setContractMap, and the
 * upload, add and delete calls then work on them by index. initData takes an existing
 * ContractDetail and Contract, saveClickEvent submits the whole form, and reletSuccess takes a
 * Contract.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface ReletPresenter extends BasePresenter
{

    void setEndDate(String endDate);

    void setStartDate(String startDate);

    void cotenantClick();

    void assetManageClick();

    void idcardTypeClick();

    void incidentalDatasetChanged();

    void setIgnoreDate(String ignoreDate);

    void idcardTypeSelected(String type, int position);

    void llMoreClickEvent(int visibility);

    void llMoreInfoClickEvent(int visibility);

    void setPayMode(String payMode);

    void ignoreDateClick(String startDate, String endDate);

    void payModeClickEvent();

    void advanceDayClick();

    /**
     * Unlike endDateClickEvent, the three rbTime handlers also receive the contract type along
     * with the start date.
     */
    void rbTime0ClickEvent(String startDate, String contractType);

    void rbTime1ClickEvent(String startDate, String contractType);

    void rbTime2ClickEvent(String startDate, String contractType);

    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> idcardMap);

    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> contractMap);

    void uploadIdcardPic(int index, ImageHorizontalScrollView.Picture picture);

    void uploadContractPic(int index, ImageHorizontalScrollView.Picture picture);

    void delIdcardPic(int position);

    void delContractPic(int position);

    void addIdcardPic(Object result);

    void addContractPic(Object result);

    /**
     * Both fee setters take a whole Intent rather than parsed values.
     */
    void setPowerFee(Intent intent);

    void setWaterFee(Intent intent);

    /**
     * Receives the raw result code together with the data, so the implementation decides how
     * non-OK results are handled.
     */
    void payMethodReturn(int resultCode, Intent data);

    void sectionContractsChecked();

    void initData(ContractDetail detail, Contract contract);

    void startDateClickEvent();

    void endDateClickEvent(String startDate);

    /**
     * idcardMap holds the ID-card pictures keyed by picture id; sectionContracts is a separate
     * string-to-string map. The date and money fields arrive as the raw strings the view
     * holds.
     */
    void saveClickEvent(ContractDetail contractDetail, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, Map<String,
            String> sectionContracts, String startDate, String endDate, String payMode, String rent, String deposit,
                        Map<String, String> feeMap, Map<Integer, ImageHorizontalScrollView.Picture> contractMap,
                        String remark, String idcardType, String ignoreDate, String advanceDay);

    int getFeeRequestCode(String feeType);

    /**
     * Builds the Bundle for the fee screen of the given feeType. getFeeRequestCode gives the
     * matching request code for that type.
     */
    Bundle getComplexFeeBundle(String feeType, ContractDetail detail);

    void reletSuccess(Contract contract);
}
