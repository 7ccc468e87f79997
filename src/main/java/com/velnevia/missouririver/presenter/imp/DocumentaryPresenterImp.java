/*
 * Sets up the main record screen. The interactor supplies the tab fragments and tab names, initTab
 * labels each tab, and the two toolbar icons open the add screen or the search screen, the latter
 * with a bundle from the interactor. The network and loading callbacks have empty bodies, so
 * nothing here reacts to requests.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.DocumentaryInteractor;
import com.velnevia.missouririver.interactor.imp.DocumentaryInteractorImp;
import com.velnevia.missouririver.presenter.DocumentaryPresenter;
import com.velnevia.missouririver.view.IDocumentaryView;

import okhttp3.Response;
import okhttp3.Request;

/**
 * (内容主界面) 业务实现类
 */
public class DocumentaryPresenterImp extends BasePresenterImp implements DocumentaryPresenter {

    private IDocumentaryView IView;
    private DocumentaryInteractor mInteractor;

    public DocumentaryPresenterImp(Context context, IDocumentaryView iView) {
        super(context, iView);
        IView = iView;
        // Unlike the other presenters here, this one gives the interactor the context argument
        // rather than mContext.
        mInteractor = new DocumentaryInteractorImp(context, this);
    }

    @Override
    public void initialize() {
        IView.initialize(mInteractor.getFragments(), mInteractor.getTabName());
    }

    @Override
    public void responseSuccess(Object object, String mAction, String mType) {

    }

    @Override
    public void responseError(Request call, Response response, Exception e, String mAction, String mType) {

    }

    @Override
    public void networkError(Request call, Exception error, String mAction) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initTab(int count, String[] tabNames) {
        // count must not exceed tabNames.length, or the loop throws
        // ArrayIndexOutOfBoundsException; for example, count 3 labels tabs 0, 1 and 2 from the
        // first three names.
        for (int i = 0; i < count; i++) {
            IView.setTabView(i, tabNames[i]);
        }
    }

    @Override
    public void ivTwoClick() {
        IView.addDocumentary();
    }

    @Override
    public void ivOneClick() {
        IView.skipSearch(mInteractor.getSearchBundle());
    }
}
