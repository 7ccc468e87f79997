/*
 * Backs the password-reset screen with the same pattern as registration. Local checks show a toast
 * and stop on bad input; otherwise a request goes through RequestUtil tagged "code", "reset_pwd"
 * or "check_tel_valid", with the presenter attached. checkTelValid is the only place mTel is set,
 * so getTel returns null until a number passes it. cleanSharePrefrence clears stored login state
 * through SPHelper.clearToLogin.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ResetPwdInteractor;
import com.velnevia.missouririver.presenter.ResetPwdPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdInteractorImp extends BaseInteractorImp implements ResetPwdInteractor {
    private ResetPwdPresenter mPresenter;
    private Context mContext;
    /**
     * The countdown start value, 60, returned by getDefaultTime. No unit is set here.
     */
    private final int DEFAULT_COUNT_TIME = 60;
    private String mTel;

    public ResetPwdInteractorImp(Context context, ResetPwdPresenter registPresenter) {
        this.mContext = context;
        this.mPresenter = registPresenter;
    }

    @Override
    public boolean getCode(String tel) {
        boolean flag = false;
        // Returns false with a toast when the number fails the checks. Otherwise it returns true
        // as soon as the request is sent, before any reply.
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
    public void resetPwd(String tel, String code, String pwd) {
        // The checks run phone, code, then password, and the first failure ends the call, so only
        // one toast shows.
        if (!checkTel(tel) || !checkCode(code) || !checkPwd(pwd)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", tel);
        // The new password goes under "new_pwd", and the request is a PUT, unlike the POST used
        // for registration.
        params.put("new_pwd", pwd);
        params.put("code", code);
        Map<String, String> headers = new HashMap<>();
        RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlResetPwd(), "reset_pwd", "", RequestUtil.mShowError, "重置失败", mPresenter);
    }

    @Override
    public int getDefaultTime() {
        return DEFAULT_COUNT_TIME;
    }

    @Override
    public void cleanSharePrefrence() {
        // Stored login data is cleared through SPHelper.clearToLogin, the same call
        // SettingInteractorImp makes.
        SPHelper.clearToLogin(mContext);
    }

    @Override
    public void checkTelValid(String tel) {
        if (!checkTel(tel))
            return;
        // The number is recorded before the server answers, so a number the server later rejects
        // is still what getTel returns.
        setTel(tel);
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // Builds base + "/" + tel + "/check" and sends it with error display turned off.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlCheckTelValid()+"/"+tel+"/check", "check_tel_valid", "", false, "", mPresenter);
    }

    /**
     * Empty input and a number rejected by ValidateUtil.isMobile each get their own toast. Only a
     * number passing both returns true.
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
    private boolean checkCode(String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码");
        } else {
            flag = true;
        }
        return flag;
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

    @Override
    public String getTel() {
        return mTel;
    }

    public void setTel(String tel) {
        this.mTel = tel;
    }
}
