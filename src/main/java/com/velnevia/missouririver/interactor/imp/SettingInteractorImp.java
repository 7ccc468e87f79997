/*
 * Backs the settings screen. cleanSharePrefrence clears stored login data through
 * SPHelper.clearToLogin, and getResetPwdBundle builds the arguments that open the password screen.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.SettingInteractor;
import com.velnevia.missouririver.presenter.SettingPresenter;

public class SettingInteractorImp extends BaseInteractorImp implements SettingInteractor {
    private Context mContext;
    private SettingPresenter mPresenter;

    public SettingInteractorImp(Context context, SettingPresenter settingPresenter) {
        this.mContext = context;
        this.mPresenter = settingPresenter;
    }

    @Override
    public void cleanSharePrefrence() {
        SPHelper.clearToLogin(mContext);
    }

    @Override
    public Bundle getResetPwdBundle() {
        Bundle bundle = new Bundle();
        // The "modify_pwd" value marks a change made from settings, unlike the "reset_pwd" sent
        // from login.
        bundle.putString("operate","modify_pwd");
        return bundle;
    }
}
