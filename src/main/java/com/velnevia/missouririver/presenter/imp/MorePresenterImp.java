/*
 * Presenter for a "more" menu that forwards each click (about us, opinion, help, call) to the
 * matching view method. Every network and loading callback is empty, so no response changes the
 * view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.MoreInteractor;
import com.velnevia.missouririver.interactor.imp.MoreInteractorImp;
import com.velnevia.missouririver.presenter.MorePresenter;
import com.velnevia.missouririver.view.IMoreView;

import okhttp3.Response;
import okhttp3.Request;

public class MorePresenterImp extends BasePresenterImp implements MorePresenter {
    private IMoreView IView;
    private MoreInteractor mInteractor;

    public MorePresenterImp(Context context, IMoreView IView) {
        super(context, IView);
        this.IView = IView;
        // The interactor gets this presenter as callback, but every result method below is empty.
        mInteractor = new MoreInteractorImp(context, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Empty, so any result reported to this presenter is dropped.
     */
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
    public void aboutUsClickEvent() {
        IView.skipAboutUs();
    }

    @Override
    public void opinionClickEvent() {
        IView.skipOpinion();
    }

    @Override
    public void helpClickEvent() {
        IView.skipHelp();
    }

    @Override
    public void call() {
        IView.showCall();
    }
}
