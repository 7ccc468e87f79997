/*
 * Drives a house-picker screen. getHouse shows loading and hands the bundle to the interactor. A
 * "get_house" response is parsed by the interactor and given to the view. Clicking an item passes
 * the result intent built by the interactor to the view and closes the screen. The presenter's own
 * loading methods are empty, so the indicator is switched on IView directly.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velnevia.missouririver.interactor.HouseResourceInteractor;
import com.velnevia.missouririver.interactor.imp.HouseResourceInteractorImp;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.presenter.HouseResourcePresenter;
import com.velnevia.missouririver.view.IHouseResourceView;

import okhttp3.Request;
import okhttp3.Response;

public class HouseResourcePresenterImp extends BasePresenterImp implements HouseResourcePresenter {

    private HouseResourceInteractor mInteractor;

    private IHouseResourceView IView;

    public HouseResourcePresenterImp(Context mContext, IHouseResourceView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new HouseResourceInteractorImp(mContext, this);
    }

    @Override
    public void getHouse(Bundle bundle) {
        // Loading is shown on IView directly because this class's showLoading is empty.
        IView.showLoading();
        mInteractor.getHouse(bundle);
    }

    @Override
    public void houseItemClick(HouseResource houseResource) {
        IView.setResultParam(mInteractor.getResultIntent(houseResource));
        IView.close();
    }

    /**
     * Status id "1" gives VISIBLE and any other id gives GONE; a null id throws, because switching
     * on a null String does.
     */
    @Override
    public int getIvItemVisible(String order_resource_status_id) {
        switch (order_resource_status_id) {
            case "1":
                return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    /**
     * Left empty; loading is switched through IView in getHouse, setHouse and responseError.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setHouse(Object json) {
        IView.hideLoading();
        IView.setHouse(mInteractor.getHouse(json));
    }

    @Override
    public void responseSuccess(Object json, String tag, String operate) {
        // Only "get_house" is handled; any other tag is ignored and leaves the loading indicator
        // shown.
        switch (tag) {
            case "get_house":
                setHouse(json);
                break;
        }
    }

    /**
     * A failed request hides the loading indicator.
     */
    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String operate) {
        IView.hideLoading();
    }

    @Override
    public void networkError(Request call, Exception e, String tag) {
        IView.showNetworkError();
    }
}
