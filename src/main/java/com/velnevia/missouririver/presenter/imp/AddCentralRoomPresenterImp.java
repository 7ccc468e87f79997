/*
 * Drives adding a room to a central apartment. The apartment comes either from an Intent returned
 * by the apartment picker or, through initData, from a launch Bundle that may also carry a floor.
 * Each value taken from the Bundle locks its field. Floors are listed by the interactor for the
 * apartment name, and the picked position is stored there. Saving hands the form to the
 * interactor, and its "add_room" reply toasts and closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddCentralRoomInteractor;
import com.velnevia.missouririver.interactor.imp.AddCentralRoomInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.AddCentralRoomPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.view.IAddCentralRoomView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * MVP 公寓-房间-添加房间
 */

public class AddCentralRoomPresenterImp extends BasePresenterImp implements AddCentralRoomPresenter {
    private AddCentralRoomInteractor mInteractor;
    private IAddCentralRoomView IView;

    public AddCentralRoomPresenterImp(Context context, IAddCentralRoomView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new AddCentralRoomInteractorImp(mContext, this);

    }

    @Override
    public void initialize() {

    }

    @Override
    public void setApartment(Intent data) {
        Apartment apartment = mInteractor.getApartment(data);
        // Both name and address come from the Apartment the interactor builds out of the picker
        // result.
        IView.setApartmentName(apartment.getName());
        IView.setAddr(apartment.getAddress());
    }

    @Override
    public void initData(Bundle bundle) {
        // With no launch bundle, both apartment and floor stay selectable.
        if (bundle == null) return;
        Apartment apartment = mInteractor.getApartment(bundle);
        // Apartment and floor are checked separately, so a bundle can preset either one alone.
        if (apartment != null) {
            IView.setApartmentName(apartment.getName());
            IView.setAddr(apartment.getAddress());
            IView.setApartmentClickable(false);
        }
        Floor floor = mInteractor.getFloor(bundle);
        if (floor != null) {
            IView.setFloor(floor.getAttributes().getName());
            IView.setFloorClickable(false);
        }
    }

    @Override
    public void apartmentNameClickEvent() {
        IView.skipApartmentResourceForResult(mInteractor.getApartmentResourceBundle());

    }

    @Override
    public void floorClickEvent(String apartmentName) {
        List<String> list = mInteractor.getFloor(apartmentName);
        // When the interactor returns null, no floor picker opens.
        if (list == null) return;
        IView.selectFloor(list);
    }


    @Override
    public void setFloor(String floor, int position) {
        // The index goes to the interactor and the label to the view.
        mInteractor.setFloor(position);
        IView.setFloor(floor);
    }

    @Override
    public void saveClickEvent(String apartmentName, String address, String floorName, String roomName, boolean isWhole, String roomNum, Object floorId) {
        // floorId is an untyped Object passed on unchanged together with the whole-unit flag and
        // room count.
        mInteractor.addRoom(apartmentName, address, floorName, roomName, isWhole, roomNum, floorId);
    }

    @Override
    public void responseSuccess(Object result, String id, String msg) {
        // Every reply is logged with its id before the switch.
        LogUtil.log(id, result);
        switch (id) {
            case "add_room":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.add_success));
                IView.close();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String id, String msg) {
        // The exception message itself is parsed as JSON, and the toast shows the "detail" value
        // under "errors". The response is not read.
        ToastUtils.showShort(mContext, JsonUtils.getJsonValue(e.getMessage(), "errors", "detail"));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request request, Exception e, String id) {

    }


}
