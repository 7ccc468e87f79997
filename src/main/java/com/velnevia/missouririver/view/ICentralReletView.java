/*
 * Declares the view for renewing a lease in an apartment building. It shows the tenant, contract
 * dates, three time options, payment mode, ID card and contract photos, rent, incidental fees,
 * deposit, remarks, and the apartment, floor and room. Most fields have a value setter paired with
 * an editability setter (boolean) or a visibility setter (int), so the same screen can present a
 * record locked or open. select methods open pickers, and skip methods jump to co-tenant, asset,
 * pay-method, main and central room, owner and contract screens.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;

public interface ICentralReletView extends BaseView {
    void initialize();

    void setTitle(String title);

    void setName(String name);

    void setNameEditable(boolean editable);

    void setTel(String tel);

    void setTelEditable(boolean editable);

    void setTelVisible(int visible);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    /**
     * setRbTime0 through setRbTime2 each label one of three fixed time options with a string.
     */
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
     * Takes the pictures together with a boolean flag, whereas the visibility setters elsewhere
     * take an int.
     */
    void setIdcardPic(List<ImageHorizontalScrollView.Picture> pictures, boolean visible);

    void setRent(String rent);

    void setIncidentalType(String type);

    /**
     * The power and water fees each take the fee and its share value as two separate strings.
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

    void setApartmentName(String houseName);

    void setFloorName(String houseName);

    void setFloorNameVisible(int visible);

    void setRoomName(String roomName);

    void setRoomNameVisible(int visible);

    void selectStartDate();

    void selectEndDate();

    /**
     * The ignore-date picker is given both the current start and end dates as strings.
     */
    void selectIgnoreDate(String startDate, String endDate);

    void setIgnoreDate(String ignoreDate);

    void selectPayMode(List<String> payModeList);

    void reletSuccess();

    void skipCotenant();

    void skipAssetManage();

    void skipPayMethod(Bundle bundle);

    void skipMain();

    void setApartmentRemark(String remark);

    void setApartmentRemarkVisible(int visible);

    void setSectionContractVisible(int visible);

    void setSectionContractsStartDate(String startDate);
    void selectIdcardType(List<String> types);

    void addIdcardPic();

    void addContractPic();

    /**
     * Three more no-argument jumps to central-mode room, owner and contract screens.
     */
    void skipCentralRoom();
    void skipCentralOwner();
    void skipCentralContract();
}
