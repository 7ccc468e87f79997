/*
 * Declares every call needed to show and edit one contract. It covers text setters for the tenant
 * and term fields, status and suspend lines with colours, two picture strips for ID-card and
 * contract images, pickers for ID type, dates and pay mode, and navigation out through Bundles.
 * Each field has its own Enabled or Clickable setter, so the interface itself does not tie the
 * fields to one shared edit mode; a caller that switches modes has to set each field.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import java.util.List;

public interface IContractDetailView extends BaseView {

    void initialize();

    void setName(String name);

    void setTel(String tel);

    void setIdcard(String idcard);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setAdvanceDay(String advanceDay);

    void setPayMode(String payMode);

    void setRentMoney(String rentMoney);

    void setDepositMoney(String depositMoney);

    void setRemarks(String remarks);

    void setInfo(String info);

    /**
     * The status text and its colour arrive in one call, so they are always set together.
     */
    void setStatus(String status, int color);

    /**
     * The suspend line is set in two parts through separate setters, and only the status part
     * carries a colour.
     */
    void setSuspendInfo(String part1);

    void setSuspendStatus(String part2, int color);

    void setInfoBg(int color);

    void setSuspendInfoBg(int color);

    void setUserInfo(String text, Drawable drawable);

    void setUserName(String userName);

    void setTitle(String title);

    void skipRelet(Bundle bundle);

    void skipRent(Bundle bundle);

    /**
     * Overloaded: one form takes a list of SegmentInfoListBean entries with the text, the other
     * takes the text alone.
     */
    void setBlockContracts(String text, List<ContractDetail.AttributesBean.SegmentInfoListBean> list);

    void setBlockContracts(String text);

    /**
     * Each Picture comes with an isAddView flag; setContractPic has the same shape for the
     * contract strip.
     */
    void setIdcardPic(ImageHorizontalScrollView.Picture picture, boolean isAddView);

    void setContractPic(ImageHorizontalScrollView.Picture picture, boolean isAddView);

    void setIdcardMap();

    void setContractMap();

    void setSuspendInfoVisible(int visibility);

    void setFunctionVisible(int visibility);

    /**
     * setTvTwoVisible exists both with and without an int visibility, alongside setTvTwoInvisible.
     */
    void setTvTwoVisible();

    void setInfoVisible(int visibility);

    void updContract();

    void setContractDetail(ContractDetail contractDetail);

    void setTvTwoVisible(int visible);

    void skipCentralRelet(Bundle bundle);

    void edit();

    void setSaveStatus();

    void setStatusVisible(int visibility);

    void setTvTwoInvisible();

    void close();

    void setIdcardType(String idcardType);

    /**
     * Selection dialogs get their option strings from the caller, and setIdcardType shows the
     * chosen one.
     */
    void selectIdcardType(List<String> list);

    void selectStartDate();

    void selectEndDate();

    void selectPayMode(List<String> list);

    void skipPayMethod(Bundle bundle);

    void skipCotenant(Bundle bundle);

    void skipIncidental(Bundle bundle);

    void skipAssetManage(Bundle bundle);

    void skipContracts(Bundle bundle);

    /**
     * delPrompt takes a main message and an attached message.
     */
    void delPrompt(String msg, String attachMsg);

    void showRentPrompt(String msg);

    void setIvTwoVisible(int visibility);

    void setNameEnabled(boolean enabled);

    void setTelEnabled(boolean enabled);

    void setIdcardEnabled(boolean enabled);

    void setRemarksEnabled(boolean enabled);

    void setRentMoneyEnabled(boolean enabled);

    void setDepositMoneyEnabled(boolean enabled);

    void setStartDateClickable(boolean clickable);

    void setEndDateClickable(boolean clickable);

    void setAdvanceDayClickable(boolean clickable);

    void setPayModeClickable(boolean clickable);

    void setIdcardTypeClickable(boolean clickable);

    void setCotenantClickable(boolean clickable);

    void setIncidentalClickable(boolean clickable);

    void setAssetManageClickable(boolean clickable);

    void setContractsClickable(boolean clickable);

    void setIdcardDelImageVisible(int visibility);

    void setContractDelImageVisible(int visibility);

    /**
     * The add and delete-empty image calls come in matching pairs for the ID-card and contract
     * strips, next to their DelImageVisible setters.
     */
    void idcardAddImage();

    void contractAddImage();

    void idcardDelEmptyImage();

    void contractDelEmptyImage();
}
