/*
 * Declares what an add-tenant form keyed by apartment, floor and room relies on. It reads names
 * and clickability from the incoming Bundle, loads floors for an apartment and rooms for a floor,
 * and handles the water, power and incidental fee pickers. It also manages ID-card and contract
 * pictures and saves the tenant. setFloor and setRoom take only a list position, so they depend on
 * lists loaded earlier through getFloor and getRoomName(String).
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;
import java.util.Map;

public interface AddCentralTenantInteractor extends BaseInteractor {
    boolean isSetDeposit(String payMode);

    void setPayMethodMap(Intent intent);//设置线下付款方式

    Bundle getPayMethodBundle();//获取付款方式的Bundle

    List<String> getIdcardType();//获取身份证类型

    String getHouseName(Bundle bundle);//获取房源的名称

    Drawable getMoreInfoImg(int visibility);

    int isInfoVisible(int visibility);

    String getDateByRbTime0(String startDate);

    String getDateByRbTime1(String startDate);

    String getDateByRbTime2(String startDate);

    void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object object);

    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object object);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    Drawable getMoreImg(int visibility);

    String addOneYear(String date);

    boolean isCommonContract(String contractType);

    String getWaterName();

    String getPowerName();

    /**
     * Fee handling is keyed by fee name: getComplexFeeBundle builds the picker input and
     * getFeeRequestCode gives the request code for that same name.
     */
    Bundle getComplexFeeBundle(String feeName);

    String getWaterFee(Intent data);

    String getPowerFee(Intent data);

    void incidentalDatasetChanged();

    void sendPush(String result);

    int getFeeRequestCode(String feeName);

    String getIncidentalType(Bundle bundle);

    String getRoomName(Bundle bundle);

    String getFloor(Bundle bundle);

    boolean getRoomNameClickable(Bundle bundle);

    boolean getFloorNameClickable(Bundle bundle);

    /**
     * Unlike the landlord save, this takes houseId, roomId and floorId rather than names. It also
     * takes a group flag and separate pay-method and account maps.
     */
    void saveTenant(String tenantName, String phone, String idNumber, String sex, String nation, String address, Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap, String idCardOffice, String idCardTime, String dateById, String remark, String bankAccount,
                    Map<String, String> payMethodMap, Map<String, String> accountStrMap, Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap, String houseId, String roomId, String floorId, String contractNumber, boolean group);

    List<String> analysisRoom(Object object);

    /**
     * Returns nothing, unlike getRoomName(Bundle), so no room list comes back from this call
     * itself.
     */
    void getRoomName(String floorName);

    void setRoom(int position);

    void setFloor(int position);

    boolean getApartmentNameClickable(Bundle bundle);

    Apartment getApartment(Intent data);

    Bundle getApartmentResourceBundle();

    String getApartmentName(Bundle bundle);

    String getAdvanceDay(Intent data);

    List getFloor(String apartmentName);

}
