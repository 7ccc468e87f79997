/*
 * Presenter for picking an apartment from a list that marks which apartments have a smart device.
 * initialize sets the result intent on the view before initializing it. getApartment shows loading
 * and passes the bundle to ApartmentResourceInteractor, and the parsed "get_apartment" response is
 * handed to the view. Tapping an apartment opens the floor chooser for it.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velnevia.missouririver.interactor.ApartmentResourceInteractor;
import com.velnevia.missouririver.interactor.imp.ApartmentResourceInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ApartmentResourcePresenter;
import com.velnevia.missouririver.view.IApartmentResourceView;

import okhttp3.Request;
import okhttp3.Response;

public class ApartmentResourcePresenterImp extends BasePresenterImp implements ApartmentResourcePresenter {

    private IApartmentResourceView IView;
    private ApartmentResourceInteractor mInteractor;

    public ApartmentResourcePresenterImp(Context context, IApartmentResourceView view) {
        super(context, view);
        IView = view;
        mInteractor = new ApartmentResourceInteractorImp(mContext,this);
    }

    @Override
    public void initialize() {
        // The interactor supplies the result intent, and it is set on the view before
        // IView.initialize runs.
        IView.setResultParam(mInteractor.getResultIntent());
        IView.initialize();
    }

    @Override
    public void getApartment(Bundle bundle) {
        IView.showLoading();
        mInteractor.getApartment(bundle);
    }

    @Override
    public void setApartment(Object data) {
        IView.hideLoading();
        IView.setApartments(mInteractor.analysisApartment(data));
    }

    @Override
    public void apartmentItemClick(Apartment2 apartment) {
        IView.skipChooseFloorActivity(apartment);
    }

    @Override
    public int getImageVisible(Apartment apartment) {
        // Only the exact string "1" shows the smart-device icon; any other value hides it.
        return apartment.getIs_smart_device().equals("1") ? View.VISIBLE : View.GONE;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String url, String tag) {
        // Hides the indicator that getApartment showed, so it does not stay up after a failed
        // request.
        IView.hideLoading();
    }

    @Override
    public void responseSuccess(Object data, String url, String tag) {
        switch (url) {
            case "get_apartment":
                setApartment(data);
                break;

        }
    }

    @Override
    public void networkError(Request request, Exception exception, String tag) {
        IView.showNetworkError();
    }

}
