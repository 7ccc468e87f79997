/*
 * Extends BaseView for a landlord entry form. select methods open pickers, skip methods open other
 * screens, and setters push values, drawables, visibility and clickability back into the form. It
 * matches IAddLandlordView except that the resource screen is opened with a Bundle and the
 * apartment name has its own setter and clickable toggle.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.List;

public interface IAddCentralLandlordView extends BaseView {


    void selectIdcardType(List<String> idcardTypes);

    void selectIgnoreDate(String startDate, String endDate);

    void selectPayMode(List<String> idcardTypes);

    void selectStartDate();

    void selectEndDate();

    void skipCotenant();

    void skipAssetManage();

    void skipPayMethod(Bundle bundle);

    void skipApartmentResourceForResult(Bundle bundle);

    void close();

    void initialize();

    void setMoreImg(Drawable drawable);

    /**
     * Each of the three time options gets its own checked setter, so the implementing view is left
     * to decide whether setting one unchecks the others.
     */
    void setRbTime0Checked(boolean checked);

    void setRbTime1Checked(boolean checked);

    void setRbTime2Checked(boolean checked);

    void setIgnoreDate(String ignoreDate);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setHouseName(String houseName);

    void setApartmentName(String houseName);

    void setAdvanceDay(String advanceDay);

    void setPayMode(String payMode);

    void setDeposit(String deposit);

    void setRent(String rent);

    void setMoreInfoImg(Drawable drawable);

    /**
     * The visibility setters take a plain int, and nothing declared here limits the values a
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
     * isShowingLoading is the only query here; the other methods return nothing.
     */
    boolean isShowingLoading();

    void setHouseNameClickable(boolean clickable);

    void setApartmentNameClickable(boolean clickable);

}
