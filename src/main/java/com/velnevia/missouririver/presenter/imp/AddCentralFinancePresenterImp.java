package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddCentralFinanceInteractor;
import com.velnevia.missouririver.interactor.imp.AddCentralFinanceInteractorImp;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.AddCentralFinancePresenter;
import com.velnevia.missouririver.view.IAddCentralFinanceView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter for adding a finance record tied to an apartment, floor and room. The interactor
 * supplies the option lists and the view shows the pickers.
 */
public class AddCentralFinancePresenterImp extends BasePresenterImp implements AddCentralFinancePresenter {
    private IAddCentralFinanceView IView;
    private AddCentralFinanceInteractor mInteractor;

    public AddCentralFinancePresenterImp(Context context, IAddCentralFinanceView iView) {
        super(context, iView);
        this.IView = iView;
        mInteractor = new AddCentralFinanceInteractorImp(mContext, this);
    }

    @Override
    public void dealDateClickEvent() {
        IView.selectDealDate();
    }

    @Override
    public void selectDealDate(String dealDate) {
        IView.setDealDate(dealDate);
    }

    @Override
    public void payModeClickEvent() {
        IView.selectPayMode(mInteractor.getPayMode());
    }

    /**
     * The chosen item's id is not used in these select handlers. Only the label reaches the view.
     */
    @Override
    public void selectPayMode(String payMode, int id) {
        IView.setPayMode(payMode);
    }

    @Override
    public void feeNameClickEvent() {
        IView.selectFeeName(mInteractor.getFeeName());
    }

    @Override
    public void selectFeeName(String feeName, int id) {
        IView.setFeeName(feeName);
    }

    @Override
    public void flowTypeClickEvent() {
        IView.selectFlowType(mInteractor.getFlowType());
    }

    @Override
    public void selectFlowType(String flowType, int id) {
        IView.setFlowType(flowType);
    }

    @Override
    public void apartmentNameClickEvent() {
        IView.skipApartmentResourceForResult(mInteractor.getApartmentResourceBundle());
    }

    /**
     * The interactor reads the selection from the same intent. The label joins three extras, so a
     * missing extra shows up as the text "null".
     */
    @Override
    public void setApartmentName(Intent intent) {
        Bundle bundle = intent.getExtras();
        mInteractor.getApartment(intent);
        IView.setApartmentName(bundle.getString("name") + bundle.getString("name2") + bundle.getString("name3"));
    }

    /**
     * A null list from the interactor means no picker is shown.
     */
    @Override
    public void floorClickEvent(String xid) {
        List<String> list = mInteractor.getFloor(xid);
        if (list == null) return;
        IView.selectFloor(list);
    }

    /**
     * The chosen index is stored in the interactor before the label is shown, so a later add uses
     * it.
     */
    @Override
    public void setFloor(String name, int id) {
        mInteractor.setFloor(id);
        IView.setFloor(name);
    }

    /**
     * Rooms load asynchronously. They come back as "get_floor" in responseSuccess and reach the
     * picker through initRoom.
     */
    @Override
    public void roomNameClickEvent(String xid, String rid) {
        mInteractor.getRoomName(xid, rid);
    }

    @Override
    public void selectRoom(String name, int id) {
        mInteractor.setRoom(id);
        IView.setRoomName(name);
    }

    @Override
    public void setRoomName(String name) {
        IView.setRoomName(name);
    }

    /**
     * There are two overloads: one takes Apartment2 objects, the other plain strings. Both pass
     * straight to the interactor.
     */
    @Override
    public void tvTwoClick(String tenant, Apartment2 apartment, Apartment2 floor, Apartment2 room, String amount, String type, String mode, String name
            , String dealDate, String define) {
        mInteractor.addFinance(tenant, apartment, floor, room, amount, type, mode, name, dealDate, define);
    }

    @Override
    public void tvTwoClick(String tenant, String apartment, String floor, String room, String amount, String type, String mode, String name, String dealDate, String define) {
        mInteractor.addFinance(tenant, apartment, floor, room, amount, type, mode, name, dealDate, define);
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
    public void networkError(Request request, Exception e, String id) {

    }

    @Override
    public void responseSuccess(Object result, String id, String msg) {
        switch (id) {
            case "get_floor":
                initRoom(mInteractor.analysisRoom(result));
                break;
            case "add_finance":
                // The screen closes only if loading is showing, but the toast is always shown.
                // On an error RequestUtil shows the toast and BasePresenterImp.error hides loading.
                if (IView.isShowingLoading()) {
                    IView.close();
                }
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.add_success));
                break;
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String id, String msg) {
    }

    private void initRoom(List<String> roomName) {
        IView.selectRoom(roomName);
    }


}
