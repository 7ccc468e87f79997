/*
 * Extends BaseView for a tenant entry form that adds floor and room choice to the IAddTenantView
 * shape. It opens the resource screen with a Bundle, has floor picking, setting and a clickable
 * toggle, and takes rooms as a List of String. The water and power fee setters each take a status
 * and a unit string.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.List;

public interface IAddCentralTenantView extends BaseView {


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

    void setRbTime0Checked(boolean checked);

    void setRbTime1Checked(boolean checked);

    void setRbTime2Checked(boolean checked);

    void setIgnoreDate(String ignoreDate);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setRoomName(String houseName);

    void setApartmentName(String houseName);

    void setAdvanceDay(String advanceDay);

    void setPayMode(String payMode);

    void setDeposit(String deposit);

    void setRent(String rent);

    void setMoreInfoImg(Drawable drawable);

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
     * floorBeans is a raw List, so implementations receive untyped elements and have to cast them,
     * unlike selectRoom, which takes List of String.
     */
    void selectFloor(List floorBeans);

    void setFloor(String getFloor);

    void setFloorClickable(boolean visible);

    void selectRoom(List<String> roomBeans);

    void setRoomNameClickable(boolean visible);

    void setEndDateClickable(boolean visible);

    void setIdcardTypeLeftDrawable(Drawable idcardTypeLeftDrawable);

    void setUserTelLeftDrawable(Drawable userTelLeftDrawable);

    void setIdcardLeftDrawable(Drawable idcardLeftDrawable);

    /**
     * Water and power fees are set from two strings each, a status and a unit, rather than from
     * one formatted value.
     */
    void setWaterFee(String status, String unit);

    void setPowerFee(String status, String unit);

    void setIncidentalType(String apartmentFree_incidental_type);

    void setDividedChecked(boolean checked);

    void setDividedEnable(boolean divided);

    /**
     * The three time options each have a checked setter and a separate clickable setter, so an
     * option can be shown checked yet locked.
     */
    void setRbTime0Clickable(boolean trim);

    void setRbTime1Clickable(boolean trim);

    void setRbTime2Clickable(boolean trim);

    /**
     * isShowingLoading is the only query; every other method is a void command.
     */
    boolean isShowingLoading();

    void setIvTwoDrawable(Drawable payKindRightDrawable);

    void setApartmentNameClickable(boolean clickable);

}
