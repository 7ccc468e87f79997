/*
 * Presenter for a lock message screen. On initialize it hands the view the fragments built by the
 * interactor. It also passes the device-message navigation request straight back to the view.
 * Every network and loading callback is empty, so no interactor response changes the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.LockMessageInteractor;
import com.velnevia.missouririver.interactor.imp.LockMessageInteractorImp;
import com.velnevia.missouririver.presenter.LockMessagePresenter;
import com.velnevia.missouririver.view.ILockMessageVIew;

import okhttp3.Response;
import okhttp3.Request;

public class LockMessagePresenterImp extends BasePresenterImp implements LockMessagePresenter {
    private Context mContext;
    private ILockMessageVIew IView;
    private LockMessageInteractor mInteractor;

    public LockMessagePresenterImp(Context context, ILockMessageVIew IView) {
        super(context, IView);
        mContext = context;
        this.IView = IView;
        // The interactor gets this presenter as callback, but responseSuccess below is empty.
        mInteractor = new LockMessageInteractorImp(context, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseSuccess(Object response, String operate, String type) {

    }

    @Override
    public void responseError(Request call, Response response, Exception error, String operate, String type) {

    }

    @Override
    public void networkError(Request call, Exception error, String operate) {

    }

    @Override
    public void skipDeviceMessage() {
        // Navigation is left entirely to the view; no state is kept here.
        IView.skipDeviceMessage();
    }

    @Override
    public void initialize() {
        // The fragment list comes from the interactor and is set once, when initialize is called.
        IView.setFragments(mInteractor.getFragments());
    }
}
