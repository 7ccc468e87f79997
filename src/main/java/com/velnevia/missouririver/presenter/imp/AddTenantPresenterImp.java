/*
 * Drives the add-tenant form. View events come in through the click and select methods; simple
 * ones are answered straight back on IAddTenantView, while date math, fee lookups, picture uploads
 * and saving go to an AddTenantInteractor. Replies return through responseSuccess, keyed by a type
 * string, which adds uploaded pictures or closes the screen after a save. mContractType is shared
 * state read by setContractType, setStartDate, saveClickEvent and contractTypeChanged, so the form
 * layout and the saved data follow its current value. setIdcardMap and setContractMap must run
 * before any picture upload or add, since those methods use the stored maps.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.AddTenantInteractor;
import com.velnevia.missouririver.interactor.imp.AddTenantInteractorImp;
import com.velnevia.missouririver.presenter.AddTenantPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IAddTenantView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AddTenantPresenterImp extends BasePresenterImp implements AddTenantPresenter {

    private IAddTenantView IView;
    private AddTenantInteractor mInteractor;

    public AddTenantPresenterImp(Context context, IAddTenantView view) {
        super(context, view);
        IView = view;
        // The interactor is built with this presenter as its callback, so its replies land in
        // responseSuccess below.
        mInteractor = new AddTenantInteractorImp(mContext, this);
    }

    /**
     * Starts in common mode; contractTypeChanged flips it between the two string values, and
     * isCommonContract on the interactor decides which layout and save flag follow.
     */
    private String mContractType = "common_contract";

    /**
     * Both maps are held by reference from the view; uploads remove the entry at a position, and
     * the add methods hand the same map to the interactor along with the upload result.
     */
    private Map<Integer, ImageHorizontalScrollView.Picture> mIdcardMap;
    private Map<Integer, ImageHorizontalScrollView.Picture> mContractMap;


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
        // The end date is picked relative to the start, so an empty start date only shows a hint
        // and no picker opens.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            IView.selectEndDate();
        }
    }


    /**
     * All three quick-term buttons share this pattern: with no start date the button is unchecked
     * again so it doesn't look selected; otherwise the interactor computes an end date from the
     * start date and it is filled in.
     */
    @Override
    public void rbTime0ClickEvent(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime0Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime0(startDate));
        }
    }

    @Override
    public void rbTime1ClickEvent(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime1Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime1(startDate));
        }
    }

    @Override
    public void rbTime2ClickEvent(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime2Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime2(startDate));
        }
    }

    @Override
    public void payModeClickEvent() {
        ArrayList<String> payCycle = DataUtil.getPayCycle(mContext);
        IView.selectPayMode(payCycle);
    }


    @Override
    public void llMoreInfoClickEvent(int visibility) {
        // The interactor turns the current visibility into the new one, and that single value goes
        // to every optional tenant field so they show or hide together; the arrow image is chosen
        // from the same value.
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
        // Same toggle as llMoreInfoClickEvent, applied to the contract, picture and remarks
        // section.
        int visible = mInteractor.isInfoVisible(visibility);
        IView.setSectionContractVisible(visible);
        IView.setContractTitleVisible(visible);
        IView.setContractPicVisible(visible);
        IView.setRemarksVisible(visible);
        IView.setMoreImg(mInteractor.getMoreImg(visible));
    }

    @Override
    public void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> idcardMap) {
        this.mIdcardMap = idcardMap;
    }

    @Override
    public void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture) {
        // The old entry at this position is dropped before the upload starts; the map is handed
        // back to the interactor when responseSuccess gets the matching upload type.
        mIdcardMap.remove(position);
        mInteractor.uploadIdcardPic(position, picture);
    }

    @Override
    public void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture) {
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
    public void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> contractMap) {
        this.mContractMap = contractMap;
    }

    @Override
    public void addIdcardPic(Object result) {
        mInteractor.addIdcardPic(mIdcardMap, result);
    }

    @Override
    public void addContractPic(Object result) {
        mInteractor.addContractPic(mContractMap, result);
    }

    @Override
    public void saveClickEvent(String houseName, String roomName, String name, String tel,
                               String idcard, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap,
                               String startDate, String endDate, String payMode,
                               String rent, String deposit, Map<String, String> feeMap, Map<String, String> sectionContracts,
                               Map<Integer, ImageHorizontalScrollView.Picture> contractMap,
                               String remarks, String idcardType, String ignoreDate, String advanceDay) {
        // The final flag is read from mContractType at click time, so toggling the type before
        // saving changes what is sent; the save reply arrives in responseSuccess as add_tenant.
        mInteractor.saveTenant(houseName, roomName, name, tel, idcard, idcardMap, startDate, endDate,
                payMode, rent, deposit, feeMap, sectionContracts, contractMap, remarks, idcardType, ignoreDate, advanceDay,
                mInteractor.isCommonContract(mContractType));
    }

    @Override
    public void initData(Bundle bundle) {
        IView.setHouseName(mInteractor.getHouseName(bundle));
        IView.setRoomName(mInteractor.getRoomName(bundle));
        if (mInteractor.getSmartDevice(bundle)) {
        }

        IView.setIncidentalType(mInteractor.getIncidentalType(bundle));

        IView.setImageArrowVisiable();

        // Passing 0 to both section toggles sets every optional field from the interactor's result
        // for 0, giving the form a fixed starting state.
        llMoreInfoClickEvent(0);
        llMoreClickEvent(0);
    }

    /**
     * Lays the form out for the current contract type. Common mode clears the star icons and
     * enables the divided option and all end-date controls. The other mode puts the star on phone,
     * ID type and ID number, unchecks and disables the divided option, and clears, unchecks and
     * locks the end date and quick-term buttons, since setStartDate fills the end date itself in
     * that mode.
     */
    public void setContractType() {
        if (mInteractor.isCommonContract(mContractType)) {
            IView.setIvTwoDrawable(mContext.getResources().getDrawable(R.drawable.icon_putonghetong));
            IView.setUserTelLeftDrawable(null);
            IView.setIdcardTypeLeftDrawable(null);
            IView.setIdcardLeftDrawable(null);

            IView.setDividedEnable(true);

            IView.setEndDateClickable(true);
            IView.setRbTime0Clickable(true);
            IView.setRbTime1Clickable(true);
            IView.setRbTime2Clickable(true);
        } else {
            IView.setIvTwoDrawable(mContext.getResources().getDrawable(R.drawable.icon_fenqihetong));

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_star);
            // Bounds come from the drawable's minimum size before it is handed on, and the three
            // fields share this one instance.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            IView.setUserTelLeftDrawable(drawable);
            IView.setIdcardTypeLeftDrawable(drawable);
            IView.setIdcardLeftDrawable(drawable);

            IView.setDividedChecked(false);
            IView.setDividedEnable(false);

            IView.setEndDate("");
            IView.setEndDateClickable(false);
            IView.setRbTime0Clickable(false);
            IView.setRbTime1Clickable(false);
            IView.setRbTime2Clickable(false);
            IView.setRbTime0Checked(false);
            IView.setRbTime1Checked(false);
            IView.setRbTime2Checked(false);
        }
    }

    @Override
    public void addTenantClickEvent() {
        IView.close();
    }

    @Override
    public void houseNameClickEvent() {
        IView.skipHouseResourceForResult();
    }

    @Override
    public void setHouseName(Intent intent) {
        IView.setHouseName(mInteractor.getHouseName(intent));
        // A new house makes the old room choice stale, so the room name is cleared.
        IView.setRoomName("");
    }

    @Override
    public void roomNameClickEvent(String houseName) {
        List roomName = mInteractor.getRoomName(houseName);
        // When the interactor returns null, no room picker is shown.
        if (roomName != null) {
            IView.selectRoom(roomName);
        }
    }

    @Override
    public void setWaterFee(Intent intent) {
        IView.setWaterFee(mInteractor.getWaterName(), mInteractor.getWaterFee(intent));
    }

    @Override
    public int getFeeRequestCode(String feeName) {
        return mInteractor.getFeeRequestCode(feeName);
    }

    @Override
    public void setPowerFee(Intent intent) {
        IView.setPowerFee(mInteractor.getPowerName(), mInteractor.getPowerFee(intent));
    }

    @Override
    public void setEvent(Bundle b) {
        IView.setHouseNameClickable(mInteractor.getHouseNameClickable(b));
        IView.setRoomNameClickable(mInteractor.getRoomNameClickable(b));
        // setEvent also applies the contract-type layout, so callers get it without calling
        // setContractType separately.
        setContractType();
    }

    @Override
    public void setEndDate(String endDate) {
        IView.setEndDate(endDate);
    }

    @Override
    public void setStartDate(String startDate) {
        IView.setStartDate(startDate);

        // 如果是分期合同，默认结束时间
        if (!mInteractor.isCommonContract(mContractType)) {
            // In common mode the end date is left as the user set it.
            String endDate = mInteractor.addOneYear(startDate);
            IView.setEndDate(endDate);// 默认结束时间是开始时间一年后的日期
        }
    }

    @Override
    public void setRoomName(String roomName, int position) {
        mInteractor.setRoom(position);
        IView.setRoomName(roomName);
    }

    @Override
    public void setPayMode(String payMode) {
        IView.setPayMode(payMode);

        // When the interactor reports that this pay mode calls for it, the deposit field is reset
        // to 0.
        if (mInteractor.isSetDeposit(payMode)) {
            IView.setDeposit("0");
        }
    }

    @Override
    public boolean allowAddMore(String houseName, String roomName) {
        // The house is checked before the room, so with both empty only the house hint shows and
        // false is returned.
        boolean allow = false;
        if (TextUtils.isEmpty(houseName)) {
            ToastUtils.showShort(mContext, "请先选择房源");
        } else if (TextUtils.isEmpty(roomName)) {
            ToastUtils.showShort(mContext, "请先选择房间");
        } else {
            allow = true;
        }
        return allow;
    }

    @Override
    public Bundle getComplexFeeBundle(String feeName) {
        return mInteractor.getComplexFeeBundle(feeName);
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
    public void setIgnoreDate(String ignoreDate) {
        IView.setIgnoreDate(ignoreDate);
    }

    @Override
    public void idcardTypeClick() {
        IView.selectIdcardType(mInteractor.getIdcardType());
    }

    @Override
    public void idcardTypeSelected(String idType, int position) {
        IView.setIdcardType("证件类型：" + idType);
    }

    @Override
    public void advanceDayClick() {
        IView.skipPayMethod(mInteractor.getPayMethodBundle());
    }

    @Override
    public void payMethodReturn(int resultCode, Intent data) {
        // Only an OK result updates the advance day and the pay-method map; any other result
        // leaves both unchanged.
        if (resultCode == Activity.RESULT_OK) {
            IView.setAdvanceDay(mInteractor.getAdvanceDay(data));
            mInteractor.setPayMethodMap(data);
        }
    }

    @Override
    public void sectionContractsChecked() {
        IView.setRent("0");
    }

    @Override
    public void contractTypeChanged() { // 分期合同/普通
        // Toggling is gated on a permission flag; without it neither the type nor the layout
        // changes. Example: common_contract becomes divide_contract, then setContractType redoes
        // the form.
        if (hasPermission(MyApp.sDecentralAuthority.getLoan_permission())) {
            if (mInteractor.isCommonContract(mContractType)) {
                mContractType = "divide_contract";
            } else {
                mContractType = "common_contract";
            }

            setContractType();
        }
    }

    @Override
    public void responseSuccess(Object result, String type, String message) {
        switch (type) {
            case "upload_idcard_picture": // 图片上传成功
                addIdcardPic(result);
                break;
            case "upload_contract_picture": // 图片上传成功
                addContractPic(result);
                break;
            case "add_tenant": // 请求成功
                // The screen closes only while a loading indicator is showing; the push check and
                // the success toast run either way.
                if (IView.isShowingLoading()) {
                    hideLoading();
                    addTenantClickEvent();
                }

                // 添加租客成功发送推送
                if (PreferenceUtils.getValue(mContext, "tp_user", "").equals("1")) {
                    // The push takes the result's string form and is sent only when the stored
                    // tp_user preference equals 1; a missing preference defaults to empty and
                    // skips it.
                    mInteractor.sendPush(result.toString());
                }

                ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String type, String message) {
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
