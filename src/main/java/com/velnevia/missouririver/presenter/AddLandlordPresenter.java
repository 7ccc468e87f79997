/*
 * Declares what a landlord-entry screen tied to a house, rather than an apartment and room, calls
 * on its presenter. Click events open a choice and setters take the result back, for dates, ignore
 * date, pay mode and house name. Id-card and contract pictures are added, deleted or uploaded by
 * position. saveClickEvent passes every field at once, and getHouseResourceBundle supplies a
 * Bundle for the house picker side.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface AddLandlordPresenter extends BasePresenter {
    void initData(Bundle arguments);

    void setEvent(Bundle arguments);

    void startDateClickEvent();//设置开始时间，弹出选择对话框

    void setStartDate(String startDate);//从对话框获取数据并设置

    void endDateClickEvent(String startDate);//设置结束时间，弹出选择对话框

    void setEndDate(String endDate);//从对话框获取数据并设置

    void ignoreDateClick(String startDate,String endDate);//设置免租时间

    void setIgnoreDate(String ignoreDate);//从对话框中获取数据并设置

    /**
     * The three quick period buttons each take the current start date.
     */
    void rbTime0ClickEvent(String startDate);

    void rbTime1ClickEvent(String startDate);

    void rbTime2ClickEvent(String startDate);

    /**
     * Returns a Bundle; AddCentralLandlordPresenter has no counterpart.
     */
    Bundle getHouseResourceBundle();

    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map);

    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map);

    void idcardTypeSelected(String idType, int position);

    /**
     * Seventeen parameters: the same order as AddCentralLandlordPresenter.saveClickEvent, with
     * houseName in place of apartmentName and no roomName.
     */
    void saveClickEvent(
                        String houseName,
                        String name,
                        String tel,
                        String idcard,
                        Map<Integer, ImageHorizontalScrollView.Picture> idcardMap,
                        String startDate,
                        String endDate,
                        String payMode,
                        String rent,
                        String deposit,
                        Map<String, String> feeMap,
                        Map<String, String> sectionContracts,
                        Map<Integer, ImageHorizontalScrollView.Picture> contractMap,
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

    void payModeClickEvent();

    void setPayMode(String payMode);

    void houseNameClickEvent();

    /**
     * Takes a whole Intent even though the parameter is named houseName.
     */
    void setHouseName(Intent houseName);

    void cotenantClick();

    void addOwnerClickEvent();

    void sectionContractsChecked();

    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    void assetManageClick();

    void advanceDayClick();

    void payMethodReturn(int resultCode, Intent data);
}
