/*
 * Backs the screen that changes a record's follow-up status. initialize fills the view with status
 * options from the interactor, updDocumentary forwards the user's choice, and an "upd_documentary"
 * reply shows a toast and closes the screen. The error, network and loading callbacks have empty
 * bodies, so a failed update leaves the screen open with no message.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.DocumentaryStatusChangedInteractor;
import com.velnevia.missouririver.interactor.imp.DocumentaryStatusChangedInteractorImp;
import com.velnevia.missouririver.presenter.DocumentaryStatusChangedPresenter;
import com.velnevia.missouririver.view.IDocumentaryStatusChangedView;

import java.util.List;

import okhttp3.Request;

/**
 * (内容跟进状态更改界面) 业务实现类
 */
public class DocumentaryStatusChangedPresenterImp extends BasePresenterImp implements DocumentaryStatusChangedPresenter {

    private IDocumentaryStatusChangedView IView;
    private DocumentaryStatusChangedInteractor mInteractor;

    public DocumentaryStatusChangedPresenterImp(Context context, IDocumentaryStatusChangedView iView) {
        super(context, iView);
        IView = iView;
        mInteractor = new DocumentaryStatusChangedInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        // The status options are read from the interactor once, at setup.
        IView.initialize(mInteractor.getStatus());
    }

    @Override
    public void responseSuccess(Object object, String mAction, String mType) {
        // Any other action is ignored. The screen closes only after a successful "upd_documentary"
        // reply, so the user stays on it while the request runs.
        switch (mAction) {
            case "upd_documentary":      //状态更改
                ToastUtils.showShort(mContext, "更改成功");
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String mAction, String mType) {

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
    public void updDocumentary(Bundle bundle, List statuses, final String comments) {
        // The bundle, chosen statuses and comments are passed on unchanged; the interactor builds
        // and sends the request.
        mInteractor.updDocumentary(bundle, statuses, comments);
    }
}
