/*
 * Runs the rental dashboard. Navigation clicks go straight to the view, and some of them are gated
 * by hasPermission on flags read from MyApp.sDecentralAuthority. getRentalData and getBanners ask
 * the interactor for data. responseSuccess sends each reply by its apiUrl to setRent or
 * setBanners, which fill the view. Bundles for owner, tenant and message screens come from the
 * interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.RentalInteractor;
import com.velnevia.missouririver.interactor.imp.RentalInteractorImp;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.Rental;
import com.velnevia.missouririver.presenter.RentalPresenter;
import com.velnevia.missouririver.view.IRentalView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class RentalPresenterImp extends BasePresenterImp implements RentalPresenter {

    /**
     * Typed as IRentalView so the dashboard-specific setters and skip methods can be called.
     */
    private IRentalView IView;
    private RentalInteractor mInteractor;

    public RentalPresenterImp(Context mContext, IRentalView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new RentalInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getBanners() {
        mInteractor.getBanners();
    }

    @Override
    public void imageItemClick(String url) {
        // Nothing happens when StringUtils.isEmpty(url) is true. Otherwise the interactor builds the web view
        // bundle from the url.
        if (!StringUtils.isEmpty(url)) {
            IView.skipWebView(mInteractor.getWebViewBundle(url));
        }
    }

    @Override
    public void readMeterClick() {
        IView.skipReadMeter();
    }

    @Override
    public void meterClick() {
        // Meter and smart lock both check the same smart-device view flag. Owner and tenant
        // contracts, further down, are opened with no permission check.
        if (hasPermission(MyApp.sDecentralAuthority.isSmart_device_view()))
            IView.skipMeter();
    }

    @Override
    public void skipSmartLock() {
        if (hasPermission(MyApp.sDecentralAuthority.isSmart_device_view()))
            IView.skipSmartLock();
    }

    @Override
    public void skipHouse() {
        // The house list is gated by the base view flag. The two bill screens below use their own
        // order-view getters.
        if (hasPermission(MyApp.sDecentralAuthority.isBase_view()))
            IView.skipHouse();
    }

    @Override
    public void skipOwnerBill() {
        if (hasPermission(MyApp.sDecentralAuthority.getLandlord_order_view()))
            IView.skipOwnerBill();
    }

    @Override
    public void skipTenantBill() {
        if (hasPermission(MyApp.sDecentralAuthority.getCustomer_order_view()))
            IView.skipTenantBill();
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
    public Bundle getOwnerBundle() {
        return mInteractor.getOwnerBundle();
    }

    @Override
    public Bundle getTenantBundle() {
        return mInteractor.getTenantBundle();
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
    public void setRent(Object result) {
        // The raw result is turned into one Rental by the interactor, and each explanation text is
        // derived from that same object.
        Rental rental = mInteractor.getRent(result);
        IView.setHouseExplain(mInteractor.getHouseExplainrental(rental));
        IView.setOwnerBillExplain(mInteractor.getOwnerBillExplain(rental));
        IView.setTenantBillExplain(mInteractor.getTenantBillExplain(rental));
        IView.setOwnerContractExplain(mInteractor.getOwnerContractExplain(rental));
        IView.setTenantContractExplain(mInteractor.getTenantContractExplain(rental));
    }

    @Override
    public void responseSuccess(Object result, String apiUrl, String value) {
        // Only "get_rental" and "get_banners" are handled. Replies for any other apiUrl are
        // ignored.
        switch (apiUrl) {
            case "get_rental":
                setRent(result);
                break;

            case "get_banners":
                setBanners(result);
                break;

            default:
                break;
        }
    }

    private void setBanners(Object result) {
        List<Banner> list = mInteractor.analysisBanners(result);
        // The image URL list is built from the same banner list and passed along with it, so both
        // come from one parse.
        IView.setBanners(list, mInteractor.getImageUrl(list));
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String apiUrl, String value) {

    }

    @Override
    public void networkError(Request call, Exception e, String apiUrl) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
