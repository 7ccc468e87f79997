/*
 * Presenter for choosing one apartment and returning it. getApartment shows loading and loads the
 * list through ApartmentResourceInteractor2, and the parsed "get_apartment" response fills the
 * view. Tapping an apartment builds a result intent from it, sets it on the view and closes the
 * screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velnevia.missouririver.interactor.ApartmentResourceInteractor2;
import com.velnevia.missouririver.interactor.imp.ApartmentResourceInteractorImp2;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.ApartmentResourcePresenter2;
import com.velnevia.missouririver.view.IApartmentResourceView2;

import okhttp3.Request;
import okhttp3.Response;

public class ApartmentResourcePresenterImp2 extends BasePresenterImp implements ApartmentResourcePresenter2 {

    private IApartmentResourceView2 IView;
    private ApartmentResourceInteractor2 mInteractor;

    public ApartmentResourcePresenterImp2(Context context, IApartmentResourceView2 view) {
        super(context, view);
        IView = view;
        mInteractor = new ApartmentResourceInteractorImp2(mContext, this);
    }

    @Override
    public void initialize() {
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
    public void apartmentItemClick(Apartment apartment) {
        // The result is set before close, so the screen already holds the chosen apartment when it
        // closes.
        IView.setResultParam(mInteractor.getResultIntent(apartment));
        IView.close();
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
    public void networkError(Request request, Exception exception, String tag) {
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String url, String tag) {
        // Hides the indicator that getApartment showed, so it does not stay up after a failed
        // request.
        IView.hideLoading();
    }

    @Override
    public void responseSuccess(Object object, String url, String tag) {
        switch (url) {
            case "get_apartment":
                setApartment(object);
                break;
        }
    }
}
