/*
 * Declares what a contract renewal screen needs, extending BaseInteractor. Most getters read one
 * field or visibility int from a ContractDetail, and the Intent overloads read fee and advance-day
 * values returned from other screens. Picture maps keyed by Integer collect ID card and contract
 * images through the add and upload methods. saveContract then receives the edited values together
 * in one call.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;
import java.util.Map;

public interface CentralReletInteractor extends BaseInteractor {
    /**
     * getRbTime0, 1 and 2 each take the same ContractDetail and differ only by suffix, like the
     * getDateByRbTime methods below.
     */
    String getRbTime0(ContractDetail data);

    String getRbTime1(ContractDetail data);

    String getRbTime2(ContractDetail data);

    /**
     * The getDateByRbTime methods take a start date and the contract type.
     * Both are plain strings, so the date format is not checked by the types.
     */
    String getDateByRbTime0(String startDate, String contractType);

    String getDateByRbTime1(String startDate, String contractType);

    String getDateByRbTime2(String startDate, String contractType);

    String getTitle(ContractDetail data);

    String getIdcard(ContractDetail data);

    String getUserName(ContractDetail data);

    String getTel(ContractDetail data);

    String getUserTel(ContractDetail data);

    String getDeposit(ContractDetail data);

    String getStartDate(ContractDetail data);

    List<ImageHorizontalScrollView.Picture> getContractPic(ContractDetail data);

    List<ImageHorizontalScrollView.Picture> getIdcardPic(ContractDetail data);

    String getName(ContractDetail data);

    String getAdvanceDay(ContractDetail data);

    String setApartmentRemark(ContractDetail data);

    String getIncidentalType(ContractDetail data);

    String getPayMode(ContractDetail data);

    String setFloorName(ContractDetail data);

    /**
     * This overload reads the advance day from an Intent, while the one above reads it from a
     * ContractDetail.
     */
    String getAdvanceDay(Intent data);

    String getIdcardType(ContractDetail data);

    String getPowerFee(Intent data);

    String getPowerName();

    String getWaterFee(Intent data);

    String getWaterName();

    /**
     * getFeeRequestCode turns a fee type string into an int. getComplexFeeBundle takes the same
     * kind of fee type string together with the contract.
     */
    int getFeeRequestCode(String feeType);

    Bundle getComplexFeeBundle(String feeType, ContractDetail data);

    Bundle getPayMethodBundle();

    /**
     * getMoreImg, getMoreInfoImg and isInfoVisible each take a visibility int. The first two
     * return a Drawable and the last returns an int.
     */
    Drawable getMoreImg(int visibility);

    Drawable getMoreInfoImg(int visibility);

    int isInfoVisible(int visibility);

    int setApartmentRemarkVisible(ContractDetail data);

    int setFloorNameVisible(ContractDetail data);

    String getApartmentName(ContractDetail data);

    String getRoomName(ContractDetail data);

    int getRoomNameVisible(ContractDetail data);

    void setPayMethodMap(Intent data);

    void incidentalDatasetChanged();

    /**
     * The editable flags take no arguments, so they depend on nothing passed from the contract.
     */
    boolean getIdcardEditable();

    boolean getAdvanceEditable();

    boolean getNameEditable();

    boolean getTelEditable();

    boolean getDepositEditable();

    /**
     * addIdcardPic and addContractPic take a picture map and an untyped Object, and both return
     * void.
     */
    void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> idCardPicMap, Object object);

    void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap, Object object);

    /**
     * Two pairs of parameters share a type: idcardMap with contractMap, and sectionContracts with
     * incidentalMap. Five Strings also sit in a row from startDate, so swapped arguments in any of
     * these still compile.
     */
    void saveContract(ContractDetail contractDetail,
                      Map<Integer, ImageHorizontalScrollView.Picture> idcardMap,
                      Map<String, String> sectionContracts,
                      String startDate,
                      String endDate,
                      String payMode,
                      String rentMoney,
                      String depositMoney,
                      Map<String, String> incidentalMap,
                      Map<Integer, ImageHorizontalScrollView.Picture> contractMap,
                      String remark,
                      String idcardType,
                      String ignoreDate,
                      String advanceDay) ;

    /**
     * The upload methods name a slot by an int position and take the Picture for that slot.
     */
    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    /**
     * These no-argument overloads return picture lists without a ContractDetail, unlike the
     * overloads above.
     */
    List<ImageHorizontalScrollView.Picture> getContractPic();

    List<ImageHorizontalScrollView.Picture> getIdcardPic();

    /**
     * This no-argument getIdcardType returns a List of Strings, while the ContractDetail overload
     * returns a single String.
     */
    List<String> getIdcardType();
}
