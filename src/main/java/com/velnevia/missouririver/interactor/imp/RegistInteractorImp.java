/*
 * Backs the registration screen. Every request method first runs the local checks, which show a
 * toast and stop on bad input; otherwise it sends an HTTP call through RequestUtil, tagged
 * "regist", "code", "get_special_url" or "check_tel_valid" with the presenter attached.
 * checkTelValid must run before getTel returns anything but null, because it is the only caller of
 * setTel. saveUrl stores the body of the special-URL response through SPHelper, and getProtocal
 * reads the service URL back from preferences.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.RegistInteractor;
import com.velnevia.missouririver.presenter.RegistPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistInteractorImp extends BaseInteractorImp implements RegistInteractor {
    /**
     * Returned by getDefaultTime as the presenter's countdown start value, 60. The unit is not set
     * here.
     */
    private final int DEFAULT_COUNT_TIME = 60;
    private Context mContext;
    private RegistPresenter mPresenter;
    /**
     * Null until checkTelValid accepts a number. It holds the last number that passed local
     * checks, whatever the server answers.
     */
    private String mTel;

    public RegistInteractorImp(Context context, RegistPresenter registPresenter) {
        this.mContext = context;
        this.mPresenter = registPresenter;
    }

    @Override
    public void regist(String tel, String code, String pwd) {
        // Checks run phone, then code, then password, and stop at the first failure, so at most
        // one toast shows.
        if (!checkTel(tel) || !checkCode(code) || !checkPwd(pwd)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The phone number is sent as both the username and the phone field.
        params.put("username", tel);
        params.put("password", pwd);
        params.put("phone", tel);
        params.put("code", code);
        params.put("terminal", "ANDROID");
        params.put("url_from", MyApp.SApiconfig.getUrlFrom());
        Map<String, String> headers = new HashMap<>();
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlRegist(), "regist", "", RequestUtil.mShowError, "注册失败", mPresenter);
    }

    private boolean checkPwd(String passward) {
        boolean flag = false;
        if (TextUtils.isEmpty(passward)) {
            ToastUtils.showShort(mContext, "请输入密码");
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean checkCode(String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean getCode(String tel) {
        // Returns true once the code request has been sent, not once a code arrives, so the caller
        // can start its countdown. It returns false only when the phone number fails the local
        // checks.
        boolean flag = false;
        if (!checkTel(tel)) {
            return flag;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", tel);
        Map<String, String> headers = new HashMap<>();
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetCode(), "code", "", RequestUtil.mShowError, "", mPresenter);
        flag = true;
        return flag;
    }

    @Override
    public int getDefaultTime() {
        return DEFAULT_COUNT_TIME;
    }

    @Override
    public void getSpecialUrl() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // Forms a header such as "token abc" from whatever SPHelper returns.
        String token = "token "+ SPHelper.getToken(mContext);
        headers.put("Authorization", token);
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetSpecialUrl(), "get_special_url", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void saveUrl(Object body) {
        // body must not be null, because toString is called on it. Its text is parsed as JSON
        // before it is stored.
        JSONObject object = JsonUtil.toJsonObject(body.toString());
        SPHelper.putSpecialUrl(mContext,object);
    }

    @Override
    public Bundle getProtocal() {
        Bundle bundle = new Bundle();
        // The default is "" when the key is absent, and the +"" turns the stored value into a
        // String.
        bundle.putString("url",PreferenceUtils.getValue(mContext,"key_url_service","")+"");
        return bundle;
    }

    @Override
    public void checkTelValid(String tel) {
        if (!checkTel(tel))
            return;
        // The number is stored before the request is sent, so getTel returns it even if the server
        // rejects it.
        setTel(tel);
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The number becomes a path segment: base URL + "/13812345678/check". Errors are not shown
        // for this call, because the flag is false.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlCheckTelValid()+"/"+tel+"/check", "check_tel_valid", "", false, "", mPresenter);
    }

    /**
     * Two checks run in order: empty input gives one toast, and a non-empty number that
     * ValidateUtil.isMobile rejects gives another. Only a number that passes both returns true.
     */
    private boolean checkTel(String tel) {
        boolean flag = false;
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort(mContext, "请输入手机号");
        } else if (!ValidateUtil.isMobile(tel)) {
            ToastUtils.showShort(mContext, "手机号格式不正确");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public String getTel() {
        return mTel;
    }

    public void setTel(String tel) {
        this.mTel = tel;
    }

}
