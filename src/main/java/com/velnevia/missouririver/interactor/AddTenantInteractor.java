/*
 * Declares what an add-tenant form tied to a house and a room relies on. It covers house and
 * pay-method results, room lists for a house and choosing one by position, the water, power and
 * incidental fee pickers, and contract-type checks. It also covers end-date helpers, ID-card and
 * contract pictures, and one save call. Room choice works by position: getRoomName(String) returns
 * the list for a house, and setRoom picks an entry from it by index.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;
import java.util.Map;

public interface AddTenantInteractor extends BaseInteractor {
    String getHouseName(Intent data);//返回房源名称

    boolean isSetDeposit(String payMode);

    void setPayMethodMap(Intent intent);//设置线下付款方式

    Bundle getPayMethodBundle();//获取付款方式的Bundle

    List<String> getIdcardType();//获取身份证类型

    String getHouseName(Bundle bundle);//获取房源的名称

    boolean getHouseNameClickable(Bundle bundle);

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

    /**
     * saveTenant takes a matching isCommonContract flag as its last argument.
     */
    boolean isCommonContract(String contractType);

    String getWaterName();

    String getPowerName();

    Bundle getComplexFeeBundle(String feeName);

    String getWaterFee(Intent data);

    String getPowerFee(Intent data);

    void incidentalDatasetChanged();

    void sendPush(String result);

    int getFeeRequestCode(String feeName);

    String getIncidentalType(Bundle bundle);

    String getRoomName(Bundle bundle);

    boolean getRoomNameClickable(Bundle bundle);

    /**
     * Takes house and room as names rather than ids. The picture maps are keyed by position, and
     * the fee and section-contract maps go from string keys to values.
     */
    void saveTenant(String houseName, String roomName, String name, String tel, String idcard, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, String startDate, String endDate, String payMode, String rent, String deposit,
                    Map<String, String> feeMap, Map<String, String> sectionContracts, Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remarks, String idcardType, String ignoreDate, String advanceDay, boolean isCommonContract);

    void setRoom(int position);

    List getRoomName(String houseName);

    /**
     * Reads a flag rather than a name from the same Bundle as the other Bundle getters.
     */
    boolean getSmartDevice(Bundle bundle);

    String getAdvanceDay(Intent data);
}
