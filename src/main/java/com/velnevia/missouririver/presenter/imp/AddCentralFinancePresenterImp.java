/*
 * Drives the form for adding a finance record to a room of a central apartment. Pay mode, fee name
 * and flow type lists come straight back from interactor calls. The apartment comes back from
 * another screen as an Intent, floors are returned by the interactor for the apartment name, and
 * rooms are requested and arrive later in responseSuccess under "get_floor". Each list depends on
 * the previous choice: apartment, then floor, then room. The interactor keeps the picked floor and
 * room positions. Two tvTwoClick overloads submit either Apartment2 objects or plain strings.
 */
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
     * The chosen item's position is not used in these select handlers. Only the label reaches the view.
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
    public void apartmentNameClickEvent() {
        // The apartment picker is launched with a bundle built by the interactor, and its result
        // returns through setApartmentName.
        IView.skipApartmentResourceForResult(mInteractor.getApartmentResourceBundle());
    }

    @Override
    public void setApartmentName(Intent intent) {
        // The displayed name joins the extras "name", "name2" and "name3" with no separator. For
        // example "A", "3" and "01" show as "A301".
        Bundle bundle = intent.getExtras();
        // The same Intent is handed to the interactor before the name is shown.
        mInteractor.getApartment(intent);
        IView.setApartmentName(bundle.getString("name") + bundle.getString("name2") + bundle.getString("name3"));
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
        // The interactor stores only the position, and the label only fills the view.
        mInteractor.setFloor(position);
        IView.setFloor(floor);
    }

    @Override
    public void roomNameClickEvent(String apartmentName, String floor) {
        // Nothing is returned here. Room names arrive in responseSuccess under "get_floor" and
        // reach the picker through initRoom.
        mInteractor.getRoomName(apartmentName, floor);
    }

    @Override
    public void selectRoom(String room, int position) {
        // As with floors, the index goes to the interactor and the label to the view.
        mInteractor.setRoom(position);
        IView.setRoomName(room);
    }

    @Override
    public void setRoomName(String room) {
        // This sets the room text directly and leaves the interactor's stored position untouched.
        IView.setRoomName(room);
    }

    @Override
    public void tvTwoClick(String flowType, Apartment2 apartment, Apartment2 floor, Apartment2 room, String traderName, String feeName, String feeMoney, String payMode
            , String dealDate, String remark) {
        // This overload sends picked Apartment2 objects. Its reply is handled under "add_finance".
        mInteractor.addFinance(flowType, apartment, floor, room, traderName, feeName, feeMoney, payMode, dealDate, remark);
    }

    @Override
    public void tvTwoClick(String flowType, String apartment, String floor, String room, String traderName, String feeName, String feeMoney, String payMode, String dealDate, String remark) {
        // This overload sends the same fields as plain strings and ends in the same "add_finance"
        // reply.
        mInteractor.addFinance(flowType, apartment, floor, room, traderName, feeName, feeMoney, payMode, dealDate, remark);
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
                // The id "get_floor" carries the room names for a floor, and analysisRoom turns
                // the raw result into that list.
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
