/*
 * Declares what a tenant-entry screen tied to a house and room calls on its presenter. House and
 * room pickers chain by passing the house name, and setters take the chosen values. There are also
 * hooks for dates, id-card and contract pictures, fee request codes and bundles, and water and
 * power fee results. saveClickEvent receives the whole form at once.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface AddTenantPresenter extends BasePresenter {

    /**
     * Takes no arguments, so the implementation must read the new contract type itself.
     */
    void contractTypeChanged();
    void initData(Bundle args);

    void setEvent(Bundle extra);

    void houseNameClickEvent();
    void setHouseName(Intent intent);

    /**
     * Takes the current house name, so the room choice follows the chosen house.
     */
    void roomNameClickEvent(String houseName);
    /**
     * The room's list position is an int here, while the name is a String.
     */
    void setRoomName(String roomName,int position);

    void startDateClickEvent();
    void setStartDate(String startDate);

    void endDateClickEvent(String startDate);
    void setEndDate(String endDate);

    void ignoreDateClick(String startDate,String endDate);
    void setIgnoreDate(String ignoreDate);

    void rbTime0ClickEvent(String startDate);
    void rbTime1ClickEvent(String startDate);
    void rbTime2ClickEvent(String startDate);

    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map);
    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map);

    void idcardTypeSelected(String idType,int position);
    /**
     * Maps a fee name to an int request code; getComplexFeeBundle builds a Bundle for the same fee
     * name.
     */
    int getFeeRequestCode(String feeName);

    Bundle getComplexFeeBundle(String feeName);

    /**
     * Eighteen parameters with the same order and types as
     * AddCentralLandlordPresenter.saveClickEvent, with houseName where that one has apartmentName.
     */
    void saveClickEvent(String houseName,
                        String roomName,
                        String name,
                        String tel,
                        String idcard,
                        Map<Integer,ImageHorizontalScrollView.Picture> idcardMap,
                        String startDate,
                        String endDate,
                        String payMode,
                        String rent,
                        String deposit,
                        Map<String,String> feeMap,
                        Map<String,String> sectionContracts,
                        Map<Integer,ImageHorizontalScrollView.Picture> contractMap,
                        String remarks,
                        String idcardType,
                        String ignoreDate,
                        String advanceDay);

    void llMoreInfoClickEvent(int visibility);
    void llMoreClickEvent(int visibility);

    void addContractPic(Object result);
    void delContractPic(int position);

    void addIdcardPic(Object result);
    void delIdcardPic(int position);

    void idcardTypeClick();
    void setPayMode(String payMode);

    void payModeClickEvent();

    void cotenantClick();

    void addTenantClickEvent();

    /**
     * Takes only the house and room names, unlike AddCentralTenantPresenter.allowAddMore, which
     * also takes the floor.
     */
    boolean allowAddMore(String houseName, String roomName);

    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    void assetManageClick();

    void advanceDayClick();

    void payMethodReturn(int resultCode, Intent data);

    /**
     * Both fee setters receive only an Intent returned from another screen.
     */
    void setWaterFee(Intent data);
    void setPowerFee(Intent data);

    void sectionContractsChecked();

    void incidentalDatasetChanged();
}
