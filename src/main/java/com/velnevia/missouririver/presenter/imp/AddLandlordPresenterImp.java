/*
 * Drives the screen that creates a landlord record by passing view events to an IAddLandlordView
 * and handing data work to an AddLandlordInteractor. The constructor gives the interactor this
 * presenter as its callback, so finished requests come back through responseSuccess, keyed by
 * controlTag. The view supplies two position-to-Picture maps, one for ID card photos and one for
 * contract photos, and these maps are shared with the interactor. An upload first removes the
 * entry at its position, and the map is filled again when the matching upload result arrives. The
 * three duration radio buttons and the end-date picker all need a start date first.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddLandlordInteractor;
import com.velnevia.missouririver.interactor.imp.AddLandlordInteractorImp;
import com.velnevia.missouririver.presenter.AddLandlordPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IAddLandlordView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

/**
 * 创建业主
 */
public class AddLandlordPresenterImp extends BasePresenterImp implements
        AddLandlordPresenter {
    /**
     * The view is kept with its screen-specific type so that its many setters can be called; the
     * base class receives the same object as a plain view.
     */
    private IAddLandlordView IView;
    private AddLandlordInteractor mInteractor;
    /**
     * Both maps stay null until setIdcardMap or setContractMap is called, so the view must set
     * them before any upload or add call reaches them.
     */
    private Map<Integer, Picture> mIdcardMap, mContractMap;

    public AddLandlordPresenterImp(Context context, IAddLandlordView view) {
        super(context, view);
        IView = view;
        // The interactor reports back to this presenter, so the results of its requests end up in
        // responseSuccess below.
        mInteractor = new AddLandlordInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void startDateClickEvent() {
        IView.selectStartDate();
    }

    @Override
    public void endDateClickEvent(String startDate) {
        // The end-date picker opens only after a start date exists; otherwise the user only sees a
        // toast.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext
                    .getString(R.string.please_select_start_date_first));
        } else {
            IView.selectEndDate();
        }
    }

    @Override
    public void rbTime0ClickEvent(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext
                    .getString(R.string.please_select_start_date_first));
            // Unchecking the button undoes the click, so no duration is left selected while the
            // end date is still unset.
            IView.setRbTime0Checked(false);
        } else {
            // The end date is not picked here; the interactor works it out from the start date for
            // this duration option and writes it straight into the view.
            IView.setEndDate(mInteractor.getDateByRbTime0(startDate));
        }
    }

    @Override
    public void rbTime1ClickEvent(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext
                    .getString(R.string.please_select_start_date_first));
            // Same rule as the first duration button, applied to the second one.
            IView.setRbTime1Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime1(startDate));
        }
    }

    @Override
    public void rbTime2ClickEvent(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext
                    .getString(R.string.please_select_start_date_first));
            // Same rule again, for the third duration button.
            IView.setRbTime2Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime2(startDate));
        }
    }

    @Override
    public void payModeClickEvent() {
        // The pay-cycle choices are built from the context and handed to the view, which shows the
        // selection list.
        ArrayList<String> list = DataUtil.getPayCycle(mContext);
        IView.selectPayMode(list);
    }

    @Override
    public void llMoreInfoClickEvent(int visibility) {
        // The argument is the visibility the section has now; the interactor turns it into the
        // value to apply. Applying that one value to all five ID-related rows keeps them shown or
        // hidden together, and the toggle icon is chosen from the same value.
        int visible = mInteractor.isInfoVisible(visibility);
        IView.setTelVisible(visible);
        IView.setIdcardTypeVisible(visible);
        IView.setIdcardVisible(visible);
        IView.setIdcardTitleVisible(visible);
        IView.setIdcardPicVisible(visible);
        IView.setMoreInfoImg(mInteractor.getMoreInfoImg(visible));
    }

    @Override
    public void llMoreClickEvent(int visibility) {
        // This toggles the contract section the same way: four rows share one computed visibility,
        // and the icon follows it.
        int visible = mInteractor.isInfoVisible(visibility);
        IView.setSectionContractVisible(visible);
        IView.setContractTitleVisible(visible);
        IView.setContractPicVisible(visible);
        IView.setRemarksVisible(visible);
        IView.setMoreImg(mInteractor.getMoreImg(visible));
    }


    @Override
    public void setIdcardMap(Map<Integer, Picture> map) {
        mIdcardMap = map;
    }

    @Override
    public void uploadIdcardPic(int position, Picture picture) {
        // Drop the entry for this position now; the uploaded picture enters the map only when
        // responseSuccess gets "upload_idcard_picture".
        mIdcardMap.remove(position);
        mInteractor.uploadIdcardPic(position, picture);
    }

    @Override
    public void uploadContractPic(int position, Picture picture) {
        // This mirrors uploadIdcardPic for the contract map; the position is filled again only
        // when "upload_contract_picture" succeeds.
        mContractMap.remove(position);
        mInteractor.uploadContractPic(position, picture);
    }

    @Override
    public void delIdcardPic(int position) {
    }

    @Override
    public void delContractPic(int position) {
    }

    @Override
    public void setContractMap(Map<Integer, Picture> map) {
        mContractMap = map;
    }

    @Override
    public void addIdcardPic(Object result) {
        // The shared map is passed so the interactor can put the uploaded picture into it;
        // responseSuccess calls this on "upload_idcard_picture".
        mInteractor.addIdcardPic(mIdcardMap, result);
    }

    @Override
    public void addContractPic(Object result) {
        mInteractor.addContractPic(mContractMap, result);
    }

    @Override
    public void saveClickEvent(String houseName, String name, String tel,
                               String idcard, Map<Integer, Picture> idcardMap, String startDate,
                               String endDate, String payMode, String rent, String deposit,
                               Map<String, String> feeMap,Map<String, String> sectionContracts,Map<Integer, Picture> contractMap,
                               String remarks,
                               String idcardType, String ignoreDate, String advanceDay) {
        // This is a straight pass-through, and the argument order matches the interactor's.
        // Success is reported back under the "add_owner" tag.
        mInteractor.saveLandlord(houseName, name, tel, idcard, idcardMap,
                startDate, endDate, payMode, rent, deposit, feeMap, sectionContracts,contractMap, remarks,
                idcardType, ignoreDate, advanceDay);
    }

    @Override
    public void initData(Bundle bundle) {
        IView.setHouseName(mInteractor.getHouseName(bundle));
        // Running both toggles with 0 at start-up sets the first visibility and icon of both
        // optional sections through the same path a click uses.
        llMoreInfoClickEvent(0);
        llMoreClickEvent(0);
    }

    @Override
    public void addOwnerClickEvent() {
        IView.close();
    }

    @Override
    public void houseNameClickEvent() {
        IView.skipHouseResourceForResult();
    }

    @Override
    public void setHouseName(Intent data) {
        // The house name is read from the result Intent of the house-resource picker that
        // skipHouseResourceForResult opened.
        IView.setHouseName(mInteractor.getHouseName(data));
    }

    @Override
    public Bundle getHouseResourceBundle() {
        return mInteractor.getHouseResourceBundle();
    }

    @Override
    public void setEvent(Bundle bundle) {
        IView.setHouseNameClickable(mInteractor.getHouseNameClickable(bundle));
    }

    @Override
    public void setEndDate(String endDate) {
        IView.setEndDate(endDate);
    }

    @Override
    public void setStartDate(String startDate) {
        IView.setStartDate(startDate);
    }

    @Override
    public void setPayMode(String payMode) {
        IView.setPayMode(payMode);
        // When the interactor reports that the chosen pay mode calls for it, the deposit field is
        // overwritten with "0"; for any other mode the deposit stays as it is.
        if(mInteractor.isSetDeposit(payMode)){
            IView.setDeposit("0");
        }
    }

    @Override
    public void cotenantClick() {
        IView.skipCotenant();
    }

    @Override
    public void ignoreDateClick(String startDate, String endDate) {
        IView.selectIgnoreDate(startDate,endDate);
    }

    @Override
    public void assetManageClick() {
        IView.skipAssetManage();
    }

    @Override
    public void idcardTypeClick() {
        IView.selectIdcardType(mInteractor.getIdcardType());
    }

    @Override
    public void advanceDayClick() {
        IView.skipPayMethod(mInteractor.getPayMethodBundle());
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        IView.setIgnoreDate(ignoreDate);
    }

    @Override
    public void idcardTypeSelected(String idType,int position) {
        // Only the type name is shown, with a fixed label in front of it; the position argument is
        // not used.
        IView.setIdcardType("证件类型："+idType);
    }

    @Override
    public void payMethodReturn(int resultCode, Intent data) {
        // Only an OK result changes anything; a cancelled return leaves the advance-day text and
        // the stored pay-method data as they were.
        if(resultCode==Activity.RESULT_OK){
            IView.setAdvanceDay(mInteractor.getAdvanceDay(data));
            mInteractor.setPayMethodMap(data);
        }
    }

    @Override
    public void sectionContractsChecked() {
        // Checking the section-contracts option forces the rent field to "0".
        IView.setRent("0");
    }
    @Override
    public void responseSuccess(Object result, String controlTag,
                                String requestTag) {
        // Only controlTag picks the branch; requestTag is not read, and unknown tags fall through
        // with no effect.
        switch (controlTag) {
            case "upload_idcard_picture":
                addIdcardPic(result);
                break;
            case "upload_contract_picture":
                addContractPic(result);
                break;
            case "add_owner":
                // The screen closes only if the loading indicator is still up, which also hides
                // it; the success toast is shown in either case.
                if(IView.isShowingLoading()){
                    hideLoading();
                    addOwnerClickEvent();
                }
                ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                break;
            default:
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response,
                              Exception e, String controlTag, String requestTag) {
    }

    @Override
    public void networkError(Request call, Exception e,
                             String requestTag) {
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }
}
