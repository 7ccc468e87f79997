/*
 * Drives the add-tenant form for centrally managed apartments, sitting between the view and the
 * interactor. View events come in here, the interactor turns form values or bundles into dates,
 * lists, flags and request data, and the results are pushed back to the view. Server replies
 * return through responseSuccess and are routed by request tag. Shared state is the contract type,
 * which decides which fields are editable and how the end date is set, and the two picture maps.
 * The view must supply those maps through setIdcardMap and setContractMap before any picture is
 * uploaded or added.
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
import com.velnevia.missouririver.interactor.AddCentralTenantInteractor;
import com.velnevia.missouririver.interactor.imp.AddCentralTenantInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.AddCentralTenantPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IAddCentralTenantView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * description:添加集中式租客presenter
 */

public class AddCentralTenantPresenterImp extends BasePresenterImp implements AddCentralTenantPresenter {

    /**
     * Typed view reference kept beside the one passed to the base class, so view-specific setters
     * can be called without casts.
     */
    private IAddCentralTenantView IView;
    private AddCentralTenantInteractor mInteractor;//接口对象
    /**
     * Only "common_contract" and "divide_contract" are ever assigned, by contractTypeChanged;
     * every branch asks mInteractor.isCommonContract rather than comparing strings here.
     */
    private String mContractType = "common_contract";  //合同类型：普通合同或分期合同
    private Map<Integer, ImageHorizontalScrollView.Picture> mIdcardMap;
    private Map<Integer, ImageHorizontalScrollView.Picture> mContractMap;

    public AddCentralTenantPresenterImp(Context context, IAddCentralTenantView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new AddCentralTenantInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void startDateClickEvent() {//起始日期点击事件
        IView.selectStartDate();
    }

    @Override
    public void endDateClickEvent(String startDate) {//结束日期点击事件
        // An end date is only picked after a start date exists, because the quick-duration buttons
        // and the split-contract rule both count from the start date.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            IView.selectEndDate();
        }
    }

    @Override
    public void rbTime0ClickEvent(String startDate) {//1个月点击事件
        // Without a start date there is nothing to count from, so the button that was just tapped
        // is unchecked again and the end date stays as it was.
        if (TextUtils.isEmpty(startDate)) {//当未选择开始日期时
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime0Checked(false);//设置点击事件后变为未点中状态
        } else {//选择开始日期时
            // The interactor derives the end date from the start date for this button's duration,
            // and that date goes straight into the end-date field.
            IView.setEndDate(mInteractor.getDateByRbTime0(startDate));
        }
    }

    @Override
    public void rbTime1ClickEvent(String startDate) {//6个月点击事件
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime1Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime1(startDate));
        }
    }

    @Override
    public void rbTime2ClickEvent(String startDate) {//12个月点击事件
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
            IView.setRbTime2Checked(false);
        } else {
            IView.setEndDate(mInteractor.getDateByRbTime2(startDate));
        }
    }

    @Override
    public void payModeClickEvent() {//租金方式点击事件
        // The list of payment cycles comes from DataUtil for this context, so the picker always
        // offers the same fixed choices.
        ArrayList<String> payCycle = DataUtil.getPayCycle(mContext);
        IView.selectPayMode(payCycle);
    }

    @Override
    public void llMoreInfoClickEvent(int visibility) {//更多信息模块点击事件
        // One visibility value is derived from the passed state and applied to every field in the
        // section, so the fields show or hide together and the arrow icon matches them.
        int isVisible = mInteractor.isInfoVisible(visibility);
        IView.setTelVisible(isVisible);
        IView.setIdcardTypeVisible(isVisible);
        IView.setIdcardVisible(isVisible);
        IView.setIdcardTitleVisible(isVisible);
        IView.setIdcardPicVisible(isVisible);
        IView.setMoreInfoImg(mInteractor.getMoreInfoImg(isVisible));
    }

    @Override
    public void llMoreClickEvent(int visibility) {//更多合同模块点击事件
        // Same pattern as the personal-info section, applied to the extra contract fields.
        int isVisible = mInteractor.isInfoVisible(visibility);
        IView.setSectionContractVisible(isVisible);
        IView.setContractTitleVisible(isVisible);
        IView.setContractPicVisible(isVisible);
        IView.setRemarksVisible(isVisible);
        IView.setMoreImg(mInteractor.getMoreImg(isVisible));
    }

    @Override
    public void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map) {
        this.mIdcardMap = map;
    }

    @Override
    public void uploadIdcardPic(final int position, ImageHorizontalScrollView.Picture picture) {
        // The old entry at this slot is removed before uploading, so the map holds no stale
        // picture while the upload runs; the upload_idcard_picture reply then reaches
        // addIdcardPic. mIdcardMap must already be set or this throws.
        mIdcardMap.remove(position);
        mInteractor.uploadIdcardPic(position, picture);
    }

    @Override
    public void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture) {
        // Same as the ID-card upload, but for contract pictures and mContractMap.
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
    public void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map) {
        this.mContractMap = map;
    }

    @Override
    public void addIdcardPic(Object result) {
        // Called from responseSuccess with the upload reply; the interactor records it in the
        // shared ID-card map.
        mInteractor.addIdcardPic(mIdcardMap, result);
    }

    @Override
    public void addContractPic(Object result) {
        mInteractor.addContractPic(mContractMap, result);
    }

    @Override
    public void saveClickEvent(String tenantName, String userTel, String idcardType, String idcard, String adFloor,
                               String adRoom, Map<Integer, ImageHorizontalScrollView.Picture> adIdcardPic, String payMode, String deposit,
                               String rent, String startDate, String endDate, Map<String, String> adRoomStatus, Map<String, String> cbFee,
                               Map<Integer, ImageHorizontalScrollView.Picture> adContractPic, String ignoreDate, String remarks, String adPayTime, String note) {
        // The contract flag is worked out from mContractType when save is pressed, so a type
        // toggled after the dates were filled still decides how the tenant is saved.
        mInteractor.saveTenant(tenantName, userTel, idcardType, idcard, adFloor, adRoom, adIdcardPic, payMode, deposit, rent,
                startDate, endDate, adRoomStatus, cbFee, adContractPic, ignoreDate, remarks, adPayTime, note, mInteractor.isCommonContract(mContractType));
    }

    @Override
    public void initData(Bundle arguments) {//初始化数据
        // Apartment, floor, room and incidental-fee type are read from the arguments the screen
        // was opened with.
        IView.setApartmentName(mInteractor.getApartmentName(arguments));
        IView.setFloor(mInteractor.getFloor(arguments));
        IView.setRoomName(mInteractor.getRoomName(arguments));
        IView.setIncidentalType(mInteractor.getIncidentalType(arguments));
        llMoreInfoClickEvent(0);//更多信息视图设置为隐藏状态
        llMoreClickEvent(0);//更多合同视图设置为隐藏状态
    }

    @Override
    public void addTenantClickEvent() {//添加租客点击事件
        IView.close();
    }

    @Override
    public void roomNameClickEvent(String floorName) {//房间点击事件
        mInteractor.getRoomName(floorName);
    }

    @Override
    public void setWaterFee(Intent intent) {//设置水费信息
        // The fee name comes from the interactor and the amount from the returned intent; both go
        // to the view together.
        IView.setWaterFee(mInteractor.getWaterName(), mInteractor.getWaterFee(intent));
    }

    @Override
    public int getFeeRequestCode(String feeName) {//获取费用对应的请求码
        // Each fee name maps to its own request code through the interactor, so the result can be
        // matched back to the right fee.
        return mInteractor.getFeeRequestCode(feeName);
    }

    @Override
    public void setPowerFee(Intent intent) {//设置电费信息
        IView.setPowerFee(mInteractor.getPowerName(), mInteractor.getPowerFee(intent));
    }

    @Override
    public void setEvent(Bundle arguments) {
        // Whether the apartment, floor and room fields can be changed depends on the opening
        // arguments. The contract-type UI is applied afterwards so the form starts in the
        // common-contract state.
        IView.setApartmentNameClickable(mInteractor.getApartmentNameClickable(arguments));
        IView.setFloorClickable(mInteractor.getFloorNameClickable(arguments));
        IView.setRoomNameClickable(mInteractor.getRoomNameClickable(arguments));
        setContractType();
    }

    /**
     * 设置合同类型
     */
    public void setContractType() {
        // The common branch makes the end date and duration buttons selectable again and removes
        // the icons; the split branch reverses all of this.
        if (mInteractor.isCommonContract(mContractType)) {//设置为普通合同时
            IView.setIvTwoDrawable(mContext.getResources().getDrawable(R.drawable.icon_putonghetong));
            IView.setUserTelLeftDrawable(null);
            IView.setIdcardTypeLeftDrawable(null);
            IView.setIdcardLeftDrawable(null);
            IView.setDividedEnable(true);//设置分期功能可用
            IView.setEndDateClickable(true);//设置结束时间可点击
            IView.setRbTime0Clickable(true);//设置一个月单选按钮可点击
            IView.setRbTime1Clickable(true);//设置六个月单选按钮可点击
            IView.setRbTime2Clickable(true);//设置十二个月单选按钮可点击
        } else {//设置为分期合同时
            IView.setIvTwoDrawable(mContext.getResources().getDrawable(R.drawable.icon_fenqihetong));//设置合同类型图标
            // Bounds are set to the drawable's minimum size before it is handed over, because a
            // Drawable's default bounds are empty; the same instance is shared by three fields.
            Drawable star = mContext.getResources().getDrawable(R.drawable.icon_star);
            star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
            IView.setUserTelLeftDrawable(star);
            IView.setIdcardTypeLeftDrawable(star);
            IView.setIdcardLeftDrawable(star);
            // Switching to split clears the divided option, the end date and all three duration
            // buttons. From then on the end date can only come from setStartDate.
            IView.setDividedChecked(false);//设置为非选中状态
            IView.setDividedEnable(false);//设置分期功能不可用
            IView.setEndDate("");//设置空白
            IView.setEndDateClickable(false);//设置结束时间不可点击
            IView.setRbTime0Clickable(false);//设置一个月单选按钮不可点击
            IView.setRbTime1Clickable(false);//设置六个月单选按钮不可点击
            IView.setRbTime2Clickable(false);//设置十二个月单选按钮不可点击
            IView.setRbTime0Checked(false);//设置一个月单选按钮为未选中
            IView.setRbTime1Checked(false);//设置六个月单选按钮为未选中
            IView.setRbTime2Checked(false);//设置十二个月单选按钮为未选中
        }
    }

    @Override
    public void setEndDate(String endDate) {//设置结束日期
        IView.setEndDate(endDate);
    }

    @Override
    public void setStartDate(String startDate) {//为起始日期视图添加数据
        IView.setStartDate(startDate);
        // In split mode the end date is fixed at one year after the start date. The end-date
        // picker and duration buttons are disabled in that mode, so this is the only place the end
        // date is filled.
        if (!mInteractor.isCommonContract(mContractType)) {//类型为分期时设置结束日期为一年后
            IView.setEndDate(mInteractor.addOneYear(startDate));
        }
    }

    @Override
    public void setRoomName(String roomName) {
        IView.setRoomName(roomName);
    }

    @Override
    public void setPayMode(String payMode) {
        IView.setPayMode(payMode);
        // The interactor decides from the chosen pay mode whether the deposit must be forced to
        // "0"; if not, any deposit already entered is kept.
        if (mInteractor.isSetDeposit(payMode)) {//需要时押金设为0
            IView.setDeposit("0");
        }
    }

    @Override
    public void apartmentNameClickEvent() {//公寓视图点击事件
        IView.skipApartmentResourceForResult(mInteractor.getApartmentResourceBundle());
    }

    @Override
    public void floorClickEvent(String apartmentName) {
        List<String> floors = mInteractor.getFloor(apartmentName);
        // A null list means there are no floors to offer, so no picker is shown.
        if (floors != null) {
            IView.selectFloor(floors);//弹出楼层选择框
        }
    }

    @Override
    public void setFloor(String floorName, int position, String currentFloor) {
        // Picking the floor that is already shown changes nothing and keeps the chosen room. A
        // different floor is recorded by position and clears the room, which belonged to the old
        // floor. currentFloor must not be null.
        if (!currentFloor.equals(floorName)) {//当相同时不应该清空
            mInteractor.setFloor(position);
            IView.setFloor(floorName);
            IView.setRoomName("");//清空房间
        }
    }

    @Override
    public void setApartmentName(int resultCode, Intent data, String currentName) {//设置公寓名
        // Only a successful result with a non-null name that differs from the current one is
        // applied. A new apartment clears floor and room because both belonged to the previous
        // one.
        if (resultCode == Activity.RESULT_OK) {
            Apartment apartment = mInteractor.getApartment(data);
            if (apartment != null && apartment.getName() != null && !apartment.getName().equals(currentName)) {
                IView.setApartmentName(apartment.getName());
                IView.setFloor("");//清空楼层
                IView.setRoomName("");//清空房间
            }

        }
    }

    @Override
    public void selectRoom(String roomName, int position) {
        // The room position is stored in the interactor before the name is shown, for later use
        // there.
        mInteractor.setRoom(position);
        IView.setRoomName(roomName);
    }

    @Override
    public boolean allowAddMore(String apartmentName, String floorName, String roomName) {//判断是否允许添加租客
        // The fields are checked in order: apartment, then floor, then room. Only the first empty
        // one is reported, and true is returned only when all three are filled.
        boolean isAllow = false;
        if (TextUtils.isEmpty(apartmentName)) {//公寓为空
            ToastUtils.showShort(mContext, "请先选择公寓");
        } else if (TextUtils.isEmpty(floorName)) {
            ToastUtils.showShort(mContext, "请先选择楼层");
        } else if (TextUtils.isEmpty(roomName)) {
            ToastUtils.showShort(mContext, "请先选择房间");
        } else {
            isAllow = true;
        }
        return isAllow;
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
    public void idcardTypeClick() {
        IView.selectIdcardType(mInteractor.getIdcardType());
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        IView.setIgnoreDate(ignoreDate);
    }

    @Override
    public void idcardTypeSelected(String idType, int position) {
        // Only the label shown in the view changes here; the text is built as a fixed prefix plus
        // the chosen type.
        IView.setIdcardType("证件类型：" + idType);
    }

    @Override
    public void advanceDayClick() {
        IView.skipPayMethod(mInteractor.getPayMethodBundle());
    }

    @Override
    public void payMethodReturn(int resultCode, Intent data) {
        // A cancelled pay-method screen changes nothing. On success the advance day is shown and
        // the returned data is kept by the interactor.
        if (resultCode == Activity.RESULT_OK) {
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
    public void contractTypeChanged() {

        // Without the loan permission the tap does nothing and shows no message. With it, the type
        // flips between the two values and the whole form is redrawn for the new type.
        if (hasPermission(MyApp.userPerssion.loan_permission)) {//获取分期合同权限
            if (mInteractor.isCommonContract(mContractType)) {//当类型为普通合同时将类型转换为分期合同
                mContractType = "divide_contract";
            } else {
                mContractType = "common_contract";
            }
            setContractType();
        }
    }

    @Override
    public void responseSuccess(Object result, String requestTag, String code) {
        // Replies are matched by request tag; any tag not listed here is ignored.
        switch (requestTag) {
            case "upload_idcard_picture":
                addIdcardPic(result);//上传身份证图片
                break;
            case "upload_contract_picture":
                addContractPic(result);//上传合同图片
                break;
            case "add_tenant":
                // The form is closed only while the loading indicator is up, so a reply that
                // arrives after loading was dismissed does not close the screen. The success toast
                // is shown either way.
                if (IView.isShowingLoading()) {
                    hideLoading();
                    addTenantClickEvent();
                }
                // A push is sent with the reply text only when the stored "tp_user" preference
                // equals "1"; if the key is missing, the default "" matches nothing.
                if (PreferenceUtils.getValue(mContext, "tp_user", "").equals("1")) {
                    mInteractor.sendPush(result.toString());
                }
                ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                break;

            case "get_floor":
                // The reply is parsed into room names, and the view opens the room picker with
                // them.
                List<String> mRoom = mInteractor.analysisRoom(result);
                initRoom(mRoom);
                break;
        }
    }

    private void initRoom(List<String> mRoom) {
        IView.selectRoom(mRoom);
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String requestTag, String code) {

    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {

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
