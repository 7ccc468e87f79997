/*
 * Drives the form for adding a finance record to a house and one of its rooms. Pay mode, fee name
 * and flow type lists come straight back from the interactor, and the chosen label is echoed to
 * the view. The house is picked on another screen and returned as an Intent. The room list is then
 * returned by the interactor for the house name, with the picked room index stored there. Two
 * tvTwoClick overloads submit either Apartment2 objects or plain strings, and only an
 * "add_finance" success is acted on.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddFinanceInteractor;
import com.velnevia.missouririver.interactor.imp.AddFinanceInteractorImp;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.AddFinancePresenter;
import com.velnevia.missouririver.view.IAddFinanceView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class AddFinancePresenterImp extends BasePresenterImp implements AddFinancePresenter {
    private IAddFinanceView IView;
    private AddFinanceInteractor mInteractor;

    public AddFinancePresenterImp(Context context, IAddFinanceView iView) {
        super(context, iView);
        this.IView = iView;
        mInteractor = new AddFinanceInteractorImp(mContext, this);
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
        // The options come straight back from the interactor, with no request.
        IView.selectPayMode(mInteractor.getPayMode());
    }

    /**
     * The selection positions are unused in these handlers. Only the label is passed to the view.
     */
    @Override
    public void selectPayMode(String payMode, int position) {
        IView.setPayMode(payMode);
    }

    @Override
    public void feeNameClickEvent() {
        IView.selectFeeName(mInteractor.getFeeName());
    }

    @Override
    public void selectFeeName(String feeName, int position) {
        IView.setFeeName(feeName);
    }

    @Override
    public void flowTypeClickEvent() {
        IView.selectFlowType(mInteractor.getFlowType());
    }

    @Override
    public void selectFlowType(String flowType, int position) {
        IView.setFlowType(flowType);
    }

    @Override
    public void houseNameClickEvent() {
        // The house picker is opened with no bundle from the interactor, and its result returns
        // through setHouseName.
        IView.skipHouseResourceForResult();
    }

    @Override
    public void setHouseName(Intent data) {
        // The house list returns the picked house under "house_resource"; the interactor keeps it
        // for the room list and the house_id sent.
        IView.setHouseName(mInteractor.getHouseName(data));
    }

    @Override
    public void roomNameClickEvent(String houseName) {
        List<String> list = mInteractor.getRoomName(houseName);
        // When the interactor returns null, no room picker opens.
        if (list == null) return;
        IView.selectRoom(list);
    }

    @Override
    public void setRoomName(String room, int position) {
        // The index goes to the interactor and the label to the view.
        mInteractor.setRoom(position);
        IView.setRoomName(room);
    }

    @Override
    public void tvTwoClick(String flowType, Apartment2 house, Apartment2 room, String traderName, String feeName, String feeMoney, String payMode,
                           String dealDate, String remark) {
        // This overload sends picked Apartment2 objects for house and room.
        mInteractor.addFinance(flowType, house, room, traderName, feeName, feeMoney, payMode, dealDate, remark);
    }

    @Override
    public void tvTwoClick(String flowType, String houseName, String roomName, String traderName, String feeName, String feeMoney, String payMode, String dealDate, String remark) {
        // This overload sends house and room as names. Both overloads reply under "add_finance".
        mInteractor.addFinance(flowType, houseName, roomName, traderName, feeName, feeMoney, payMode, dealDate, remark);
    }

    @Override
    public void networkError(Request request, Exception e, String id) {

    }

    @Override
    public void responseSuccess(Object result, String id, String msg) {
        switch (id) {
            case "add_finance":
                // The screen closes only while loading is showing, but every "add_finance" success
                // shows the toast.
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

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

}
