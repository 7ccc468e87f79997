/*
 * Presents the incidental fee screen. initialize fills the view with the interactor's fee list,
 * the fee values read from the bundle and the contract type. For the water and power fees, results
 * come back as Intents, and setWaterFee and setPowerFee turn each one into a name and a fee for
 * the view. functionClick hands the entered map to the interactor and passes the result to the
 * view's skipBack. The network and loading callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.IncidentalInteractor;
import com.velnevia.missouririver.interactor.imp.IncidentalInteractorImp;
import com.velnevia.missouririver.presenter.IncidentalPresenter;
import com.velnevia.missouririver.view.IIncidentalView;

import java.util.Map;

import okhttp3.Response;
import okhttp3.Request;

/**
 * 杂费界面逻辑业务
 *
 */

public class IncidentalPresenterImp extends BasePresenterImp implements IncidentalPresenter {

    private IncidentalInteractor mInteractor;

    private IIncidentalView IView;

    public IncidentalPresenterImp(Context context, IIncidentalView iView) {
        super(context, iView);
        IView = iView;
        mInteractor = new IncidentalInteractorImp(mContext, this);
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

    @Override
    public void initialize(Bundle bundle) {
        // All three values come from the interactor; the bundle is used only for the fee and
        // contract type.
        IView.initialize(mInteractor.getIncidentals(), mInteractor.getFee(bundle), mInteractor.getContractType(bundle));
    }

    @Override
    public int getFeeRequestCode(String feeName) {
        // The request code is chosen by the interactor from the fee name alone.
        return mInteractor.getFeeRequestCode(feeName);
    }

    @Override
    public Bundle getComplexFeeBundle(Bundle bundle, String feeName) {
        // A null bundle gives room id 0, and so does a bundle without "room_id", because
        // Bundle.getInt defaults to 0.
        return mInteractor.getComplexFeeBundle(bundle == null ? 0 : bundle.getInt("room_id"), feeName);
    }

    @Override
    public void setWaterFee(Intent intent) {
        // The display name comes from the interactor itself, while the fee value is read from the
        // returned Intent.
        IView.setWaterFee(mInteractor.getWaterName(), mInteractor.getWaterFee(intent));
    }

    @Override
    public void setPowerFee(Intent intent) {
        IView.setPowerFee(mInteractor.getPowerName(), mInteractor.getPowerFee(intent));
    }

    @Override
    public void functionClick(Map<String, String> datas) {
        IView.skipBack(mInteractor.getBackIntent(datas));
    }
}
