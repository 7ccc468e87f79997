/*
 * Handles the login step: login and loginSuccess are passed straight to GiftToLoginInteractorImp,
 * and a "login" result in responseSuccess sends the view to the main screen. Every response is
 * logged with its tag before dispatch. Loading and error callbacks do nothing.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.GiftToLoginInteractor;
import com.velnevia.missouririver.interactor.imp.GiftToLoginInteractorImp;
import com.velnevia.missouririver.presenter.GiftToLoginPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IGiftView;

import okhttp3.Request;
import okhttp3.Response;

public class GiftToLoginPresenterImp extends BasePresenterImp implements GiftToLoginPresenter {

    private IGiftView IView;

    private GiftToLoginInteractor mInteractor;

    public GiftToLoginPresenterImp(Context context, IGiftView IView) {
        super(context, IView);

        this.IView = IView;

        mInteractor = new GiftToLoginInteractorImp(mContext, this);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request call, Exception e, String tag) {

    }

    @Override
    public void login(String account, String password) {
        mInteractor.login(account, password);
    }

    @Override
    public void loginSuccess(String id, String token) {
        // The id and token go to the interactor unchanged; what is done with them is decided
        // there.
        mInteractor.loginSuccess(id, token);
    }

    @Override
    public void responseSuccess(Object response, String tag, String message) {

        LogUtil.log(response, tag);

        // Only the "login" tag leads anywhere; other tags are logged and dropped.
        switch (tag) {
            case "login":
                IView.skipMain();
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String message) {

    }

}
