/*
 * Drives registration and routes each callback by its target string: "regist", "check_tel_valid"
 * or "get_special_url". Requesting a code first checks the phone number. A success reply to that
 * check means the number is already taken. An error reply is what sends the code and starts the
 * countdown. A successful registration shows a toast and closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.RegistInteractor;
import com.velnevia.missouririver.interactor.imp.RegistInteractorImp;
import com.velnevia.missouririver.presenter.RegistPresenter;
import com.velnevia.missouririver.view.IRegistView;

import okhttp3.Request;

public class RegistPresenterImp extends BasePresenterImp implements RegistPresenter {

  private Context mContext;
  private IRegistView IView;
  private RegistInteractor mInteractor;

  public RegistPresenterImp(Context context, IRegistView iView) {
    super(context, iView);
    this.mContext = context;
    this.IView = iView;
    this.mInteractor = new RegistInteractorImp(this.mContext, this);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void initialize() {
    // The view is initialized with the interactor's default time value.
    IView.initialize(mInteractor.getDefaultTime());
  }

  @Override
  public void skipProtocal() {
    IView.skipProtocal(mInteractor.getProtocal());
  }

  @Override
  public void regist(String tel, String code, String pwd) {
    mInteractor.regist(tel, code, pwd);
  }

  @Override
  public void getCode(String tel) {
    // Sends no code directly; it only starts the phone check, and the response methods then decide
    // whether a code goes out.
    mInteractor.checkTelValid(tel);
  }

  @Override
  public void onDestroy() {
    IView.releaseResource();
  }

  @Override
  public void getSpecialUrl() {
    mInteractor.getSpecialUrl();
  }

  @Override
  public void responseSuccess(Object response, String target, String tag) {
    // A switch on a String throws NullPointerException when target is null, so a target must
    // always be supplied; unknown targets are ignored.
    switch (target) {
      case "regist":
        // The toast says registration succeeded, then the screen closes.
        ToastUtils.showShort(mContext, "注册成功");
        IView.close();
        break;
      case "check_tel_valid":
        // Success of the phone check means the number is already registered, so the user is told
        // to log in and no code is sent.
        ToastUtils.showShort(mContext, "该用户已注册，请直接登入");
        break;
      case "get_special_url":
        // The reply object is handed to the interactor unchanged for saving.
        mInteractor.saveUrl(response);
        break;
      default:
        break;
    }
  }

  @Override
  public void responseError(Request call, okhttp3.Response response, Exception e, String target, String tag) {
    switch (target) {
      // an unknown number is free to register, so the code is sent
      case "check_tel_valid":
        // The number comes back from the interactor rather than from the original getCode
        // argument, and the countdown starts only when getCode returns true.
        boolean isSend = mInteractor.getCode(mInteractor.getTel());
        if (isSend) {
          IView.startCount();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void networkError(Request call, Exception e, String target) {
    ToastUtils.showShort(mContext, mContext.getString(R.string.network_anomaly));
  }
}
