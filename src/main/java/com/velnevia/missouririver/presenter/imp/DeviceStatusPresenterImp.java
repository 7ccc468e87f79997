/*
 * Shows one lock's details and unbinds it. initialize reads serial_id from the extras of the
 * view's Intent and asks the interactor for the lock details; the "lockdetail" reply is parsed
 * into a bean for the view. unBindEevice asks the interactor to unbind, and on the
 * "un_bind_device" reply a toast confirms it and the screen closes. Error callbacks are empty, so
 * failures give no feedback.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.DeviceStatusInteractor;
import com.velnevia.missouririver.interactor.imp.DeviceStatusInteractorImp;
import com.velnevia.missouririver.presenter.DeviceStatusPresenter;
import com.velnevia.missouririver.view.DeviceStatusView;

import okhttp3.Request;

public class DeviceStatusPresenterImp extends BasePresenterImp implements DeviceStatusPresenter {

    private DeviceStatusView IView;
    private DeviceStatusInteractor mInteractor;
    private Context mContext;

    public DeviceStatusPresenterImp(Context mContext, DeviceStatusView view) {
        super(mContext, view);
        this.mContext = mContext;
        this.IView = view;
        this.mInteractor = new DeviceStatusInteractorImp(mContext, this);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseSuccess(Object data, String api, String msg) {

        switch (api) {
            case "lockdetail":
                // The reply is converted to a string before the interactor parses it into the
                // bean.
                IView.setBean(mInteractor.getLockMessageBean(data.toString()));
                break;
            case "un_bind_device":
                // The screen closes right after the toast is requested, so the toast outlives the
                // screen.
                ToastUtils.showWithDuration(mContext, "解绑成功", 1);
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response respose, Exception e, String api, String msg) {

    }

    @Override
    public void networkError(Request call, Exception e, String api) {

    }

    @Override
    public void initialize() {
        // The Intent must carry extras with serial_id as a String: without extras getExtras
        // returns null and this line throws, and a value of another type fails the cast.
        mInteractor.getLockMessage((String) IView.getIntent().getExtras().get("serial_id"));
    }

    @Override
    public void unBindEevice() {
        // Takes no argument, so the device to unbind is chosen inside the interactor.
        mInteractor.unBindDevice();
    }
}
