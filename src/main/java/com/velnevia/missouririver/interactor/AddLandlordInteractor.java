package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.List;
import java.util.Map;

/**
 * Same screen contract as AddCentralLandlordInteractor, but without apartment selection or
 * apartmentId.
 */
public interface AddLandlordInteractor extends BaseInteractor {

    Bundle getHouseResourceBundle();//获取选择房源的Bundle

    String getHouseName(Intent intent);//返回房源名称

    boolean isSetDeposit(String payMode);

    void setPayMethodMap(Intent intent);//设置线下付款方式

    Bundle getPayMethodBundle();//获取付款方式的Bundle

    List<String> getIdcardType();//获取身份证类型

    String getHouseName(Bundle bundle);//获取房源的名称

    boolean getHouseNameClickable(Bundle bundle);

    boolean getHouseNameEditable(Bundle bundle);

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

    /**
     * Seventeen parameters, mostly Strings, matched only by position. Keep the order in step with
     * callers.
     */
    void saveLandlord(String landlordName, String phone, String idNumber, String address,
                      Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap, String sex, String nation,
                      String idCardOffice, String idCardTime, String dateById,
                      Map<String, String> payMethodMap, Map<String, String> accountStrMap,
                      Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap, String houseId, String remark,
                      String bankAccount, String bankDeposit);

    String getAdvanceDay(Intent data);
}
