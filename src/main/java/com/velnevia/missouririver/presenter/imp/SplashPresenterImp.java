/*
 * Decides where the app goes after the splash screen. initialize() shows the guide on the first
 * launch of each app version. Otherwise, a stored token selects a main route and the stored
 * "sys_mode" picks the centralized or decentralized API configuration, while a missing token
 * selects login. Routes are posted as delayed messages to the Handler the caller supplies. toMain,
 * toLogin and toCentralizeMain only forward to the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.config.imp.ApiBaseConfig;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.presenter.SplashPresenter;
import com.velnevia.missouririver.view.ISplashView;

import okhttp3.Request;
import okhttp3.Response;

public class SplashPresenterImp extends BasePresenterImp implements SplashPresenter {

  /**
   * Message codes posted to the handler; they are public so the handler's owner can match them.
   */
  public static final int MESSAGE_MAIN = 1;
  public static final int MESSAGE_LOGIN = 2;
  public static final int MESSAGE_CENTRALIZE_MAIN = 3;
  /**
   * Milliseconds that every route message waits before delivery.
   */
  private static final int DELAY_TIME = 1500;
  private Context mContext;
  private ISplashView IView;
  private Handler mHandler;

  public SplashPresenterImp(Context context, ISplashView iView, Handler handler) {
    super(context);
    this.mContext = context;
    this.IView = iView;
    this.mHandler = handler;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void initialize() {
    // isFirstOpen also records the current version, so this branch runs once per version, and no
    // handler message is sent for the guide.
    if (isFirstOpen()) {
      IView.toGuide();
    } else {
      if (!TextUtils.isEmpty(PreferenceUtils.getValue(mContext, "token", "").toString())) {
        // Only the exact value "centralize_mode" selects the centralized config and message 3; an
        // empty or any other value falls through to the decentralized config and message 1.
        if (!TextUtils.isEmpty(PreferenceUtils.getValue(mContext, "sys_mode", "").toString()) && PreferenceUtils.getValue(mContext, "sys_mode", "").toString().equals("centralize_mode")) {
          // The API config is switched before the message is posted, so it is already in place
          // when the message arrives.
          ApiBaseConfig.setApiconfig(mContext, ApiCentralConfig.getInstance());
          mHandler.sendEmptyMessageDelayed(MESSAGE_CENTRALIZE_MAIN, DELAY_TIME);
        } else {
          ApiBaseConfig.setApiconfig(mContext, ApiDecentralConfig.getInstance());
          mHandler.sendEmptyMessageDelayed(MESSAGE_MAIN, DELAY_TIME);
        }
      } else {
        // Without a token, no API configuration is chosen here; message 2 goes out after the same
        // 1500 ms delay.
        mHandler.sendEmptyMessageDelayed(MESSAGE_LOGIN, DELAY_TIME);
      }
    }
  }

  // the last opened app version is stored under the key "1.0"
  @Override
  public boolean isFirstOpen() {
    // Concatenating with "" turns the stored object into a String, and a null value would become
    // "null".
    String prevVersion = "" + PreferenceUtils.getValue(mContext, "1.0", "0");
    String currentVersion = AppUtils.getVersionName(mContext);
    boolean result;
    // Example: a fresh install reads "0", stores the current name (say v1) and returns true. The
    // next launch reads "v1", which matches, and returns false. After an update to v2 the mismatch
    // returns true once and stores "v2".
    if (!"0".equals(prevVersion) && prevVersion.equals(currentVersion)) {
      result = false;
    } else {
      // The write happens inside the check, so two calls in a row return true and then false.
      PreferenceUtils.putValue(mContext, "1.0", currentVersion);
      result = true;
    }
    return result;
  }

  @Override
  public void toMain() {
    IView.toMain();
  }

  @Override
  public void toLogin() {
    IView.toLogin();
  }

  @Override
  public void toCentralizeMain() {
    IView.toCentralizeMain();
  }

  @Override
  public void responseSuccess(Object response, String target, String tag) {

  }

  @Override
  public void responseError(Request call, Response response, Exception e, String target, String tag) {

  }

  @Override
  public void networkError(Request call, Exception e, String target) {

  }
}
