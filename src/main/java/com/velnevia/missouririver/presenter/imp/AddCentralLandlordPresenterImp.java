/*
 * Turns events from an add-landlord form into view updates and interactor calls, and routes
 * network replies back. Click handlers mostly check a precondition, ask
 * AddCentralLandlordInteractor to derive a value (end date, visibility, image or bundle) and push
 * it to IAddCentralLandlordView. The ID-card and contract picture maps are held by reference from
 * setIdcardMap and setContractMap, and the upload, add and response paths all work on those same
 * maps. Network results come in through responseSuccess, keyed by method name, which passes
 * uploaded pictures to the add methods and closes the form after an owner is added.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddCentralLandlordInteractor;
import com.velnevia.missouririver.interactor.imp.AddCentralLandlordInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.AddCentralLandlordPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IAddCentralLandlordView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

public class AddCentralLandlordPresenterImp extends BasePresenterImp implements AddCentralLandlordPresenter
{

    private IAddCentralLandlordView IView;
    private AddCentralLandlordInteractor mInteractor;
    /**
     * Both maps are the caller's own objects, not copies. They stay null until their setters run,
     * so the upload and add calls must come after those setters.
     */
    private Map<Integer, Picture> mIdcardMap;
    private Map<Integer, Picture> mContractMap;

    public AddCentralLandlordPresenterImp(Context context, IAddCentralLandlordView IView)
    {
        super(context, IView);
        this.IView = IView;
        mInteractor = new AddCentralLandlordInteractorImp(mContext, this);
    }

    @Override
    public void initialize()
    {
        IView.initialize();
    }

    @Override
    public void startDateClickEvent()
    {
        IView.selectStartDate();
    }

    @Override
    public void endDateClickEvent(String startDate)
    {
        // TextUtils.isEmpty is true for null as well as for "", so an unset start date blocks the
        // end-date picker and only a toast appears.
        if (TextUtils.isEmpty(startDate))
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        else
            IView.selectEndDate();
    }

    @Override
    public void rbTime0ClickEvent(String startDate)
    {
        // Without a start date no end date can be derived, so the radio button is unchecked again
        // and does not look applied. The two sibling handlers follow the same pattern, each with
        // its own interactor method and button.
        if (TextUtils.isEmpty(startDate))
        {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime0Checked(false);
        } else
            IView.setEndDate(mInteractor.getDateByRbTime0(startDate));
    }

    @Override
    public void rbTime1ClickEvent(String startDate)
    {
        if (TextUtils.isEmpty(startDate))
        {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime1Checked(false);
        } else
            IView.setEndDate(mInteractor.getDateByRbTime1(startDate));
    }

    @Override
    public void rbTime2ClickEvent(String startDate)
    {
        if (TextUtils.isEmpty(startDate))
        {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime2Checked(false);
        } else
            IView.setEndDate(mInteractor.getDateByRbTime2(startDate));
    }

    @Override
    public void payModeClickEvent()
    {
        ArrayList<String> items = DataUtil.getPayCycle(mContext);
        IView.selectPayMode(items);
    }

    @Override
    public void llMoreInfoClickEvent(int visibility)
    {
        // The incoming visibility goes through the interactor, and the single result is applied to
        // all five ID-related rows and also picks the toggle image, so those rows change together.
        visibility = mInteractor.isInfoVisible(visibility);
        IView.setTelVisible(visibility);
        IView.setIdcardTypeVisible(visibility);
        IView.setIdcardVisible(visibility);
        IView.setIdcardTitleVisible(visibility);
        IView.setIdcardPicVisible(visibility);
        IView.setMoreInfoImg(mInteractor.getMoreInfoImg(visibility));
    }

    @Override
    public void llMoreClickEvent(int visibility)
    {
        // Same scheme as llMoreInfoClickEvent, for the section-contract, contract-picture and
        // remarks rows.
        visibility = mInteractor.isInfoVisible(visibility);
        IView.setSectionContractVisible(visibility);
        IView.setContractTitleVisible(visibility);
        IView.setContractPicVisible(visibility);
        IView.setRemarksVisible(visibility);
        IView.setMoreImg(mInteractor.getMoreImg(visibility));
    }

    @Override
    public void setIdcardMap(Map<Integer, Picture> idcardMap)
    {
        this.mIdcardMap = idcardMap;
    }

    @Override
    public void uploadIdcardPic(int position, Picture picture)
    {
        // The old entry for this position is dropped from the shared map before the upload starts.
        // When the reply arrives, responseSuccess passes it to addIdcardPic, which hands the
        // interactor this same map.
        mIdcardMap.remove(position);
        mInteractor.uploadIdcardPic(position, picture);
    }

    @Override
    public void uploadContractPic(int position, Picture picture)
    {
        // Mirror of uploadIdcardPic for the contract map and the upload_contract_picture reply.
        mContractMap.remove(position);
        mInteractor.uploadContractPic(position, picture);
    }

    @Override
    public void delIdcardPic(int position)
    {

    }

    @Override
    public void delContractPic(int position)
    {

    }

    @Override
    public void setContractMap(Map<Integer, Picture> contractMap)
    {
        this.mContractMap = contractMap;
    }

    @Override
    public void addIdcardPic(Object result)
    {
        mInteractor.addIdcardPic(mIdcardMap, result);
    }

    @Override
    public void addContractPic(Object result)
    {
        mInteractor.addContractPic(mContractMap, result);
    }

    @Override
    public void saveClickEvent(String apartmentName, String roomName, String name, String tel, String idcard, Map
            <Integer, Picture> idcardMap, String startDate, String endDate, String payMode, String rent,
                               String deposit, Map<String, String> feeMap, Map<String, String> sectionContracts,
                               Map<Integer, Picture> contractMap, String remarks, String idcardType
            , String ignoreDate, String advanceDay)
    {
        // Forwards every field unchanged and in the same order. It uses the idcardMap and
        // contractMap arguments, not the fields set by setIdcardMap and setContractMap.
        mInteractor.saveLandlord(apartmentName, roomName, name, tel, idcard, idcardMap, startDate, endDate,
                payMode, rent, deposit, feeMap, sectionContracts, contractMap, remarks,
                idcardType, ignoreDate, advanceDay);
    }

    @Override
    public void initData(Bundle bundle)
    {
        // Sets the apartment name from the bundle, then runs both toggles with 0, so the optional
        // sections get their starting state through the same path a click uses.
        IView.setApartmentName(mInteractor.getApartmentName(bundle));
        llMoreInfoClickEvent(0);
        llMoreClickEvent(0);
    }

    @Override
    public void addOwnerClickEvent()
    {
        IView.close();
    }

    public void setHouseName(Intent data)
    {
        IView.setHouseName(mInteractor.getHouseName(data));
    }

    @Override
    public void setEvent(Bundle bundle)
    {
        IView.setApartmentNameClickable(mInteractor.getApartmentNameClickable(bundle));
    }

    @Override
    public void setEndDate(String endDate)
    {
        IView.setEndDate(endDate);
    }

    @Override
    public void setStartDate(String startDate)
    {
        IView.setStartDate(startDate);
    }

    @Override
    public void setPayMode(String payMode)
    {
        IView.setPayMode(payMode);
        // When the interactor reports that the chosen mode needs it, the deposit is reset to "0".
        // Otherwise the deposit field is left as it was.
        if (mInteractor.isSetDeposit(payMode))
            IView.setDeposit("0");
    }

    @Override
    public void apartmentNameClick()
    {
        IView.skipApartmentResourceForResult(mInteractor.getApartmentResourceBundle());
    }

    @Override
    public void setApartment(Intent data)
    {
        // getName is called directly, so getApartment must return an Apartment for any data passed
        // here.
        Apartment apartment = mInteractor.getApartment(data);
        IView.setApartmentName(apartment.getName());
    }

    @Override
    public void cotenantClick()
    {
        IView.skipCotenant();
    }

    @Override
    public void ignoreDateClick(String startDate, String endDate)
    {
        IView.selectIgnoreDate(startDate, endDate);
    }

    @Override
    public void assetManageClick()
    {
        IView.skipAssetManage();
    }

    @Override
    public void idcardTypeClick()
    {
        IView.selectIdcardType(mInteractor.getIdcardType());
    }

    @Override
    public void advanceDayClick()
    {
        IView.skipPayMethod(mInteractor.getPayMethodBundle());
    }

    @Override
    public void setIgnoreDate(String ignoreDate)
    {
        IView.setIgnoreDate(ignoreDate);
    }

    @Override
    public void idcardTypeSelected(String idcardType, int position)
    {
        // The chosen type is shown behind a fixed label prefix.
        IView.setIdcardType("证件类型：" + idcardType);
    }

    @Override
    public void payMethodReturn(int resultCode, Intent data)
    {
        // A cancelled or failed return changes nothing. On RESULT_OK the advance-day text is shown
        // and the interactor stores the pay-method data.
        if (resultCode == Activity.RESULT_OK)
        {
            IView.setAdvanceDay(mInteractor.getAdvanceDay(data));
            mInteractor.setPayMethodMap(data);
        }
    }

    @Override
    public void sectionContractsChecked()
    {
        IView.setRent("0");
    }

    @Override
    public void responseSuccess(Object response, String method, String url)
    {
        // Replies are told apart by the method string, and any method not listed has no effect.
        switch (method)
        {
            case "upload_idcard_picture":
                addIdcardPic(response);
                break;
            case "upload_contract_picture":
                addContractPic(response);
                break;
            case "add_owner":
                // Hiding the loading view and closing the form happen only while loading is
                // showing. A reply that arrives when no loading is showing only shows the toast,
                // which appears in every case.
                if (IView.isShowingLoading())
                {
                    hideLoading();
                    addOwnerClickEvent();
                }
                ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String method, String url)
    {

    }

    @Override
    public void networkError(Request call, Exception e, String method)
    {

    }

    @Override
    public void showLoading()
    {
        IView.showLoading();
    }

    @Override
    public void hideLoading()
    {
        IView.hideLoading();
    }
}
