/*
 * Forwards a call request to the interactor. When the response tagged "call_david" succeeds, it
 * shows a toast telling the user that staff will contact them soon. Failures, the loading hooks
 * and any other tag produce no visible effect.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.ShowPowerBiInteractor;
import com.velnevia.missouririver.interactor.imp.ShowPowerBiInteractorImp;
import com.velnevia.missouririver.presenter.ShowPowerBiPresenter;
import com.velnevia.missouririver.view.ShowPowerBiActivityView;

import okhttp3.Request;
import okhttp3.Response;

public class ShowPowerBiPresenterImp extends BasePresenterImp implements ShowPowerBiPresenter {

    private ShowPowerBiActivityView IView;

    private ShowPowerBiInteractor mInteractor;
    /**
     * Holds the constructor's context for this class and is assigned before the interactor is
     * created, so the interactor and the toast use the same context.
     */
    private Context mContext;

    public ShowPowerBiPresenterImp(Context context, ShowPowerBiActivityView view) {
        super(context, view);
        this.mContext = context;
        this.IView = view;
        mInteractor = new ShowPowerBiInteractorImp(mContext, this);
    }

    @Override
    public void call() {
        mInteractor.call();
    }

    @Override
    public void responseSuccess(Object data, String tag, String netTag) {
        switch (tag) {
            case "call_david":
                ToastUtils.showWithDuration(mContext, "工作人员会尽快联系您，请耐心等待", 1);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String tag, String netTag) {

    }

    @Override
    public void networkError(Request request, Exception e, String tag) {

    }

}
