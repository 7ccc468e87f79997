/*
 * Shows the details of one gateway and lets the user unbind it. initialize requests the detail for
 * the gateway id taken from the view's intent extras. The "gate_message" reply is parsed from its
 * string form into a bean for the view. unBind delegates to the interactor, and the
 * "unbind_device" reply shows a short toast and closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.widget.Toast;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.GateMessageInteractor;
import com.velnevia.missouririver.interactor.imp.GateMessageInteractorImp;
import com.velnevia.missouririver.presenter.GateMessagePresenter;
import com.velnevia.missouririver.view.GateMessageView;

import okhttp3.Request;

/**
 * 网关信息的逻辑业务
 *
 */

public class GateMessagePresenterImp extends BasePresenterImp implements GateMessagePresenter {
    private Context mContext;
    private GateMessageView IView;
    private GateMessageInteractor mInteractor;

    public GateMessagePresenterImp(Context mContext, GateMessageView IView) {
        super(mContext, IView);
        this.mContext = mContext;
        this.IView = IView;
        mInteractor = new GateMessageInteractorImp(this.mContext, this);
    }

    @Override
    public void initialize() {
        // Expects the view's intent to carry extras holding a "gateway" string, which is passed on
        // unchanged.
        mInteractor.getMessageDetail(IView.getIntent().getExtras().getString("gateway"));
    }

    @Override
    public void responseSuccess(Object jsonObject, String requestType, String businessString) {
        switch (requestType) {
            case "gate_message":
                // The reply is turned into a string with toString before the interactor parses it.
                IView.setBean(mInteractor.getMessageBean(jsonObject.toString()));
                break;
            case "unbind_device":
                ToastUtils.showWithDuration(mContext, "解绑成功", Toast.LENGTH_SHORT);
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request request, okhttp3.Response response, Exception e, String requestType, String businessString) {

    }

    @Override
    public void networkError(Request request, Exception e, String requestType) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void unBind() {
        // No gateway id is passed here; which device is unbound is left to the interactor.
        mInteractor.unBind();
    }


}
