/*
 * Declares the logic behind a contract form filled from a ContractDetail. Per-field getters read
 * display values out of the detail, editability flags say which fields may change, and helpers map
 * an int visibility to a visibility value or drawable. Picture methods upload ID-card and contract
 * images one index at a time; addIdcardPic and addContractPic take Integer-keyed picture maps plus
 * a result message, and saveContract takes such maps along with dates, pay mode, rent, deposit,
 * fees, remarks and ID type. Several getters and setPayMethodMap read their values from an Intent
 * passed in.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;
import java.util.Map;

public interface ReletInteractor extends BaseInteractor {

    String getDeposit(ContractDetail detail);

    String getAdvanceDay(ContractDetail detail);

    String getIdcard(ContractDetail detail);

    String getName(ContractDetail detail);

    String getTel(ContractDetail detail);

    String getStartDate(ContractDetail detail);

    String getRbTime0(ContractDetail detail);

    String getRbTime1(ContractDetail detail);

    String getRbTime2(ContractDetail detail);

    int getRoomNameStatus(ContractDetail detail);

    String getRoomName(ContractDetail detail);

    String getHouseName(ContractDetail detail);

    String getUserTel(ContractDetail detail);

    String getUserName(ContractDetail detail);

    String getTitle(ContractDetail detail);

    String getIncidentalType(ContractDetail detail);

    int isInfoVisible(int visibility);

    /**
     * There are three fixed lease-term choices; each turns a start date and contract type into the end date for
     * that choice.
     */
    String getDateByRbTime0(String date, String contractType);

    /**
     * Second of the three fixed term choices; same inputs and output form as getDateByRbTime0.
     */
    String getDateByRbTime1(String date, String contractType);

    /**
     * Third fixed term choice, with the same inputs and output form.
     */
    String getDateByRbTime2(String date, String contractType);

    List<ImageHorizontalScrollView.Picture> getIdcardPic();

    void uploadIdcardPic(int index, ImageHorizontalScrollView.Picture picture);

    void uploadContractPic(int index, ImageHorizontalScrollView.Picture picture);

    void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> uploadIdcardPictureIDs, Object message);

    void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> uploadContractPictureIDs, Object message);

    List<ImageHorizontalScrollView.Picture> getContractPic();

    Drawable getMoreImg(int visibility);

    Drawable getMoreInfoImg(int visibility);

    List<String> getIdcardType();

    void setPayMethodMap(Intent data);

    String getPayMode(ContractDetail contractDetail);

    String getPowerName();

    String getWaterName();

    /**
     * These three read fee and advance-day values from an Intent, while the getters above read
     * from a ContractDetail.
     */
    String getPowerFee(Intent data);

    String getWaterFee(Intent data);

    String getAdvanceDay(Intent data);

    Bundle getPayMethodBundle();

    /**
     * Overload of the no-argument getIdcardType: this one yields a single type string for the
     * given contract, the other a list of strings.
     */
    String getIdcardType(ContractDetail contractDetail);

    /**
     * @param idcardPictureIDs 身份证
     * @param startDate        开始时间
     * @param endDate          结束时间
     * @param changeRent       租金
     * @param changeDeposit    押金
     * @param localFee         地方杂费
     * @param paddingDay       垫付天数
     */
    void saveContract(ContractDetail contractDetail, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, Map<String, String> sectionContracts, String startDate, String endDate, String payMode, String rent, String deposit, Map<String, String> feeMap, Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remark, String idcardType, String ignoreDate, String advanceDay);

    /**
     * Overloads that take a ContractDetail, unlike the no-argument getIdcardPic and getContractPic
     * above.
     */
    List<ImageHorizontalScrollView.Picture> getIdcardPic(ContractDetail contractDetail);

    List<ImageHorizontalScrollView.Picture> getContractPic(ContractDetail contractDetail);

    /**
     * Both this and getFeeRequestCode take a fee type string, giving a Bundle and an int code for
     * that type.
     */
    Bundle getComplexFeeBundle(String feeType, ContractDetail detail);

    boolean getDepositEditable();

    boolean getAdvanceEditable();

    boolean getNameEditable();

    boolean getIdcardEditable();

    boolean getTelEditable();

    void incidentalDatasetChanged();

    int getFeeRequestCode(String feeType);
}
