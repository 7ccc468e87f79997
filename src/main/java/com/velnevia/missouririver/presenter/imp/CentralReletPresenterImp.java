/*
 * Runs the lease-renewal screen. initData fills the view from a ContractDetail through the
 * interactor, folds the two optional sections and shows the existing ID and contract pictures. The
 * view hands its picture maps over through setIdcardMap and setContractMap; each upload drops the
 * slot's old entry, and the "upload_idcard_picture" or "upload_contract_picture" reply passes the
 * map and result to the interactor. saveClickEvent sends every field to the interactor, the
 * "relet_contract" reply goes to the view, and reletSuccess(Contract) chooses the next screen from
 * the contract's from value. The two maps must be set before any upload or upload reply, as those
 * methods use them.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.CentralReletInteractor;
import com.velnevia.missouririver.interactor.imp.CentralReletInteractorImp;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.CentralReletPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.ICentralReletView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

public class CentralReletPresenterImp extends BasePresenterImp implements CentralReletPresenter {
    private CentralReletInteractor mInteractor;
    private ICentralReletView IView;
    /**
     * Map the view supplies through setIdcardMap; null until then, and both uploadIdcardPic and
     * addIdcardPic use it.
     */
    private Map<Integer, Picture> mIdcardMap;
    private Map<Integer, Picture> mContractMap;

    public CentralReletPresenterImp(Context context, ICentralReletView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new CentralReletInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void initData(ContractDetail detail, Contract contract) {

        // Editability comes from the interactor alone and is set before any field is filled.
        IView.setNameEditable(mInteractor.getNameEditable());
        IView.setTelEditable(mInteractor.getTelEditable());
        IView.setIdcardEditable(mInteractor.getIdcardEditable());
        IView.setAdvanceEditable(mInteractor.getAdvanceEditable());
        IView.setDepositEditable(mInteractor.getDepositEditable());

        // Both sections start from visibility 0 passed through the interactor, so rows and arrow
        // images begin in the state it returns for 0.
        llMoreInfoClickEvent(0);
        llMoreClickEvent(0);
        IView.setTitle(mInteractor.getTitle(detail));

        IView.setApartmentName(mInteractor.getApartmentName(detail));

        // Despite the set prefix, these interactor calls return the text and visibility the view
        // shows.
        IView.setApartmentRemark(mInteractor.setApartmentRemark(detail));

        IView.setApartmentRemarkVisible(mInteractor.setApartmentRemarkVisible(detail));

        IView.setFloorName(mInteractor.setFloorName(detail));

        IView.setFloorNameVisible(mInteractor.setFloorNameVisible(detail));

        IView.setRoomName(mInteractor.getRoomName(detail));
        IView.setRoomNameVisible(mInteractor.getRoomNameVisible(detail));
        IView.setUserName(mInteractor.getUserName(detail));
        IView.setUserTel(mInteractor.getUserTel(detail));
        IView.setName(mInteractor.getName(detail));
        IView.setTel(mInteractor.getTel(detail));
        IView.setStartDate(mInteractor.getStartDate(detail));
        // The section-contracts part takes the same start date as the main start field.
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
        // These two calls prepare the picture lists from detail; the no-argument getters below
        // read what they prepared, so they must run first.
        mInteractor.getIdcardPic(detail);
        mInteractor.getContractPic(detail);

        // A null or empty list shows only the add slot; otherwise the pictures are set with the
        // flag true.
        if (mInteractor.getIdcardPic() == null || mInteractor.getIdcardPic().isEmpty()) {
            IView.addIdcardPic();
        } else {
            IView.setIdcardPic(mInteractor.getIdcardPic(), true);
        }
        if (mInteractor.getContractPic() == null || mInteractor.getContractPic().isEmpty()) {
            IView.addContractPic();
        } else {
            IView.setContractPic(mInteractor.getContractPic(), true);
        }
        // Called after the pictures are placed; the upload and add methods below need the maps
        // that setIdcardMap and setContractMap store.
        IView.setIdcardMap();
        IView.setContractMap();
    }

    @Override
    public void startDateClickEvent() {
        IView.selectStartDate();
    }

    @Override
    public void endDateClickEvent(String startDate) {
        // The end date depends on the start date, so a null or empty start date gives a toast and
        // no picker.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            IView.selectEndDate();
        }
    }

    @Override
    public void payModeClickEvent() {
        // The pay-mode choices are built from resources through mContext each time the picker
        // opens.
        ArrayList<String> datas = DataUtil.getPayMode(mContext);
        IView.selectPayMode(datas);
    }

    @Override
    public void llMoreInfoClickEvent(int visibility) {
        // The interactor turns the passed visibility into the one used, and that single value
        // drives every row below and the arrow image, so they always show and hide together.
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
        // Same scheme as llMoreInfoClickEvent, applied to the section-contract, contract-picture
        // and remarks rows.
        visibility = mInteractor.isInfoVisible(visibility);
        IView.setSectionContractVisible(visibility);
        IView.setContractTitleVisible(visibility);
        IView.setContractPicVisible(visibility);
        IView.setRemarksVisible(visibility);
        IView.setMoreImg(mInteractor.getMoreImg(visibility));
    }

    @Override
    public void rbTime0ClickEvent(String startDate, String contractType) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            // The end date is computed from the start date and contract type by the interactor;
            // the three term buttons differ only in which interactor method they use.
            IView.setEndDate(mInteractor.getDateByRbTime0(startDate, contractType));
        }
    }

    @Override
    public void rbTime1ClickEvent(String startDate, String contractType) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime1(startDate, contractType));
        }
    }

    @Override
    public void rbTime2ClickEvent(String startDate, String contractType) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime2(startDate, contractType));
        }
    }

    @Override
    public void saveClickEvent(ContractDetail contractDetail,
                               Map<Integer, Picture> idcardMap, Map<String, String> sectionContracts,
                               String startDate, String endDate, String payMode, String rentMoney,
                               String depositMoney,
                               Map<String, String> incidentalMap,
                               Map<Integer, Picture> contractMap,
                               String remark, String idcardType, String ignoreDate,
                               String advanceDay) {
        // Every value goes to the interactor as given; no field is checked here.
        mInteractor.saveContract(contractDetail,
                idcardMap, sectionContracts, startDate,
                endDate, payMode, rentMoney, depositMoney,
                incidentalMap, contractMap, remark, idcardType, ignoreDate, advanceDay);
    }

    @Override
    public void setContractMap(Map<Integer, Picture> contractMap) {
        mContractMap = contractMap;
    }

    @Override
    public void setIdcardMap(Map<Integer, Picture> idcardMap) {
        mIdcardMap = idcardMap;
    }

    @Override
    public void uploadIdcardPic(int position, Picture picture) {
        // The old entry for this slot is removed before the upload starts, so the slot is empty in
        // the map until the reply is added back; with position 2 the key 2 is removed.
        mIdcardMap.remove(position);
        mInteractor.uploadIdcardPic(position, picture);
    }

    @Override
    public void uploadContractPic(int position, Picture picture) {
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
    public void addIdcardPic(Object result) {
        // Called from responseSuccess with the upload reply; the interactor receives the same map
        // the view supplied.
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
    public void setWaterFee(Intent data) {
        // The fee name comes from the interactor and the amount is read from the returned Intent.
        IView.setWaterFee(mInteractor.getWaterName(), mInteractor.getWaterFee(data));
    }

    @Override
    public void setPowerFee(Intent data) {
        IView.setPowerFee(mInteractor.getPowerName(), mInteractor.getPowerFee(data));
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
        // Both the null contract and a null from value fall back to the main screen, as does any
        // unlisted value.
        if (contract != null && contract.getFrom() != null) {
            switch (contract.getFrom()) {
                case "from_schedule_list":
                    IView.skipMain();
                    break;

                case "from_central_owner_list":
                    // Owner and tenant lists both return to the central contract screen.
                    IView.skipCentralContract();
                    break;

                case "from_central_tenant_list":
                    IView.skipCentralContract();
                    break;

                case "from_central_room_list":
                    IView.skipCentralRoom();
                    break;

                case "from_apartment_list":
                    // The apartment list returns to the central owner screen.
                    IView.skipCentralOwner();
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
    public void responseSuccess(Object result, String where, String operate) {
        // The "relet_contract" reply goes to the view's reletSuccess, which is separate from
        // reletSuccess(Contract) above; unlisted keys are ignored.
        switch (where) {
            case "relet_contract":
                IView.reletSuccess();
                break;
            case "upload_idcard_picture":
                addIdcardPic(result);
                break;
            case "upload_contract_picture":
                addContractPic(result);
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String where, String operate) {

    }

    @Override
    public void networkError(Request call, Exception e, String where) {

    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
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
        // The choices shown come from the interactor's no-argument getIdcardType, not the one that
        // reads a ContractDetail.
        IView.selectIdcardType(mInteractor.getIdcardType());
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        IView.setIgnoreDate(ignoreDate);
    }

    @Override
    public void idcardTypeSelected(String idcardType, int position) {
        // The chosen type is shown behind a fixed label; position is not used.
        IView.setIdcardType("证件类型：" + idcardType);
    }

    @Override
    public void advanceDayClick() {
        IView.skipPayMethod(mInteractor.getPayMethodBundle());
    }

    @Override
    public void payMethodReturn(int resultCode, Intent data) {
        // Only RESULT_OK updates anything; on any other result the advance day and pay-method data
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            IView.setAdvanceDay(mInteractor.getAdvanceDay(data));
            mInteractor.setPayMethodMap(data);
        }
    }

    @Override
    public void sectionContractsChecked() {
        // Checking section contracts always sets the rent field to "0".
        IView.setRent("0");
    }
}
