/*
 * Routes the login prompt's actions to the view: login and register open their screens, and
 * closeRedPocket is forwarded as is. No requests start here, so the loading and response callbacks
 * required by the presenter contract stay empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.presenter.CheckLoginPresenter;
import com.velnevia.missouririver.view.ICheckLoginView;

import okhttp3.Request;
import okhttp3.Response;

public class CheckLoginPresenterImp extends BasePresenterImp implements CheckLoginPresenter {
    private ICheckLoginView iCheckLoginView;

    public CheckLoginPresenterImp(Context context, ICheckLoginView iCheckLoginView) {
        super(context, iCheckLoginView);
        this.iCheckLoginView = iCheckLoginView;
    }

    @Override
    public void toLogin() {
        iCheckLoginView.skipToLogin();
    }

    @Override
    public void toRegist() {
        iCheckLoginView.skipRegist();
    }

    @Override
    public void closeRedPocket() {
        iCheckLoginView.closeRedPocket();
    }

    /**
     * Empty because this presenter never starts a request.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request request, Exception exception, String type) {

    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String type, String operate) {

    }

    @Override
    public void responseSuccess(Object data, String type, String operate) {

    }
}
