package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;

/**
 * Declares the lease-renewal view for house mode. It shows the tenant, dates, three time options,
 * payment mode, ID card and contract photos, rent, incidental fees, deposit, and house and room.
 * Fields come with value setters and matching editability (boolean) or visibility (int) setters,
 * letting one screen present records locked or open. Pickers are opened with select calls, and
 * jumps lead to tenant and owner contracts, co-tenants, asset management, pay method, main and
 * house screens.
 */
public interface IReletView extends BaseView {
    void initialize();

    void setTitle(String title);

    void setName(String name);

    void setNameEditable(boolean editable);

    void setTel(String tel);

    void setTelEditable(boolean editable);

    void setTelVisible(int visible);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setRbTime0(String time);

    void setRbTime1(String time);

    void setRbTime2(String time);

    void setPayMode(String payMode);

    void setAdvanceDay(String day);

    void setAdvanceEditable(boolean editable);

    void setUserName(String username);

    void setUserTel(String usertel);

    void setIdcardType(String idcardType);

    void setIdcardTypeVisible(int visible);

    void setIdcard(String idcard);

    void setIdcardEditable(boolean editable);

    void setIdcardVisible(int visible);

    void setIdcardTitleVisible(int visible);

    void setIdcardPicVisible(int visible);

    void setIdcardMap();

    /**
     * Photo setters take the pictures with a boolean flag, not the int that the visibility setters
     * use.
     */
    void setIdcardPic(List<ImageHorizontalScrollView.Picture> pictures, boolean visible);

    void setRent(String rent);

    void setIncidentalType(String type);

    /**
     * Each fee takes the fee and its share value as two strings.
     */
    void setPowerFee(String fee, String shareValue);

    void setWaterFee(String fee, String shareValue);

    void setDeposit(String deposit);

    void setDepositEditable(boolean editable);

    void setRemarksVisible(int visible);

    void setContractTitleVisible(int visible);

    void setContractPicVisible(int visible);

    void setMoreInfoImg(Drawable moreInfoImg);

    void setMoreImg(Drawable moreImg);

    void setContractMap();

    void setContractPic(List<ImageHorizontalScrollView.Picture> pictures, boolean visible);

    void setHouseName(String houseName);

    void setRoomName(String roomName);

    void setRoomNameVisible(int visible);

    void selectStartDate();

    void selectEndDate();

    /**
     * The ignore-date picker is given both the current start and end dates as strings.
     */
    void selectIgnoreDate(String startDate,String endDate);

    void setIgnoreDate(String ignoreDate);

    void selectPayMode(List<String> payModeList);

    void reletSuccess();

    void skipTenantContract();

    void skipOwnerContract();

    void skipCotenant();

    void skipAssetManage();

    void skipPayMethod(Bundle bundle);

    void skipMain();

    void skipHouse();

    /**
     * The section contract block has its own visibility switch and start date setter.
     */
    void setSectionContractVisible(int visible);

    void setSectionContractsStartDate(String startDate);

    void selectIdcardType(List<String> types);

    void addIdcardPic();

    void addContractPic();
}
