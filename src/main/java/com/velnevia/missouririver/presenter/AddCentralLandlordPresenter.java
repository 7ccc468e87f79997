/*
 * Declares what a landlord-entry screen calls on its presenter, for a record tied to an apartment
 * and a room. It covers setup from a Bundle, click handlers paired with setters that receive the
 * chosen value (dates, ignore date, pay mode, apartment), and id-card and contract pictures
 * handled by Integer position. A single saveClickEvent receives every form field at once. It
 * extends BasePresenter, and each implementation decides what each call does.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface AddCentralLandlordPresenter extends BasePresenter {
    void initData(Bundle arguments);

    void setEvent(Bundle arguments);
    void apartmentNameClick();
    void startDateClickEvent();
    void setStartDate(String startDate);
    /**
     * Takes the current start date; ignoreDateClick takes both start and end.
     */
    void endDateClickEvent(String startDate);
    void setEndDate(String endDate);
    void ignoreDateClick(String startDate,String endDate);
    void setIgnoreDate(String ignoreDate);
    void rbTime0ClickEvent(String startDate);
    void rbTime1ClickEvent(String startDate);
    void rbTime2ClickEvent(String startDate);
    /**
     * The picture maps use Integer position keys, the same shape saveClickEvent later receives.
     */
    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map);
    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map);
    void idcardTypeSelected(String idcardType, int position);
    /**
     * Eighteen parameters: fifteen Strings and three maps, in a fixed order. Rent, deposit and
     * advanceDay arrive as unparsed text.
     */
    void saveClickEvent(String apartmentName,
                        String roomName,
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
    /**
     * Adding takes an untyped Object result, while deleting takes an int position.
     */
    void addContractPic(Object result);
    void delContractPic(int position);
    void addIdcardPic(Object result);
    void delIdcardPic(int position);
    void idcardTypeClick();
    void payModeClickEvent();
    void setPayMode(String payMode);
    void cotenantClick();
    void advanceDayClick();
    void addOwnerClickEvent();
    void sectionContractsChecked();
    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);
    void uploadContractPic(int position,ImageHorizontalScrollView.Picture picture);
    void assetManageClick();
    /**
     * Receives an activity-style result code with its Intent; setApartment takes only the Intent.
     */
    void payMethodReturn(int resultCode,Intent intent);
    void setApartment(Intent intent);
}
