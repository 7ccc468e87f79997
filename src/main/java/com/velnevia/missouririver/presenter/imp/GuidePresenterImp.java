/*
 * Sets up the guide screen by asking GuideInteractorImp for its fragments and passing them to
 * IGuideView.initialize. This class sends no requests, so its network and loading callbacks are
 * left empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.GuideInteractor;
import com.velnevia.missouririver.interactor.imp.GuideInteractorImp;
import com.velnevia.missouririver.presenter.GuidePresenter;
import com.velnevia.missouririver.view.IGuideView;

import okhttp3.Request;
import okhttp3.Response;

public class GuidePresenterImp extends BasePresenterImp implements GuidePresenter {

    private IGuideView IView;

    private GuideInteractor mInteractor;

    public GuidePresenterImp(Context context, IGuideView IView) {
        super(context, IView);

        this.IView = IView;

        mInteractor = new GuideInteractorImp(mContext, this);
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
    public void responseSuccess(Object response, String tag, String message) {

    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String message) {

    }

    @Override
    public void initialize() {
        // initialize is the only method here with an effect; the view receives the interactor's
        // fragment list exactly as returned.
        IView.initialize(mInteractor.getFragments());
    }
}
