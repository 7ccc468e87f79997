/*
 * Presenter for a floor's room list. getFloor reads the "floor" string from the bundle and asks
 * the interactor for it. The "get_floor" result is parsed into a Floor whose name and rooms fill
 * the view. The loading and error callbacks are all empty, so a failure leaves the view unchanged.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnevia.missouririver.interactor.RoomInteractor;
import com.velnevia.missouririver.interactor.imp.RoomInteractorImp;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.RoomPresenter;
import com.velnevia.missouririver.view.IRoomView;

import okhttp3.Request;
import okhttp3.Response;

public  class RoomPresenterImp extends BasePresenterImp implements RoomPresenter {

    private IRoomView IView;
    private RoomInteractor mInteractor;


    public RoomPresenterImp(Context context, IRoomView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new RoomInteractorImp(mContext,this);
    }

    @Override
    public void initialize() {
        IView.initialize();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request request, Exception e, String error_tag) {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String error_tag, String operate) {

    }

    @Override
    public void responseSuccess(Object object, String tag, String operate) {
        switch (tag){
            case "get_floor":
                // Tags other than "get_floor" are ignored.
                initFloor(mInteractor.analysisFloor(object));
                break;
        }
    }

    private void initFloor(Floor floor) {
        IView.setTitle(floor.getAttributes().getName());
        // The suspend title is a fixed string, not taken from the floor data.
        IView.setSuspendTitle("所有楼层");
        IView.setRooms(floor.getAttributes().getRooms_info());
    }

    @Override
    public void getFloor(Bundle bundle) {
        // A null bundle, or a missing or empty "floor" value, sends no request. showLoading here
        // is a no-op.
        if(bundle == null || TextUtils.isEmpty(bundle.getString("floor")))
            return;
        showLoading();
        mInteractor.getFloor(bundle.getString("floor"));
    }
}
