/*
 * Backs the login screen for its presenter. login checks that both fields are non-empty, then
 * saves the user name, asks the presenter to show loading and posts the credentials, with the
 * presenter handed to RequestUtil under the tag "login". Once the presenter has the response body,
 * getToken pulls the token out and loginSuccess saves it through SPHelper. getPwdBundle and
 * getIntentFilter give the presenter the arguments for the password screen and the broadcast
 * filter it listens on.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.LoginInteractor;
import com.velnevia.missouririver.presenter.LoginPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginInteractorImp extends BaseInteractorImp implements LoginInteractor {

    private LoginPresenter mPresenter;
    private Context mContext;

    public LoginInteractorImp(Context context, LoginPresenter loginPresenter) {
        this.mContext = context;
        this.mPresenter = loginPresenter;
    }

    @Override
    public void login(String username, String pwd) {
        // The username is checked first, and the || stops at the first failure. With both fields
        // empty, only the username toast appears.
        if (!checkUsername(username) || !checkPwd(pwd)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", pwd);
        params.put("terminal", "ANDROID");
        // The account name stays for the screens that read it back (修改登录密码, the membership application).
        SPHelper.put(mContext, "user_name", username);
        Map<String, String> headers = new HashMap<>();
        // Loading is shown only after both checks pass, so a rejected form never leaves a spinner
        // on screen. Hiding it is not done here.
        mPresenter.showLoading();
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlLogin(), "login", "", true, "登入失败", mPresenter);
    }

    @Override
    public void loginSuccess(String token) {
        SPHelper.putToken(mContext, token);
    }

    @Override
    public Bundle getPwdBundle() {
        Bundle bundle = new Bundle();
        // The "reset_pwd" value separates this entry into the password screen from the settings
        // screen, which sends "modify_pwd".
        bundle.putString("operate", "reset_pwd");
        return bundle;
    }

    @Override
    public String getToken(String body) {
        // Parses body, then looks up key "token"; storing it is left to
        // loginSuccess.
        JSONObject object = JsonUtil.toJsonObject(body);
        String token = JsonUtil.getString(object, "token");
        return token;
    }

    @Override
    public IntentFilter getIntentFilter() {
        // The presenter can register for this action to learn when it should finish.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.finish_activity");
        return intentFilter;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing. A missing value shows a toast and
     * returns false; any other string, even only spaces, passes.
     */
    private boolean checkPwd(String passward) {
        boolean flag = false;
        if (TextUtils.isEmpty(passward)) {
            ToastUtils.showShort(mContext, "请输入密码");
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean checkUsername(String username) {
        boolean flag = false;
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(mContext, "请输入用户名");
        } else {
            flag = true;
        }
        return flag;
    }

}
