/*
 * Handles login from the gift-pack screen. login posts the username, password and terminal type,
 * and it remembers the username for getUserName. After a successful reply, loginSuccess saves the
 * username and the still-encrypted token, and getToken turns such a token back into plain text.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.jason.mylibrary.util.SecurityUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.GiftToLoginInteractor;
import com.velnevia.missouririver.presenter.GiftToLoginPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class GiftToLoginInteractorImp extends BaseInteractorImp implements GiftToLoginInteractor {

    private GiftToLoginPresenter mPresenter;
    private Context mContext;

    private String mUserName; //用户名

    public GiftToLoginInteractorImp(Context context, GiftToLoginPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void login(String userName, String password) {
        // The name is saved before the request so getUserName can return it once the reply
        // arrives. It stays null until login is first called.
        mUserName = userName;
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", userName);
        params.put("password", password);
        params.put("terminal", "ANDROID");
        // The header map stays empty because login sends no token.
        Map<String, String> header = new HashMap<String, String>();
        // The loading indicator is shown before posting. This request passes true for showing
        // errors instead of RequestUtil.mShowError.
        mPresenter.showLoading();
        LogUtil.log("大礼包登录界面"
                , userName);
        RequestUtil.post(mContext, header, params, MyApp.SApiconfig.getUrlLogin(), "login", "", true, "", mPresenter);
    }

    @Override
    public void loginSuccess(String tokenEncr, String userName) {
        // The token is stored still encrypted. getToken decodes the Base64 first and then
        // decrypts, in that order.
        SPHelper.put(mContext, "user_name", userName); //保存用户名
        SPHelper.putToken(mContext, tokenEncr); // 保存Token
    }

    @Override
    public String getToken(String tokenEncr) {
        // token解密
        return SecurityUtils.decrypt(SecurityUtils.decodeBase64(tokenEncr), "token");
    }

    @Override
    public String getUserName() {
        return mUserName;
    }
}
