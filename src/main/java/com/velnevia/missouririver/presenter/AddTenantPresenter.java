package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.Map;

public interface AddTenantPresenter extends BasePresenter {

    void contractTypeChanged();
    void initData(Bundle args);

    void setEvent(Bundle extra);

    void houseNameClickEvent();
    /**
     * The parameter named resultCode holds the result Intent itself.
     */
    void setHouseName(Intent resultCode);

    void roomNameClickEvent(String HouseResource);
    /**
     * The room id is an int here, while the name is a String.
     */
    void setRoomName(String roomName,int roomId);

    void startDateClickEvent();
    void setStartDate(String data);

    void endDateClickEvent(String startDate);
    void setEndDate(String data);

    void ignoreDateClick(String start,String end);
    void setIgnoreDate(String data);

    void rbTime0ClickEvent(String date);
    void rbTime1ClickEvent(String date);
    void rbTime2ClickEvent(String date);

    void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map);
    void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map);

    void idcardTypeSelected(String idType,int id);
    int getFeeRequestCode(String feeName);

    Bundle getComplexFeeBundle(String feeName);

    /**
     * Fourteen of the eighteen arguments are Strings, so callers must keep this order. idAddress
     * comes right after idNum, unlike the AddLandlordPresenter version.
     */
    void saveClickEvent(String name,
                        String tel,
                        String idType,
                        String idNum,
                        String idAddress,
                        Map<Integer,ImageHorizontalScrollView.Picture> iCardMap,
                        String begin,
                        String accountName,
                        String accountNo,
                        String bankBranch,
                        String contractNo,
                        Map<String,String> hashMap,
                        Map<String,String> ownerLease,
                        Map<Integer,ImageHorizontalScrollView.Picture> cMap,
                        String contractStart,
                        String contractEnd,
                        String advanceMonth,
                        String deposit);

    void llMoreInfoClickEvent(int i);
    void llMoreClickEvent(int i);

    void addContractPic(Object o);
    void delContractPic(int i);

    void addIdcardPic(Object o);
    void delIdcardPic(int i);

    void idcardTypeClick();
    void setPayMode(String tv);

    void payModeClickEvent();

    void cotenantClick();

    void addTenantClickEvent();

    /**
     * Takes only the two dates, unlike AddCentralTenantPresenter.allowAddMore, which also takes
     * the apartment id.
     */
    boolean allowAddMore(String startDate, String endDate);

    void uploadIdcardPic(int list_id, ImageHorizontalScrollView.Picture bitmap);

    void uploadContractPic(int list_id, ImageHorizontalScrollView.Picture bitmap);

    void assetManageClick();

    void advanceDayClick();

    void payMethodReturn(int requestCode, Intent data);

    /**
     * setWaterFee and setPowerFee each read their values from a result Intent.
     */
    void setWaterFee(Intent data);
    void setPowerFee(Intent data);

    void sectionContractsChecked();

    void incidentalDatasetChanged();
}
