/*
 * Handles the settings screen's two actions, logout and password change. Logout clears the stored
 * preferences through the interactor and then sends the view to login. The password action fetches
 * a Bundle from the interactor and passes it to the view for the reset screen. The network
 * callbacks and loading hooks do nothing.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.SettingInteractor;
import com.velnevia.missouririver.interactor.imp.SettingInteractorImp;
import com.velnevia.missouririver.presenter.SettingPresenter;
import com.velnevia.missouririver.view.ISettingView;

import okhttp3.Request;

public class SettingPresenterImp extends BasePresenterImp implements SettingPresenter {


    private Context mContext;
    private ISettingView IView;
    private SettingInteractor mInteractor;

    public SettingPresenterImp(Context mContext, ISettingView view) {
        // Only the context reaches the base class; the view is kept solely in IView.
        super(mContext);
        this.mContext = mContext;
        this.IView = view;
        this.mInteractor = new SettingInteractorImp(this.mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void logoutClickEvent() {
        // Clearing comes before navigation, so the login screen opens with nothing stored.
        mInteractor.cleanSharePrefrence();
        IView.skipLogin();
    }

    @Override
    public void resetPwdClickEvent() {
        // The interactor builds the Bundle, and the view receives it unchanged.
        IView.skipResetPwd(mInteractor.getResetPwdBundle());
    }

    @Override
    public void responseSuccess(Object response, String target, String tag) {

    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String target, String tag) {

    }

    @Override
    public void networkError(Request call, Exception e, String target) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
