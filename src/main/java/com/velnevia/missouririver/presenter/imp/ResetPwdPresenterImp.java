/*
 * Drives the password screen in two modes chosen by the Bundle's "operate" value: "reset_pwd" for
 * resetting a password, and any other value for changing it. The code check is the reverse of
 * registration. A successful "check_tel_valid" reply sends the code and starts the countdown,
 * while an error means the number is not registered. close() uses the same mode either to close
 * the screen or to clear stored preferences and return to login.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.ResetPwdInteractor;
import com.velnevia.missouririver.interactor.imp.ResetPwdInteractorImp;
import com.velnevia.missouririver.presenter.ResetPwdPresenter;
import com.velnevia.missouririver.view.IResetPwdView;

import okhttp3.Request;

public class ResetPwdPresenterImp extends BasePresenterImp implements ResetPwdPresenter {

  private Context mContext;
  private IResetPwdView IView;
  private ResetPwdInteractor mInteractor;

  public ResetPwdPresenterImp(Context context, IResetPwdView iView) {
    super(context, iView);
    this.mContext = context;
    this.IView = iView;
    this.mInteractor = new ResetPwdInteractorImp(this.mContext, this);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void initialize() {
    IView.initialize(mInteractor.getDefaultTime());
  }


  @Override
  public void getCode(String tel) {
    mInteractor.checkTelValid(tel);
  }

  @Override
  public void resetPwd(String tel, String code, String pwd) {
    mInteractor.resetPwd(tel, code, pwd);
  }

  @Override
  public void onDestroy() {
    IView.releaseResource();
  }

  @Override
  public void initData(Bundle bundle) {
    // A null bundle leaves the view untouched, but a bundle without "operate" makes operate.equals
    // throw NullPointerException. In reset mode the back arrow is hidden and the button reads
    // "reset password"; otherwise the back arrow shows and the button reads "save".
    if (bundle != null) {
      String operate = bundle.getString("operate");
      if (operate.equals("reset_pwd")) {
        IView.setTitleText("重置密码");
        IView.setIvBackVisible(View.GONE);
        IView.setPwdName("设置新密码");
        IView.setReset("重置密码");
      } else {
        IView.setTitleText("修改登入密码");
        IView.setIvBackVisible(View.VISIBLE);
        IView.setPwdName("设置密码");
        IView.setReset("保存");
      }
    }
  }

  @Override
  public void close(Bundle bundle) {
    // Unlike initData there is no null check here, so both the bundle and its operate key are
    // required. For example, "reset_pwd" only closes the screen, while any other value clears the
    // preferences first and then opens login.
    String operate = bundle.getString("operate");
    if (operate.equals("reset_pwd")) {
      IView.close();
    } else {
      // Preferences are cleared before navigating, so nothing stored remains when the login screen
      // opens.
      mInteractor.cleanSharePrefrence();
      IView.skipLogin();
    }
  }

  @Override
  public void responseSuccess(Object response, String target, String tag) {
    // A null target throws NullPointerException from the String switch; unlisted targets are
    // ignored.
    switch (target) {
      case "reset_pwd":
        ToastUtils.showShort(mContext, "修改成功");
        // After the "changed successfully" toast, the view decides what happens next.
        IView.modifyPwdSuccess();
        break;
      case "check_tel_valid":
        // Resetting needs a registered number, so success of the check is what sends the code; the
        // countdown starts only when getCode returns true.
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
  public void responseError(Request call, okhttp3.Response response, Exception e, String target, String tag) {

    switch (target) {
      case "check_tel_valid":
        // An error on the check means the number is not registered, so the toast asks the user to
        // register first and no code is sent.
        ToastUtils.showShort(mContext, "该用户未注册，请先注册");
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
