/*
 * Drives adding a floor to an apartment. The apartment is picked on another screen:
 * getApartmentResourceBundle exposes the interactor's launch bundle, and setApartment takes the
 * returned Intent and shows its name, id and address. Saving forwards the form to the interactor.
 * Only an "add_floor" success reaches the user, with a toast and a closed screen, because the
 * error and loading callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddFloorInteractor;
import com.velnevia.missouririver.interactor.imp.AddFloorInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.AddFloorPresenter;
import com.velnevia.missouririver.view.IAddFloorView;

import okhttp3.Request;
import okhttp3.Response;

public class AddFloorPresenterImp extends BasePresenterImp implements AddFloorPresenter {
    private IAddFloorView IView;
    private AddFloorInteractor mInteractor;

    public AddFloorPresenterImp(Context context, IAddFloorView iView) {
        super(context, iView);
        this.IView = iView;
        mInteractor = new AddFloorInteractorImp(mContext, this);
    }

    @Override
    public void apartmentNameClickEvent() {
        IView.skipApartmentResourceForResult();
    }

    @Override
    public void setApartment(Intent data) {
        Apartment apartment = mInteractor.getApartment(data);
        // The view gets the id along with the name, and saveClickEvent later receives an
        // apartmentId rather than a name.
        IView.setApartmentName(apartment.getName(), apartment.getId());
        IView.setAddr(apartment.getAddress());
    }

    @Override
    public void saveClickEvent(String apartmentId, String address, String floorName, String roomNum) {
        // All four values are passed as strings, and roomNum is not checked here.
        mInteractor.addFloor(apartmentId, address, floorName, roomNum);
    }

    @Override
    public Bundle getApartmentResourceBundle() {
        return mInteractor.getApartmentResourceBundle();
    }

    @Override
    public void responseSuccess(Object result, String id, String msg) {
        switch (id) {
            case "add_floor":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.add_success));
                IView.close();
                break;
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void networkError(Request request, Exception e, String id) {
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String id, String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


}
