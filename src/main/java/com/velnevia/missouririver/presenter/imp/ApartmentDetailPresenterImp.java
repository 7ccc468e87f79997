/*
 * Presenter for the apartment detail screen, which shows one apartment and lets the user edit it,
 * delete it, bind a smart device or open related screens. getApartmentDetail loads the apartment
 * named by the bundle's "apartment_id". The interactor parses the "get_apartment" response, and
 * initApartment stores it in mApartmentDetail and fills the view in read-only mode.
 * editApartmentClick switches the same fields to editable, and the edited values go back through
 * setTvTwoClick to "upd_apartment". Flags from MyApp.userPerssion gate binding, deleting, editing
 * and floor editing. A successful update or delete shows a toast and closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.ApartmentDetailInteractor;
import com.velnevia.missouririver.interactor.imp.ApartmentDetailInteractorImp;
import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.presenter.ApartmentDetailPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IApartmentDetailView;

import okhttp3.Request;
import okhttp3.Response;

public class ApartmentDetailPresenterImp extends BasePresenterImp implements ApartmentDetailPresenter {

    private IApartmentDetailView IView;

    private ApartmentDetailInteractor mInteractor;

    /**
     * Null until the "get_apartment" response arrives; boundClick refuses to go on while it is
     * null.
     */
    private ApartmentDetail mApartmentDetail;

    public ApartmentDetailPresenterImp(Context context, IApartmentDetailView view) {
        super(context, view);
        IView = view;
        mInteractor = new ApartmentDetailInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getApartmentDetail(Bundle bundle) {
        // Without an id no request is sent and the loading indicator is never shown.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("apartment_id"))) {
            return;
        }
        showLoading();
        mInteractor.getApartmentDetail(bundle.getString("apartment_id"));
    }

    @Override
    public void typeClick(boolean isInDecentral) {
        mInteractor.getApatrmentTypes(isInDecentral);
    }

    @Override
    public void cityClickEvent() {
        IView.skipCity();
    }

    @Override
    public void setCity(Intent data) {
        IView.setCity(mInteractor.getCity(data));
        IView.setRegion("");
        IView.setPlate("");
    }

    @Override
    public void regionClickEvent(String city) {
        mInteractor.getRegion(city);
    }

    @Override
    public void plateClickEvent(String city, String region) {
        mInteractor.getPlate(city, region);
    }

    @Override
    public void setRegion(String region) {
        IView.setRegion(region);
        IView.setPlate("");
    }

    @Override
    public void setPlate(String plate) {
        IView.setPlate(plate);
    }

    @Override
    public void functionOneClick(Bundle bundle, String apartmentName) {
        IView.skipCentralOwnerContract(mInteractor.getCentralOwnerContractbundle(bundle, apartmentName));
    }

    @Override
    public void boundClick() {
        // The detail was never loaded, so the toast asks the user to open the screen again.
        if (mApartmentDetail == null) {
            ToastUtils.showShort(mContext, "请重进此界面");
            return;
        }
        // isMember and hasPermission come from BasePresenterImp; binding needs both the VIP level
        // check and the smart_power_bind flag.
        if (!isMember(MyApp.sUser.getVip_level())) {
            return;
        }
        if (!hasPermission(MyApp.userPerssion.smart_power_bind)) {
            return;
        }
        IView.skipBound(mInteractor.getBoundBundle(mApartmentDetail));
    }

    @Override
    public void delApartmentClick() {
        // This check reads the flag directly and shows its own toast instead of going through
        // hasPermission.
        if (!MyApp.userPerssion.landlord_house_del) {
            ToastUtils.showShort(mContext, "无删除公寓权限");
            return;
        }
        IView.delApartmentPrompt(mContext.getString(R.string.prompt_del_apartment));
    }

    @Override
    public void delApartment(Bundle bundle) {
        // Same id check as getApartmentDetail: nothing is sent without an id.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("apartment_id"))) {
            return;
        }
        mInteractor.delApartment(bundle.getString("apartment_id"));
    }

    @Override
    public void editApartmentClick() {
        if (!hasPermission(MyApp.userPerssion.landlord_house_edit)) {
            return;
        }
        setApartmentDetailEditable(true);
    }

    @Override
    public void editFloorClick() {
        if (!MyApp.userPerssion.room_floor_edit) {
            ToastUtils.showShort(mContext, "无编辑楼层权限");
            return;
        }
        IView.skipEditFloor();
    }

    @Override
    public void setTvTwoClick(Bundle bundle, String apartmentName, String city, String region, String plate, String address, String totalFloor, String totalRoom, String remark, String building, String unit, String houseType) {
        mInteractor.updApartmentDetail(bundle, apartmentName, city, region, plate, address, totalFloor, totalRoom, remark, building, unit, houseType);
    }

    @Override
    public void itemClick(int meterId) {
        IView.skipBoundMeterDetail(mInteractor.getBoundMeterDetailBundle(meterId));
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
    public void networkError(Request request, Exception exception, String tag) {
        IView.showNetworkError();
    }

    @Override
    public void responseSuccess(Object object, String url, String tag) {
        LogUtil.log(url, object);
        switch (url) {
            case "get_apartment":
                // The interactor does the parsing; initApartment also hides the loading that
                // getApartmentDetail showed.
                initApartment(mInteractor.analysisApartment(object));
                break;
            case "get_district":
                IView.selectRegion(mInteractor.setRegion(object));
                break;
            case "get_block":
                IView.selectPlate(mInteractor.setPlate(object));
                break;
            case "upd_apartment":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.upd_success));
                IView.close();
                break;
            case "del_apartment":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.del_success));
                IView.close();
                break;
            case "get_house_type":
                IView.selectHouseType(mInteractor.setHouseType(object));
                break;

        }
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String url, String tag) {

    }

    /**
     * Each "get_apartment" response replaces the stored detail and resets the screen to read-only.
     */
    private void initApartment(ApartmentDetail apartmentDetail) {
        hideLoading();
        mApartmentDetail = apartmentDetail;

        setApartmentDetailEditable(false);
        IView.setSuspendTitle(apartmentDetail.getName());
        IView.setApartmentName(apartmentDetail.getName());
        // Province and city are joined with a hyphen, so province "P" and city "C" show as "P-C".
        IView.setCity(apartmentDetail.getProvince() + "-" + apartmentDetail.getCity());
        IView.setRegion(apartmentDetail.getApartment().getDisctrict());
        IView.setPlate(apartmentDetail.getApartment().getBlock());
        IView.setAddr(apartmentDetail.getAddress());

        IView.setHouseType(apartmentDetail.getApartment().getType_name());
        // Concatenating with "" turns the number into text, so a floor count of 12 shows as "12".
        IView.setTotalFloor(apartmentDetail.getApartment().getFloor_num() + "");
        IView.setTotalRoom(apartmentDetail.getApartment().getRoom_num() + "");
        IView.setSmartDevices(apartmentDetail.getSmart_device());

        IView.setRemarks(apartmentDetail.getApartment().getRemarks());
        IView.setRoomNo(mApartmentDetail.getApartment().getBuilding_no(), apartmentDetail.getApartment().getUnit_no());
    }

    /**
     * Toggles the screen between view mode and edit mode. Edit mode hides function one and icon
     * two and shows text two, whose click sends the update through setTvTwoClick. View mode does
     * the reverse.
     */
    private void setApartmentDetailEditable(boolean isEditable) {
        IView.setApartmentNameEditable(isEditable);
        IView.setCityClickable(isEditable);
        IView.setRegionClickable(isEditable);
        IView.setPlateClickable(isEditable);
        IView.setAddrEditable(isEditable);

        IView.setTypeEditable(isEditable);
        IView.setFunctionOneVisible(isEditable ? View.GONE : View.VISIBLE);
        IView.setIvTwoVisible(isEditable ? View.GONE : View.VISIBLE);
        IView.setTvTwoVisible(isEditable ? View.VISIBLE : View.GONE);

        IView.setRemarksEditable(isEditable);
        IView.setPenPaiEditable(isEditable);
    }

}
