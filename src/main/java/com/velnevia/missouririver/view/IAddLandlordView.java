/*
 * Extends BaseView for a landlord entry form. It has pickers for ID type, pay mode and dates, skip
 * methods for cotenant, asset, pay-method and house-resource screens, and setters for values,
 * drawables, visibility and whether the house name can be clicked. skipHouseResourceForResult
 * takes no Bundle, unlike its counterpart in IAddCentralLandlordView.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.List;

public interface IAddLandlordView extends BaseView {

    void selectIdcardType(List<String> idcardTypes);

    void selectIgnoreDate(String startDate, String endDate);

    void selectPayMode(List<String> idcardTypes);

    void selectStartDate();

    void selectEndDate();

    void skipCotenant();

    void skipAssetManage();

    void skipPayMethod(Bundle bundle);

    void skipHouseResourceForResult();

    void close();

    void initialize();

    void setMoreImg(Drawable drawable);

    void setRbTime0Checked(boolean checked);

    void setRbTime1Checked(boolean checked);

    void setRbTime2Checked(boolean checked);

    void setIgnoreDate(String ignoreDate);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setHouseName(String houseName);

    void setAdvanceDay(String advanceDay);

    void setPayMode(String payMode);

    void setDeposit(String deposit);

    void setRent(String rent);

    void setMoreInfoImg(Drawable drawable);

    /**
     * Every visibility setter takes a plain int, and nothing declared here limits which values a
     * caller may pass.
     */
    void setSectionContractVisible(int visibility);

    void setContractPicVisible(int visibility);

    void setContractTitleVisible(int visibility);

    void setIdcardTypeVisible(int visibility);

    void setIdcardVisible(int visibility);

    void setIdcardType(String selectedItem);

    void setIdcardPicVisible(int visibility);

    void setTelVisible(int visibility);

    void setRemarksVisible(int visibility);

    void setIdcardTitleVisible(int visibility);

    /**
     * isShowingLoading is the only method that returns a value.
     */
    boolean isShowingLoading();

    void setHouseNameClickable(boolean clickable);

}
