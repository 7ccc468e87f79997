/*
 * Declares what an add-landlord form tied to an apartment and a room relies on. It builds Bundles
 * for the house, apartment and pay-method pickers and reads their Intent results back. It decides
 * which name fields are clickable or editable, works out end dates from a start date, and adds and
 * uploads ID-card and contract pictures. The whole form is then saved in one call.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;
import java.util.Map;

public interface AddCentralLandlordInteractor extends BaseInteractor {

    Bundle getHouseResourceBundle();//获取选择房源的Bundle

    String getHouseName(Intent intent);//返回房源名称

    boolean isSetDeposit(String payMode);

    void setPayMethodMap(Intent intent);//设置线下付款方式

    Bundle getPayMethodBundle();//获取付款方式的Bundle

    List<String> getIdcardType();//获取身份证类型

    String getHouseName(Bundle bundle);//获取房源的名称

    boolean getApartmentNameClickable(Bundle bundle);

    Apartment getApartment(Intent data);

    boolean getHouseNameClickable(Bundle bundle);

    boolean getHouseNameEditable(Bundle bundle);

    Drawable getMoreInfoImg(int visibility);

    int isInfoVisible(int visibility);

    Bundle getApartmentResourceBundle();

    String getApartmentName(Bundle bundle);

    /**
     * The three getDateByRbTime variants each derive a date string from the same start date. Which
     * period each one adds is up to the implementation.
     */
    String getDateByRbTime0(String startDate);

    String getDateByRbTime1(String startDate);

    String getDateByRbTime2(String startDate);

    /**
     * The picture maps are keyed by integer position, the same position the upload methods take.
     */
    void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object object);

    void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture);

    void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object object);

    void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture);

    Drawable getMoreImg(int visibility);

    /**
     * Takes every form field at once, including both picture maps and the fee and section-contract
     * maps. The place is given by apartment and room name.
     */
    void saveLandlord(String apartmentName, String roomName, String name, String tel, String idcard,
                      Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, String startDate, String endDate,
                      String payMode, String rent, String deposit,
                      Map<String, String> feeMap, Map<String, String> sectionContracts,
                      Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remarks, String idcardType,
                      String ignoreDate, String advanceDay);

    String getAdvanceDay(Intent data);
}
