/*
 * Presenter for renewing (reletting) a contract. initData fills the form from a ContractDetail
 * through many ReletInteractorImp getters and sets up the ID-document and contract picture strips.
 * The date buttons compute an end date from the start date, picture uploads go out through the
 * interactor and come back in responseSuccess, and saveClickEvent hands every form value to the
 * interactor. The view must supply its picture maps through setIdcardMap and setContractMap before
 * any upload, because the upload methods remove entries from them. After a renewal succeeds,
 * reletSuccess picks the next screen from the contract's origin tag.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.ReletInteractor;
import com.velnevia.missouririver.interactor.imp.ReletInteractorImp;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.ReletPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IReletView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

public class ReletPresenterImp extends BasePresenterImp implements ReletPresenter{

    private ReletInteractor mInteractor;
    private IReletView IView;
    /**
     * Picture maps keyed by strip index. They are supplied by the view and stay null until
     * setIdcardMap or setContractMap is called.
     */
    private Map<Integer, ImageHorizontalScrollView.Picture> mIdcardMap;
    private Map<Integer, ImageHorizontalScrollView.Picture> mContractMap;

    public ReletPresenterImp(Context context, IReletView view) {
        super(context, view);
        IView = view;
        mInteractor = new ReletInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void initData(ContractDetail detail, Contract contract) {
        // These editability flags come from the interactor without reference to the contract
        // detail.
        IView.setNameEditable(mInteractor.getNameEditable());
        IView.setTelEditable(mInteractor.getTelEditable());
        IView.setIdcardEditable(mInteractor.getIdcardEditable());
        IView.setAdvanceEditable(mInteractor.getAdvanceEditable());
        IView.setDepositEditable(mInteractor.getDepositEditable());
        // Passing 0 lets the interactor's isInfoVisible decide the starting visibility of both
        // optional sections.
        llMoreInfoClickEvent(0);
        llMoreClickEvent(0);
        IView.setTitle(mInteractor.getTitle(detail));
        IView.setRoomName(mInteractor.getRoomName(detail));
        IView.setRoomNameVisible(mInteractor.getRoomNameStatus(detail));
        IView.setHouseName(mInteractor.getHouseName(detail));
        IView.setUserName(mInteractor.getUserName(detail));
        IView.setUserTel(mInteractor.getUserTel(detail));
        IView.setName(mInteractor.getName(detail));
        IView.setTel(mInteractor.getTel(detail));
        IView.setStartDate(mInteractor.getStartDate(detail));
        // The same start date also seeds the section-contracts start.
        IView.setSectionContractsStartDate(mInteractor.getStartDate(detail));
        IView.setRbTime0(mInteractor.getRbTime0(detail));
        IView.setRbTime1(mInteractor.getRbTime1(detail));
        IView.setRbTime2(mInteractor.getRbTime2(detail));
        IView.setAdvanceDay(mInteractor.getAdvanceDay(detail));
        IView.setIncidentalType(mInteractor.getIncidentalType(detail));
        IView.setPayMode(mInteractor.getPayMode(detail));
        IView.setDeposit(mInteractor.getDeposit(detail));
        IView.setIdcard(mInteractor.getIdcard(detail));
        IView.setIdcardType(mInteractor.getIdcardType(detail));
        // These calls load the pictures into the interactor. The no-argument getters below read
        // them back, so these calls must come first.
        mInteractor.getIdcardPic(detail);
        mInteractor.getContractPic(detail);
        // A null or empty list shows an add slot instead of pictures.
        if (null == mInteractor.getIdcardPic() || mInteractor.getIdcardPic().isEmpty()){
            IView.addIdcardPic();
        } else {
            IView.setIdcardPic(mInteractor.getIdcardPic(), true);
        }
        if (null == mInteractor.getContractPic() || mInteractor.getContractPic().isEmpty()){
            IView.addContractPic();
        } else {
            IView.setContractPic(mInteractor.getContractPic(), true);
        }
        // Runs after both strips hold either pictures or an add slot.
        IView.setIdcardMap();
        IView.setContractMap();
    }

    @Override
    public void startDateClickEvent() {
        IView.selectStartDate();
    }

    @Override
    public void endDateClickEvent(String startDate) {
        // The end date cannot be picked before a start date exists.
        if (TextUtils.isEmpty(startDate)){
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            return;
        }
        IView.selectEndDate();
    }

    @Override
    public void payModeClickEvent() {
        // The option list is rebuilt from DataUtil on each click.
        ArrayList<String> datas = DataUtil.getPayMode(mContext);
        IView.selectPayMode(datas);
    }

    @Override
    public void llMoreInfoClickEvent(int visibility) {
        // The incoming visibility is mapped by the interactor. The mapped value drives the
        // telephone and ID rows and picks the arrow image.
        visibility = mInteractor.isInfoVisible(visibility);
        IView.setTelVisible(visibility);
        IView.setIdcardTypeVisible(visibility);
        IView.setIdcardVisible(visibility);
        IView.setIdcardTitleVisible(visibility);
        IView.setIdcardPicVisible(visibility);
        IView.setMoreInfoImg(mInteractor.getMoreInfoImg(visibility));
    }

    @Override
    public void llMoreClickEvent(int visibility) {
        // Uses the same mapping for the second section: section contracts, contract pictures and
        // remarks.
        visibility = mInteractor.isInfoVisible(visibility);
        IView.setSectionContractVisible(visibility);
        IView.setContractTitleVisible(visibility);
        IView.setContractPicVisible(visibility);
        IView.setRemarksVisible(visibility);
        IView.setMoreImg(mInteractor.getMoreImg(visibility));
    }

    @Override
    public void rbTime0ClickEvent(String startDate, String contractType) {
        if (TextUtils.isEmpty(startDate)){
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            return;
        }
        // The end date is derived from the start date and contract type by the interactor.
        String endDate = mInteractor.getDateByRbTime0(startDate, contractType);
        IView.setEndDate(endDate);
    }

    @Override
    public void rbTime1ClickEvent(String startDate, String contractType) {
        if (TextUtils.isEmpty(startDate)){
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            return;
        }
        // Same flow as rbTime0ClickEvent, using the interactor's second duration option.
        String endDate = mInteractor.getDateByRbTime1(startDate, contractType);
        IView.setEndDate(endDate);
    }

    @Override
    public void rbTime2ClickEvent(String startDate, String contractType) {
        if (TextUtils.isEmpty(startDate)){
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            return;
        }
        // Same flow again, using the third duration option.
        String endDate = mInteractor.getDateByRbTime2(startDate, contractType);
        IView.setEndDate(endDate);
    }

    @Override
    public void saveClickEvent(ContractDetail contractDetail,
                               Map<Integer, ImageHorizontalScrollView.Picture> idcardMap,
                               Map<String, String> sectionContracts,
                               String startDate, String endDate, String payMode, String rent, String deposit,
                               Map<String, String> feeMap, Map<Integer, ImageHorizontalScrollView.Picture> contractMap,
                               String remark, String idcardType, String ignoreDate, String advanceDay) {
        // No checks are made here; all values go to the interactor as they are.
        mInteractor.saveContract(contractDetail, idcardMap, sectionContracts,
                startDate, endDate, payMode, rent, deposit,
                feeMap, contractMap, remark, idcardType, ignoreDate, advanceDay);
    }

    @Override
    public void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> idcardMap) {
        mIdcardMap = idcardMap;
    }

    @Override
    public void uploadIdcardPic(int index, ImageHorizontalScrollView.Picture picture) {
        // The entry at this index is removed before upload. When the upload reply arrives,
        // responseSuccess passes it to addIdcardPic.
        mIdcardMap.remove(index);
        mInteractor.uploadIdcardPic(index, picture);
    }

    @Override
    public void uploadContractPic(int index, ImageHorizontalScrollView.Picture picture) {
        // Same as the ID flow, for the contract picture map.
        mContractMap.remove(index);
        mInteractor.uploadContractPic(index, picture);
    }

    @Override
    public void delIdcardPic(int position) {

    }

    @Override
    public void delContractPic(int position) {

    }

    @Override
    public void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> contractMap) {
        mContractMap = contractMap;
    }

    @Override
    public void addIdcardPic(Object result) {
        // The interactor adds the upload result to the map the view supplied.
        mInteractor.addIdcardPic(mIdcardMap, result);
    }

    @Override
    public void addContractPic(Object result) {
        mInteractor.addContractPic(mContractMap, result);
    }

    @Override
    public int getFeeRequestCode(String feeType) {
        return mInteractor.getFeeRequestCode(feeType);
    }

    @Override
    public void setWaterFee(Intent intent) {
        // The fee amount comes from the returned Intent, and the label comes from the interactor.
        IView.setWaterFee(mInteractor.getWaterName(), mInteractor.getWaterFee(intent));
    }

    @Override
    public void setPowerFee(Intent intent) {
        IView.setPowerFee(mInteractor.getPowerName(), mInteractor.getPowerFee(intent));
    }

    @Override
    public void setStartDate(String startDate) {
        IView.setStartDate(startDate);
    }

    @Override
    public void setEndDate(String endDate) {
        IView.setEndDate(endDate);
    }

    @Override
    public void setPayMode(String payMode) {
        IView.setPayMode(payMode);
    }

    @Override
    public void reletSuccess(Contract contract) {
        hideLoading();
        ToastUtils.showShort(mContext, "续租成功");
        // Chooses the next screen by origin tag. A null contract, a null tag or an unknown tag all
        // go to the main screen.
        if (contract != null && contract.getFrom() != null) {
            switch (contract.getFrom()) {
                case "from_schedule_list":
                    IView.skipMain();
                    break;
                case "from_owner_list":
                    IView.skipOwnerContract();
                    break;
                case "from_tenant_list":
                    IView.skipTenantContract();
                    break;
                case "from_house_list":
                    IView.skipHouse();
                    break;
                default:
                    IView.skipMain();
                    break;
            }
        } else {
            IView.skipMain();
        }
    }

    @Override
    public Bundle getComplexFeeBundle(String feeType, ContractDetail detail) {
        return mInteractor.getComplexFeeBundle(feeType, detail);
    }

    @Override
    public void incidentalDatasetChanged() {
        mInteractor.incidentalDatasetChanged();
    }

    @Override
    public void cotenantClick() {
        IView.skipCotenant();
    }

    @Override
    public void ignoreDateClick(String startDate, String endDate) {
        IView.selectIgnoreDate(startDate, endDate);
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
    public void idcardTypeSelected(String type, int position) {
        // Only the label is built here; the position is not stored.
        IView.setIdcardType("证件类型：" + type);
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        IView.setIgnoreDate(ignoreDate);
    }

    @Override
    public void advanceDayClick() {
        IView.skipPayMethod(mInteractor.getPayMethodBundle());
    }

    @Override
    public void payMethodReturn(int resultCode, Intent data) {
        // Only RESULT_OK is applied. Any other result leaves the advance day and the pay-method
        // map as they were.
        if (Activity.RESULT_OK == resultCode){
            IView.setAdvanceDay(mInteractor.getAdvanceDay(data));
            mInteractor.setPayMethodMap(data);
        }
    }

    @Override
    public void sectionContractsChecked() {
        // Checking section contracts resets the rent field to "0".
        IView.setRent("0");
    }

    @Override
    public void responseSuccess(Object response, String type, String operateTag) {
        // A renewal reply goes to the view's reletSuccess. Upload replies feed the add methods,
        // which update the matching picture map.
        switch (type){
            case "relet_contract":
                IView.reletSuccess();
                break;
            case "upload_idcard_picture":
                addIdcardPic(response);
                break;
            case "upload_contract_picture":
                addContractPic(response);
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String type, String operateTag) {

    }

    @Override
    public void networkError(Request call, Exception e, String type) {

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
