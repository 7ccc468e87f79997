/*
 * Drives the login screen by handing user actions to a LoginInteractor and turning results into
 * view changes. The constructor gives LoginInteractorImp a reference to this presenter. login()
 * only passes the credentials on, and responseSuccess and networkError handle the outcomes. On
 * success, the value the interactor extracts with getToken goes back to the interactor through
 * loginSuccess, and the view moves to the main screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.IntentFilter;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.config.imp.ApiBaseConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.interactor.LoginInteractor;
import com.velnevia.missouririver.interactor.imp.LoginInteractorImp;
import com.velnevia.missouririver.presenter.LoginPresenter;
import com.velnevia.missouririver.view.ILoginView;

import okhttp3.Request;
import okhttp3.Response;

public class LoginPresenterImp extends BasePresenterImp implements LoginPresenter {

  private Context mContext;
  private ILoginView IView;
  private LoginInteractor mInteractor;

  public LoginPresenterImp(Context context, ILoginView iView) {
    super(context, iView);
    this.mContext = context;
    this.IView = iView;
    this.mInteractor = new LoginInteractorImp(this.mContext, this);
  }


  @Override
  public void login(String name, String pwd) {
    mInteractor.login(name, pwd);
  }

  /**
   * The view receives a Bundle built by the interactor, not one made here.
   */
  @Override
  public void resetPwd() {
    IView.resetPwd(mInteractor.getPwdBundle());
  }

  @Override
  public void regist() {
    IView.regist();
  }

  /**
   * Hides loading first, then hands the value to the interactor, and only then asks the view to go
   * to the main screen.
   */
  @Override
  public void loginSuccess(String response) {
    hideLoading();
    mInteractor.loginSuccess(response);
    IView.skipMain();
  }

  @Override
  public void initialize() {
    IView.initialize();
  }

  @Override
  public IntentFilter getIntentFilter() {
    return mInteractor.getIntentFilter();
  }

  /**
   * Switches the shared API configuration to the decentralized instance, then blanks the name and
   * password fields.
   */
  @Override
  public void initData() {
    ApiBaseConfig.setApiconfig(this.mContext, ApiDecentralConfig.getInstance());
    IView.setUserName("");
    IView.setPwd("");
  }

  @Override
  public void responseSuccess(Object response, String target, String tag) {
    // The raw response is stringified and reduced by getToken, so loginSuccess receives that
    // extracted value rather than the full body.
    loginSuccess(mInteractor.getToken(response.toString()));
  }

  @Override
  public void responseError(Request call, Response response, Exception e, String target, String tag) {
  }

  @Override
  public void networkError(Request call, Exception e, String target) {
    // Any transport failure shows the same network error toast.
    ToastUtils.showShort(mContext, mContext.getString(R.string.network_anomaly));
  }

  @Override
  public void showLoading() {
    IView.showLoading();
  }


  @Override
  public void hideLoading() {
    IView.hideLoading();
  }

}
