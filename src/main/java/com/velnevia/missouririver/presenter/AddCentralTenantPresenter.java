/*
 * Declares what a tenant-entry screen calls on its presenter when the room is chosen by apartment,
 * then floor, then room. Each picker's click method takes the level above it, and the setters take
 * the chosen value. There are also hooks for dates, id-card and contract pictures, fee request
 * codes and bundles, and water and power fee results. saveClickEvent gathers the whole form,
 * including bank and contract fields.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface AddCentralTenantPresenter extends BasePresenter {

    void contractTypeChanged();

    void initData(Bundle args);

    void setEvent(Bundle extra);

    void apartmentNameClickEvent();

    /**
     * Unlike the other setters, it also takes the activity result code and the currently shown
     * name.
     */
    void setApartmentName(int resultCode, Intent data, String currentName);

    void floorClickEvent(String apartmentName);

    /**
     * Takes the chosen floor's list position and the floor currently shown.
     */
    void setFloor(String floorName, int position, String currentFloor);

    void roomNameClickEvent(String floorName);

    void setRoomName(String roomName);

    void selectRoom(String roomName, int position);

    void startDateClickEvent();

    void setStartDate(String startDate);

    void endDateClickEvent(String startDate);

    void setEndDate(String endDate);

    void ignoreDateClick(String startDate, String endDate);

    void setIgnoreDate(String ignoreDate);

    void rbTime0ClickEvent(String startDate);

    void rbTime1ClickEvent(String startDate);

    void rbTime2ClickEvent(String startDate);

    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map);

    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map);

    void idcardTypeSelected(String idType, int position);
    /**
     * Maps a fee name to an int request code; getComplexFeeBundle builds a Bundle for the same fee
     * name.
     */
    int getFeeRequestCode(String feeName);

    Bundle getComplexFeeBundle(String feeName);

    /**
     * Nineteen parameters, four of them maps. It takes apartmentId rather than a name, and unlike
     * AddTenantPresenter.saveClickEvent it has no rent or payMode.
     */
    void saveClickEvent(String name, String phone, String idType, String idNum, String address, String apartmentId,
                        Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, String
                                bankName, String bankNum, String bankAddress, String contractType, String
                                contract, Map<String, String> map, Map<String, String> ownerLease, Map<Integer,
            ImageHorizontalScrollView.Picture> contractMap, String contractStart, String contractEnd, String
                                advanceMonth, String deposit);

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
     * Takes the floor as well as the apartment and room names, unlike
     * AddTenantPresenter.allowAddMore(houseName, roomName).
     */
    boolean allowAddMore(String apartmentName, String floorName, String roomName);

    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    void assetManageClick();

    void advanceDayClick();

    void payMethodReturn(int resultCode, Intent data);

    /**
     * Both fee setters take only an Intent, as returned from another screen.
     */
    void setWaterFee(Intent data);
    void setPowerFee(Intent data);

    void sectionContractsChecked();

    /**
     * Takes no arguments; the implementation must work out what changed.
     */
    void incidentalDatasetChanged();
}
