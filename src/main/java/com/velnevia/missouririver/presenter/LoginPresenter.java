/*
 * Contract for the login screen's presenter: logging in, moving to reset or registration, handling
 * success, setting up fields, and an intent filter.
 */
package com.velnevia.missouririver.presenter;

import android.content.IntentFilter;

public interface LoginPresenter extends BasePresenter {

  void login(String name, String pwd);

  void resetPwd();

  void regist();

  void loginSuccess(String response);

  void initData();

  IntentFilter getIntentFilter();

}
