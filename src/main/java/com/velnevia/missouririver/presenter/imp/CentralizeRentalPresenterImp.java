/*
 * Drives the rental home screen. It asks the interactor for banners and rental data, and the
 * replies return through responseSuccess, which sends "get_banners" to setBanners and "get_rental"
 * to setRent. setRent turns one Rental into five explanation texts, for the apartment, the two
 * bill entries and the two contract entries. Navigation calls go to the view. Owner bills, tenant
 * bills and the meter screen are gated by hasPermission against MyApp.userPerssion entries. The
 * Bundle getters delegate to the interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralizeRentalInteractor;
import com.velnevia.missouririver.interactor.imp.CentralizeRentalInteractorImp;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.Rental;
import com.velnevia.missouririver.presenter.CentralizeRentalPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralizeRentalView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class CentralizeRentalPresenterImp extends BasePresenterImp implements CentralizeRentalPresenter {

    private ICentralizeRentalView IView;
    private CentralizeRentalInteractor mInteractor;

    public CentralizeRentalPresenterImp(Context mContext, ICentralizeRentalView view) {
        super(mContext, view);
        this.IView = view;
        // This presenter is the interactor's callback, so requests started by getBanners and
        // getRentalData complete in responseSuccess.
        this.mInteractor = new CentralizeRentalInteractorImp(mContext, this);
    }

    @Override
    public void skipApartment() {
        IView.skipApartment();
    }

    @Override
    public void skipOwnerBill() {
        // hasPermission comes from BasePresenterImp; when it returns false the view is not told to
        // navigate and the click has no effect.
        if (hasPermission(MyApp.userPerssion.landlord_order_view)) {
            IView.skipOwnerBill();
        }
    }

    @Override
    public void skipTenantBill() {

        if (hasPermission(MyApp.userPerssion.customer_order_view)) {
            IView.skipTenantBill();
        }
    }

    @Override
    public void skipOwnerContract() {
        IView.skipOwnerContract();
    }

    @Override
    public void skipTenantContract() {
        IView.skipTenantContract();
    }

    @Override
    public Bundle getOwnerBillBundle() {

        return mInteractor.getOwnerBillBundle();
    }

    @Override
    public Bundle getTenantBillBundle() {

        return mInteractor.getTenantBillBundle();
    }

    @Override
    public Bundle getMessageBundle() {

        return mInteractor.getMessageBundle();
    }

    @Override
    public void getRentalData() {

        mInteractor.getRentalData();
    }

    @Override
    public void setRent(Object data) {

        // data is the raw reply; the interactor parses it once into a Rental, and each following
        // call derives one explanation string from that same object before pushing it to the view.
        Rental mRental = mInteractor.getRent(data);
        LogUtil.log("获取租屋           ", mRental);
        IView.setApartmentExplain(mInteractor.setApartmentExplain(mRental));
        IView.setOwnerBillExplain(mInteractor.getOwnerBillExplain(mRental));
        IView.setTenantBillExplain(mInteractor.getTenantBillExplain(mRental));
        IView.setOwnerContractExplain(mInteractor.getOwnerContractExplain(mRental));
        IView.setTenantContractExplain(mInteractor.getTenantContractExplain(mRental));
    }

    @Override
    public Bundle getOwnerContractBundle() {

        return mInteractor.getOwnerContractBundle();
    }

    @Override
    public Bundle getTenantContractBundle() {

        return mInteractor.getTenantContractBundle();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void responseSuccess(Object data, String api, String msg) {

        // Any other api name is ignored, and the error and network callbacks below are empty, so a
        // failed request leaves the screen as it was.
        switch (api) {
            case "get_banners":
                setBanners(data);
                break;
            case "get_rental":
                // 获取房屋信息
                setRent(data);
                break;
        }

    }

    /**
     * 配置广告数据
     *
     * @param data 应答数据
     */
    private void setBanners(Object data) {

        List<Banner> lists = mInteractor.analysisBanners(data);
        LogUtil.log("获取广告滚动播放    ", lists);
        // The view receives both the parsed banners and the list of image urls the interactor
        // extracts from them.
        IView.setBanners(lists, mInteractor.getImageUrl(lists));
    }

    @Override
    public void responseError(Request call, Response respose, Exception e, String api, String msg) {

    }

    @Override
    public void networkError(Request call, Exception e, String api) {

    }

    @Override
    public void initialize() {

        IView.initialize();
    }

    @Override
    public void getBanners() {
        mInteractor.getBanners();
    }

    /**
     * The web view opens only when StringUtils.isEmpty(url) is false. Otherwise the click does nothing.
     */
    @Override
    public void imageItemClick(String url) {
        if (!StringUtils.isEmpty(url)) {
            IView.skipWebView(mInteractor.getWebViewBundle(url));
        }
    }

    @Override
    public void meterClick() {
        // Uses the same permission gate as the bill screens, here with the smart device entry.
        if (hasPermission(MyApp.userPerssion.smart_device_view)) {
            IView.skipMeter();
        }
    }

    @Override
    public void readMeterClick() {
        IView.skipReadMeter();
    }

    @Override
    public void skipSmartLock() {
        IView.skipSmartLock();
    }
}
