/*
 * Backs the code-scan screen. getIntent wraps a scanned string in an Intent under the "scan_code"
 * extra, and ivLightClick switches the flashlight and its icon level. The network and loading
 * callbacks do nothing here.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;

import com.velnevia.missouririver.interactor.ScanInteractor;
import com.velnevia.missouririver.interactor.imp.ScanInteractorImp;
import com.velnevia.missouririver.presenter.ScanPresenter;
import com.velnevia.missouririver.view.IScanView;

import okhttp3.Response;
import okhttp3.Request;

public class ScanPresenterImp extends BasePresenterImp implements ScanPresenter {
    private IScanView IView;
    private ScanInteractor mInteractor;

    public ScanPresenterImp(Context mContext, IScanView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new ScanInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public Intent getIntent(String result) {
        // The Intent has no target set. It only carries the scanned text, which a receiver must
        // read with the key "scan_code".
        Intent intent = new Intent();
        intent.putExtra("scan_code", result);
        return intent;
    }

    @Override
    public void ivLightClick(int ivLightType) {
        // 0 means the light is off, so the icon goes to level 1 and the flash turns on. Any other
        // value, such as 1, sets level 0 and turns it off.
        if (ivLightType == 0) {
            IView.setIvLightLevel(1);
            IView.openFlashlight();
        } else {
            IView.setIvLightLevel(0);
            IView.closeFlashlight();
        }
    }

    @Override
    public void responseSuccess(Object result, String apiUrl, String value) {

    }

    @Override
    public void responseError(Request call, Response response, Exception e, String apiUrl, String value) {

    }

    @Override
    public void networkError(Request call, Exception e, String apiUrl) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
