/*
 * Routes clicks on the help and guide screen to navigation. Each click handler fetches a bundle
 * from the interactor and passes it to the matching skip method on the view. taskEventAnalytics
 * forwards event ids to the interactor. The network and loading callbacks are empty, so no request
 * reply changes this screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.HelpInteractor;
import com.velnevia.missouririver.interactor.imp.HelpInteractorImp;
import com.velnevia.missouririver.presenter.HelpPresenter;
import com.velnevia.missouririver.view.IHelpView;

import okhttp3.Response;
import okhttp3.Request;

/**
 * 版本指南页面业务逻辑
 *
 */

public class HelpPresenterImp extends BasePresenterImp implements HelpPresenter {

    /**
     * Built in the constructor and used by every click handler to supply the bundle for the next
     * screen.
     */
    private HelpInteractor mInteractor;

    private IHelpView IView;

    public HelpPresenterImp(Context context, IHelpView iView) {
        super(context, iView);
        IView = iView;
        mInteractor = new HelpInteractorImp(mContext, this);
    }

    @Override
    public void helpOneClickEvent() {
        IView.skipHelpOne(mInteractor.getHelpOneBundle());
    }

    @Override
    public void helpTwoClickEvent() {
        IView.skipHelpTwo(mInteractor.getHelpTwoBundle());
    }

    @Override
    public void helpThreeClickEvent() {
        IView.skipHelpThree(mInteractor.getHelpThreeBundle());
    }

    @Override
    public void accountQuestionClickEvent() {
        IView.skipAccountQuestion(mInteractor.getAccountQuestionBundle());
    }

    @Override
    public void addQuestionClickEvent() {
        IView.skipAddQuestion(mInteractor.getAddQuestionBundle());
    }

    @Override
    public void helpFourClickEvent() {
        IView.skipHelpFour(mInteractor.getHelpFourBundle());
    }

    @Override
    public void helpFiveClickEvent() {
        IView.skipHelpFive(mInteractor.getHelpFiveBundle());
    }

    @Override
    public void onClickChangeManagerGuide() {
        // The four guide handlers from here on share skipMianActivity; only the bundle taken from
        // the interactor differs between them.
        IView.skipMianActivity(mInteractor.getChangeManagerBundle());
    }

    @Override
    public void onClickAddHouseGuide() {
        IView.skipMianActivity(mInteractor.getAddHouseGuideBundle());
    }

    @Override
    public void onClickOwnerGuide() {
        IView.skipMianActivity(mInteractor.getAddOwnerGuideBundle());
    }

    @Override
    public void onClickAddTanent() {
        IView.skipMianActivity(mInteractor.getAddTanentGuideBundle());
    }

    @Override
    public void taskEventAnalytics(String eventId) {
        // The id is forwarded unchanged.
        mInteractor.taskEventAnalytics(eventId);
    }

    @Override
    public void responseSuccess(Object jsonObject, String requestType, String businessString) {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String requestType, String businessString) {

    }

    @Override
    public void networkError(Request request, Exception e, String requestType) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
