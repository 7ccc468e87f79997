/*
 * Requests the smart lock list for the signed-in user. getFatherAdapter sends one GET with the
 * parameter terminal=Android and the saved token. RequestUtil hands the reply to the presenter
 * under the tag "smart_lock_list". The method builds no adapter and returns nothing.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.SmartLockInteractor;
import com.velnevia.missouririver.presenter.SmartLockPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class SmartLockInteractorImp extends BaseInteractorImp implements SmartLockInteractor {

    private Context mContext;
    /**
     * Passed to RequestUtil, which delivers the list reply and errors to it.
     */
    private SmartLockPresenter mPresenter;

    public SmartLockInteractorImp(Context mContext, SmartLockPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public void getFatherAdapter() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        params.put("terminal", "Android");
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getURL_GET_SMARTLOCK_LIST(), "smart_lock_list", "", RequestUtil.mShowError, "", mPresenter);
    }
}
