/*
 * Backs the about screen: it takes a version string and three navigation bundles from an
 * AboutUsInteractorImp and hands each one to the matching view method. The view drives it.
 * initialize forwards straight back to the view, initData fills in the version, and each click
 * handler passes a bundle to a skip method. The network and loading callbacks are empty, so no
 * request result reaches the view through this presenter.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.AboutUsInteractor;
import com.velnevia.missouririver.interactor.imp.AboutUsInteractorImp;
import com.velnevia.missouririver.presenter.AboutUsPresenter;
import com.velnevia.missouririver.view.IAboutUsView;

import okhttp3.Request;
import okhttp3.Response;

public class AboutUsPresenterImp extends BasePresenterImp implements AboutUsPresenter {

    private IAboutUsView IView;
    private AboutUsInteractor mInteractor;

    public AboutUsPresenterImp(Context context, IAboutUsView IView) {
        super(context, IView);
        this.IView = IView;
        // The interactor gets this presenter as its callback, and it is built with the inherited
        // mContext rather than the constructor's context argument.
        mInteractor = new AboutUsInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void initData() {
        IView.setVersion(mInteractor.getVersion());
    }


    @Override
    public void protocalClickEvent() {
        IView.skipProtocal(mInteractor.getProtocalBundle());
    }

    @Override
    public void logClickEvent() {
        IView.skipLog(mInteractor.getLogBundle());
    }

    @Override
    public void statementClickEvent() {
        IView.skipStatement(mInteractor.getStatementBundle());
    }

    @Override
    public void networkError(Request request, Exception e, String id) {

    }

    @Override
    public void responseSuccess(Object result, String id, String msg) {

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
