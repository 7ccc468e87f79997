/*
 * Presenter for the feedback screen: feedBackClickEvent asks the view to open the feedback page,
 * and the loading and network callbacks are all empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.presenter.OpinionPresenter;
import com.velnevia.missouririver.view.IOpinionView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe: 意见反馈Presenter 接口实现类
 */
public class OpinionPresenterImp extends BasePresenterImp implements OpinionPresenter {

    private IOpinionView IView;

    /**
     * No interactor is created, so this class starts no request of its own that would reach the
     * empty response methods.
     */
    public OpinionPresenterImp(Context mContext, IOpinionView IView) {
        super(mContext, IView);
        this.IView = IView;

    }

    @Override
    public void feedBackClickEvent() {
        IView.skipFeedBack();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void responseSuccess(Object json, String tag, String operate) {
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String operate) {

    }

    @Override
    public void networkError(Request call, Exception e, String tag) {

    }
}
